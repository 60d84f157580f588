/*
 * Builds the XML body that uploads Edu study rows and parses the XML reply. createSetHistoryXml
 * writes a header with the device ID, the source, a minute-precision time and an MD5 sign. It then
 * writes one Node element per cursor row and, through addLogJson, gathers selected values into a
 * JSON array that it logs once at the end. getEduStudyRecordResult reads the reply with a DOM
 * parser into a map holding code and time. All methods are static and share no state.
 */
package com.obdera.dlrecordlibrary.studyrecord.educationrecord.utils;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Xml;

import app.log.Logger2;

import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlSerializer;

public class EduXmlUtils {

    /**
     * 继教学习记录上传的xml
     *
     * @param deviceID
     * @param agentID
     * @param cur
     * @return
     */
    public static String createSetHistoryXml(String deviceID, String agentID,
                                             Cursor cur) {
        // A null cursor returns "", which is the same value that any exception during building
        // produces.
        if (cur == null) {
            return "";
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        JSONArray logJson = new JSONArray();

        try {
            XmlSerializer s = Xml.newSerializer();
            // The time is taken only once, so the NowTime element and the sign hash share one
            // value. Taking it twice could cross a minute boundary.
            String nowTime = DateUtil.getString(new Date(),
                    "yyyy-MM-dd HH:mm");
            s.setOutput(b, "UTF-8");
            s.startDocument("UTF-8", true);
            s.startTag("", "ret");
            s.startTag("", "DeviceID");
            s.text(deviceID);
            s.endTag("", "DeviceID");
            s.startTag("", "Source");
            s.text("1");
            s.endTag("", "Source");
            s.startTag("", "NowTime");
            s.text(nowTime);
            s.endTag("", "NowTime");
            s.startTag("", "Sign");
            // The sign is the MD5 of the fixed prefix, deviceID, the literal "1" and nowTime,
            // joined in that order with no separators. The "1" here must match the Source
            // element's text.
            String Sign = MD5.getMD5("YOUR_SIGN_KEY" + deviceID
                    + "1" + nowTime);
            s.text(Sign);
            s.endTag("", "Sign");

            // Rows are read from the cursor's current position onward. A fresh cursor starts
            // before the first row, but an already advanced cursor skips the rows it has passed.
            // The cursor is not closed here.
            while (cur.moveToNext()) {
                s.startTag("", "Node");
                JSONObject json = new JSONObject();
                for (int i = 0; i < cur.getColumnCount(); i++) {
                    s.startTag("", cur.getColumnName(i));
                    if (cur.getString(i) != null) {
                        if ("LastPlayTime".equals(cur.getColumnName(i))) {
                            // LastPlayTime goes through Integer.parseInt, so "030" is written as
                            // "30". A non-integer value such as "1.5" throws and turns the whole
                            // result into "". This column is never passed to addLogJson.
                            s.text(Integer.parseInt(cur.getString(i))
                                    + "");
                        } else {
                            s.text(cur.getString(i));
                            addLogJson(json, logJson, cur, i);
                        }
                    } else {
                        s.text("");
                    }
                    s.endTag("", cur.getColumnName(i));
                    // agentID is placed right after the column at index 1, between the second and
                    // third columns of each Node. A cursor with fewer than two columns gets no
                    // agentID.
                    if (i == 1) {
                        s.startTag("", "agentID");
                        s.text(agentID);
                        s.endTag("", "agentID");
                    }
                }
                s.endTag("", "Node");
            }

            s.endTag("", "ret");
            s.endDocument();
            b.flush();
            b.close();
            // Null columns and LastPlayTime never reach addLogJson, so an upload made only of such
            // values logs nothing.
            if (logJson.length() > 0) {
                Logger2.printError(EduDLPlayerLogConfig.LOG_NAME,
                        EduDLPlayerLogConfig.EDU_UPLOAD_PARAM_MSG + "\t" + logJson.toString());
            }
        } catch (Exception e) {
            return "";
        }
        return new String(b.toByteArray());
    }


    /*************************************************************************************************/
    /************************************* 继教学习记录上传 start ***************************************/
    /*************************************************************************************************/
    public static HashMap<String, String> getEduStudyRecordResult(String response) {
        // A null response returns null, but XML that fails to parse returns an empty map, because
        // the exception occurs before any put.
        if (null == response) {
            return null;
        }
        HashMap<String, String> result = new HashMap<String, String>(16);
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            InputSource is = new InputSource(new ByteArrayInputStream(response.getBytes("utf-8")));
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();

            // getElementsByTagName searches every level below the root, so the first msg and time
            // elements in document order are used however deeply they are nested.
            NodeList msgNodes = rootElement.getElementsByTagName("msg");
            NodeList timeNodes = rootElement.getElementsByTagName("time");
            Node msgNode = msgNodes.item(0);
            Node timeNode = timeNodes.item(0);
            // code is "0" only when a msg element exists and has content. For example,
            // <r><msg>ok</msg><time>120</time></r> gives code "0" and time "120". <r><msg/></r>
            // gives code "1" with no time key.
            if (msgNode == null || msgNode.getFirstChild() == null) {

                result.put("code", "1");
            } else {
                result.put("code", "0");
            }
            // A missing or empty time element leaves the key out entirely. If the first child is
            // an element rather than text, its node value is null, so time maps to null.
            if (timeNode != null && timeNode.getFirstChild() != null) {
                String nodeValue = timeNode.getFirstChild().getNodeValue();
                result.put("time", nodeValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*************************************************************************************************/
    /************************************* 继教学习记录上传 end ***************************************/
    /*************************************************************************************************/
    public static boolean isNumeric(String str) {
        // The pattern uses *, so "" counts as numeric. Only ASCII digits match, so "-1", "1.5" and
        // " 1" return false, and a null argument makes matcher throw.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
    /*************************************************************************************************/
    /************************************* log日志 start ***************************************/
    /*************************************************************************************************/

    /**
     * 增加日志信息
     *
     * @param json
     * @param logJson
     * @param cursor
     * @param columnIndex
     */
    private static void addLogJson(JSONObject json, JSONArray logJson, Cursor cursor, int columnIndex) {
        try {
            // Only the five column names below are copied into json. Any other column still
            // appends json to logJson, once per row.
            if (json == null || cursor == null || logJson == null || TextUtils.isEmpty(cursor.getColumnName(columnIndex))) {
                return;
            }
            if (cursor.getColumnName(columnIndex).equals("courseid")) {
                json.put("courseid", cursor.getString(columnIndex));
            } else if (cursor.getColumnName(columnIndex).equals("VideoID")) {
                json.put("VideoID", cursor.getString(columnIndex));
            } else if (cursor.getColumnName(columnIndex).equals("UID")) {
                json.put("UID", cursor.getString(columnIndex));
            } else if (cursor.getColumnName(columnIndex).equals("Time")) {
                json.put("Time", cursor.getString(columnIndex));
            } else if (cursor.getColumnName(columnIndex).equals("LastPlayTime")) {
                json.put("LastPlayTime", cursor.getString(columnIndex));
            }
            // The identity check against the last element adds the row's object on its first
            // logged column. Later columns of the same row find that object already last and do
            // not add it again.
            if (logJson.length() == 0 || logJson.opt(logJson.length() - 1) != json) {
                logJson.put(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*************************************************************************************************/
    /************************************* log日志 end ***************************************/
    /*************************************************************************************************/

}
