/*
 * Parses lecture-paper XML into HTML text plus a list of TimePoint ranges, maps between a play
 * time and a node id, and saves time points or paper content to files. parsePaperTimeList is the
 * streaming entry point: it unwraps the response and hands a pull parser to
 * parsePaperAndTimeListToMap, which fills a map under "code", "paper" and "timelist".
 * parseTimeList and serializeTimeList read and write one XML layout (ret, timeNode, timestart,
 * timeEnd, id), so a list written by one can be read back by the other. writeFile stores paper
 * content, encrypted with AES when a key is given. All methods are static and share no state.
 */
package com.obdera.dlpaperlibrary.paper;

import android.text.TextUtils;
import android.util.Xml;

import app.log.Logger2;

import com.obdera.dlconfig.dlutil.crypto.AES;
import com.obdera.dlconfig.util.utils.IOUtils;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlconfig.util.utils.TimeUtil;
import com.obdera.dlnet.OpsHostConfig;
import com.obdera.dlpaperlibrary.paper.entity.TimePoint;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * @说明: 讲义与时间点解析工具类
 */

public class PaperUtil {
    /**
     * Log tag used by writeFile.
     */
    private static final String TAG = "PaperUtil";

    /**
     * 根据时间点获取规定的divid
     *
     * @param timePoints 时间点集合
     * @param time       当前播放到的时间
     * @return 根据时间点获取规定的divid
     */
    public static String getDivIDByTimePoint(List<TimePoint> timePoints, int time) {
        // A null list falls through to the empty-string result.
        if (timePoints != null) {
            for (TimePoint timePoint : timePoints) {
                int start = timePoint.getStart();
                int end = timePoint.getEnd();
                // A point matches when time lies in [start, end), or whenever end is 0, which
                // makes it open-ended; for points a(0,30) and b(30,0), time 10 gives a and time 45
                // gives b, and the first match in list order wins.
                boolean isRight = (time >= start && time < end) || end == 0;
                if (isRight) {
                    return timePoint.getId();
                }
            }
        }
        return "";
    }


    /**
     * 获取节点的值，节点或其子节点为空时返回空字符串
     */
    private static String getNodeValue(NodeList nodeList) {

        // Only the first matched node is read, and only its first child's text, so nested or split
        // text beyond that child is ignored.
        Node node = nodeList.item(0);
        if (node == null || node.getFirstChild() == null) {
            return "";
        }
        return node.getFirstChild().getNodeValue();
    }

    /**
     * 根据DIVID获取规定的时间点
     *
     * @return 根据DIVID获取规定的时间点
     */
    public static int getTimePointByDivID(List<TimePoint> timeNodeList, String divID) {
        // Returns the start of the node whose id equals divID after padding, or 0 when the list is
        // null, empty or has no match.
        if (timeNodeList != null) {
            if (timeNodeList.size() > 0) {
                String id = timeNodeList.get(0).getId();
                // Pads divID to the length of the first id by inserting zeros after "node"; for a
                // first id "node001" (7 chars) and divID "node1" (5 chars) the difference is 2, so
                // divID becomes "node001". Only differences of 1 to 3 are padded.
                if (id.length() - divID.length() == 1) {
                    divID = divID.replace("node", "node0");
                } else if (id.length() - divID.length() == 2) {
                    divID = divID.replace("node", "node00");
                } else if (id.length() - divID.length() == 3) {
                    divID = divID.replace("node", "node000");
                }
            }
            if (timeNodeList != null && timeNodeList.size() > 0) {
                for (TimePoint node : timeNodeList) {
                    if (node.getId().equals(divID)) {
                        return node.getStart();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 从XML 中获取TimePoint对象集合
     *
     * @param timeNodes 集合
     * @return 返回得到的TimePoint结合 , 如果为空，返回为空的集合
     */
    private static List<TimePoint> getTimePoints(NodeList timeNodes) {
        List<TimePoint> timepoints = new ArrayList<TimePoint>();
        // Each timeNode element yields one TimePoint only if its id, timestart and timeEnd
        // children all have non-empty text; otherwise that element is skipped.
        if (timeNodes != null || timeNodes.getLength() != 0) {
            for (int i = 0; i < timeNodes.getLength(); i++) {
                Element timeElement = (Element) timeNodes.item(i);
                if (null != timeElement) {
                    NodeList idNode = timeElement.getElementsByTagName("id");
                    NodeList timeStart = timeElement.getElementsByTagName("timestart");
                    NodeList videotime = timeElement.getElementsByTagName("timeEnd");
                    if (idNode != null && timeStart != null && videotime != null) {
                        String id = getNodeValue(idNode);
                        String start = getNodeValue(timeStart);
                        String videotimeValue = getNodeValue(videotime);
                        if (StringUtil.isNotNull(id) && StringUtil.isNotNull(start) && StringUtil.isNotNull(videotimeValue)) {
                            // A value containing a quote loses its first and last characters, so
                            // "\"12\"" becomes "12"; this assumes the quotes wrap the value.
                            if (id.contains("\""))
                                id = id.substring(1, id.length() - 1);
                            if (start.contains("\""))
                                start = start.substring(1, start.length() - 1);
                            if (videotimeValue.contains("\""))
                                videotimeValue = videotimeValue.substring(1, videotimeValue.length() - 1);
                            // Start and end text are converted to numbers through
                            // TimeUtil.getSecond.
                            TimePoint timePoint = new TimePoint(id, TimeUtil.getSecond(start), TimeUtil.getSecond(videotimeValue));
                            timepoints.add(timePoint);
                        }
                    }
                }
            }
        }

        return timepoints;
    }

    /**
     * 将毫秒转秒
     *
     * @param miniSecond 毫秒,Mini second(ms)
     * @return 秒 second(s)
     */
    public static int msTos(long miniSecond) {
        // Integer division truncates, so 1999 ms gives 1 s.
        return (int) (miniSecond / 1000);
    }

    /**
     * 解析试卷和时间点接口
     */
    private static Map<String, Object> parsePaperAndTimeListToMap(Map<String, Object> returnMap, XmlPullParser parser) throws Exception {
        if (parser == null) {
            throw new PaperException(2,
                    "parse Paper and time_list fail , because XmlPullParser is empty", "解析讲义失败");
        }
        // The map passed in is replaced with a fresh one at START_DOCUMENT, so the argument only
        // matters if that event is never seen.
        int eventType = parser.getEventType();
        List<TimePoint> timelist = new ArrayList<TimePoint>();
        TimePoint timePoint = null;
        StringBuffer buffer;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    returnMap = new HashMap<String, Object>(16);
                    break;
                case XmlPullParser.START_TAG:
                    if ("ReturnCode".equalsIgnoreCase(parser.getName())) {
                        returnMap.put("code", parser.nextText());
                    } else if ("ReturnHTML".equalsIgnoreCase(parser.getName())) {
                        buffer = new StringBuffer();
                        // Reads events until the closing ReturnHTML tag; text events pass the loop
                        // test because getName gives no tag name for them.
                        int type = parser.next();
                        // 读取到 ReturnHTML 的结束标签为止
                        while (true) {
                            if (type == XmlPullParser.TEXT
                                    || !"ReturnHTML".equalsIgnoreCase(parser.getName())) {
                                if (type == XmlPullParser.START_TAG) {
                                    if ("node".equalsIgnoreCase(parser.getName())) {
                                        timePoint = new TimePoint();
                                    } else if ("nodeid".equalsIgnoreCase(parser.getName())) {
                                        // nodeid and videotime call setters on the TimePoint
                                        // created by the latest node start tag, so they must
                                        // appear inside a node element.
                                        timePoint.setId(parser.nextText());
                                    } else if ("timestart".equalsIgnoreCase(parser.getName())) {
                                        // The timestart text is consumed but not stored; start
                                        // times come from videotime instead.
                                        parser.nextText();
                                    } else if ("videotime".equalsIgnoreCase(parser.getName())) {
                                        // Each videotime becomes the current node's start and the
                                        // previous node's end; videotimes 0, 30, 75 give ranges
                                        // [0,30), [30,75) and a last node whose end is never set
                                        // here.
                                        int end = Integer.valueOf(parser.nextText());
                                        timePoint.setStart(end);
                                        int size = timelist.size();
                                        if (size > 0) {
                                            timelist.get(size - 1).setEnd(end);
                                        }
                                    } else if ("nodeText".equalsIgnoreCase(parser.getName())) {
                                        // nodeText pieces are joined with nothing between them to
                                        // form the paper HTML.
                                        buffer.append(parser.nextText());
                                    }
                                } else if (type == XmlPullParser.END_TAG && "node".equalsIgnoreCase(parser.getName())) {
                                    // A node is added to the list only at its end tag, so the
                                    // previous-node lookup above sees the node before the one
                                    // being read.
                                    timelist.add(timePoint);
                                }
                                type = parser.next();
                            } else {
                                break;
                            }
                        }
                        returnMap.put("paper", buffer.toString());
                        returnMap.put("timelist", timelist);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return returnMap;
    }

    /**
     * 解析讲义和时间点，返回结果集
     */
    public static Map<String, Object> parsePaperTimeList(String resultString) throws PaperException {
        Map<String, Object> resultMap = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            if (TextUtils.isEmpty(resultString)) {
                throw new PaperException(2,
                        "parsePaperTimeList is fail,because html is null", "讲义html片段为空");
            }
            if (parser == null) {
                throw new PaperException(2,
                        "parsePaperTimeList is fail,because parser is null", "解析时间点失败,实例化解析器失败");
            }
            // When the gateway is on, the response is JSON whose "result" field holds the XML;
            // optString yields an empty string if that field is absent.
            if (OpsHostConfig.isGatewayOpen()) {
                JSONObject json = new JSONObject(resultString);
                resultString = json.optString("result");
            }
            parser.setInput(new ByteArrayInputStream(resultString.getBytes("UTF-8")), "UTF-8");
            resultMap = parsePaperAndTimeListToMap(resultMap, parser);
            return resultMap;
        } catch (Exception e) {
            // Every failure, including the checks above, is reported as a PaperException with code
            // 2 carrying the original message.
            throw new PaperException(2,
                    "parsePaperTimeList is fail , because is :" + e.toString(), "解析讲义时间点失败");
        }

    }

    /**
     * 把xml解析成timelist集合，出错时返回 null
     */
    public static List<TimePoint> parseTimeList(Document document) throws PaperException {
        try {
            try {
                // Any failure inside, including the PaperException thrown below, is caught by the
                // outer Throwable handler, so callers get null rather than an exception.
                Element root = document.getDocumentElement();

                if (root == null) {
                    return null;
                }
                NodeList tempNode;
                tempNode = root.getElementsByTagName("timeNode");
                // Tries the tag "timeNode" first and falls back to "timenode" when none are found.
                if (tempNode == null || (tempNode != null && tempNode.getLength() == 0)) {
                    tempNode = root.getElementsByTagName("timenode");
                }
                if (tempNode == null)
                    return null;
                return getTimePoints(tempNode);
            } catch (Exception e) {
                e.printStackTrace();
                throw new PaperException(5,
                        "parseTimeList is fail because : " + e.toString(), "解析时间点失败");
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /*
     *将时间点集合解析成XML，并生成XML文档
     * @param timeList
     */
    public static void serializeTimeList(List<TimePoint> timeList, File timeListFile) throws PaperException {
        if (timeList == null) {
            throw new PaperException(10,
                    "serializeTimeList is fail,because : timeList is empty", "生成时间点失败");
        }
        FileOutputStream outputStream = null;
        try {
            // FileOutputStream replaces any existing content, so the file always holds only this
            // list.
            if (!timeListFile.exists()) {
                timeListFile.createNewFile();
            }
            XmlSerializer serializer = Xml.newSerializer();
            outputStream = new FileOutputStream(timeListFile);
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "ret");
            int sizeOfTimeList = timeList.size();
            for (int i = 0; i < sizeOfTimeList; i++) {
                serializer.startTag("", "timeNode");

                serializer.startTag("", "timestart");
                // Times are turned into text by TimeUtil.getString, the counterpart read back with
                // TimeUtil.getSecond in getTimePoints.
                serializer.text(TimeUtil.getString(timeList.get(i).getStart()));
                serializer.endTag("", "timestart");

                serializer.startTag("", "timeEnd");
                serializer.text(TimeUtil.getString(timeList.get(i).getEnd()));
                serializer.endTag("", "timeEnd");

                serializer.startTag("", "id");
                serializer.text(timeList.get(i).getId());
                serializer.endTag("", "id");

                serializer.endTag("", "timeNode");
            }
            serializer.endTag("", "ret");
            serializer.endDocument();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the stream is closed but a partly written file stays on disk.
            IOUtils.close(outputStream);
            throw new PaperException(3,
                    "serializeTimeList is fail,because :" + e.toString(), " 生成时间点失败");
        }
    }

    /**
     * 将讲义内容写入目录下的 paper.xml，有密钥时先加密
     *
     * @param path           目录路径
     * @param responseString 讲义内容
     * @param encryptKey     加密的key
     */
    public static void writeFile(String path, String responseString, String encryptKey) {
        // Does nothing when path or content is empty, and never overwrites an existing paper.xml.
        if (StringUtil.isNotNull(path) && StringUtil.isNotNull(responseString)) {
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the last directory level, so a missing parent leaves the
                // directory absent and file creation fails into the catch below.
                file.mkdir();
            }
            File temp = new File(path + File.separator + "paper.xml");
            if (!temp.exists()) {
                FileOutputStream stream = null;
                try {
                    temp.createNewFile();
                    String contentString = responseString;
                    if (StringUtil.isNotNull(encryptKey)) {
                        contentString = AES.encrypt(encryptKey, responseString);
                    }
                    stream = new FileOutputStream(temp);
                    // getBytes uses the platform default charset.
                    stream.write(contentString.getBytes());
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.warn(TAG, "writeFile is fail,because : file path is empty. path is" + path);
                    IOUtils.close(stream);
                    // Removes the partly written file so a later call can try again, since writing
                    // only happens when the file is absent.
                    temp.delete();
                }
            }
        }
    }

    /**
     * Multiplies in int arithmetic, so values above 2147483 seconds overflow.
     */
    public static int sToMs(int second) {
        return second * 1000;
    }

}
