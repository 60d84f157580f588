/*
 * Loads a list of TimeNode start and end points for a video, either from a web endpoint or from a
 * timepoint.xml file in a local folder, and reports the result to one TimeListListener.
 * loadFromNetwork stores the folder and backup paths, then queues a Volley request whose response
 * is pull-parsed; a request error or a parse failure falls back to loadFromLocal with those stored
 * paths. loadFromLocal reads the file into a DOM Document and walks its timeNode elements. Both
 * parsers replace the shared timeNodes list, and isFromLocal tells which loader ran last.
 */
package com.obdera.classroom.cdelplayer.paper;

import android.content.Context;
import android.util.Xml;

import app.log.Logger2;
import app.res.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.InputStreamRequest;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.StringUtil;
import com.obdera.dlconfig.util.utils.TimeUtil;
import com.obdera.framework.utils.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

/**
 * 时间点加载与解析
 */
public class TimeListManager {

	/**
	 * Created by the first getInstance or getInstanceWithContext call; whichever runs first
	 * decides which constructor supplies the context.
	 */
	private static TimeListManager instance;
	private Context context;
	private String folderPath;
	private String backupPath;
	/**
	 * Read at construction; its classapi property is the base of the request URL.
	 */
	private Properties config;
	/**
	 * Each parse puts a new list here and hands that same list to the listener, so clearTimeNodes
	 * also empties the list the listener was given.
	 */
	private List<TimeNode> timeNodes;

	public boolean isFromLocal() {
		return fromLocal;
	}

	/**
	 * Set to true whenever loadFromLocal runs, including when it is reached as the fallback after
	 * a network failure; only loadFromNetwork sets it back to false.
	 */
	protected boolean fromLocal = false;
	private TimeListListener listener;

	public void setTimeNodes(List<TimeNode> timeNodes) {
		this.timeNodes = timeNodes;
	}

	public void setVerbose(boolean isVerbose) {
	}

	public static TimeListManager getInstance() {
		if (instance == null) {
			instance = new TimeListManager();
		}
		return instance;
	}

	/**
	 * If the instance already exists, the context passed here is ignored.
	 */
	@Deprecated
	public static TimeListManager getInstanceWithContext(Context context) {
		if (instance == null) {
			instance = new TimeListManager(context);
		}
		return instance;
	}

	public TimeListManager() {
		this.context = BaseVolleyApplication.appContext;
		this.config = BaseConfig.getInstance().getConfig();
	}

	@Deprecated
	public TimeListManager(Context context) {
		this.context = context;
		this.config = BaseConfig.getInstance().getConfig();
	}

	public void setListener(TimeListListener listener) {
		this.listener = listener;
	}

	public boolean isEmpty() {
		return this.timeNodes == null || timeNodes.size() <= 0;
	}

	public void clearTimeNodes() {
		if (timeNodes != null) {
			timeNodes.clear();
		}
	}

	/**
	 * Sends videoID (formatted by StringUtil.formatVid) and path as pathurl. Pkey is SignUtil.sign
	 * of a fixed prefix followed by the Ptime string, and both are sent. With no network nothing
	 * is loaded and the listener is not called.
	 */
	public void loadFromNetwork(String path, String videoID, String folderPath, String backupPath) {
		fromLocal = false;
		this.folderPath = folderPath;
		this.backupPath = backupPath;
		// Emptied before the request, so isEmpty is true until a parse succeeds.
		this.clearTimeNodes();

		Map<String, String> param = new HashMap<String, String>();

		String ptime = DateUtil.getString(new Date());
		String pkey = SignUtil.sign("YOUR_PKEY_SALT" + ptime);
		param.put("Pkey", pkey);

		param.put("Ptime", ptime);
		param.put("id", StringUtil.formatVid(videoID));
		param.put("pathurl", path);
		// The endpoint path is appended to the classapi property, and StringUtil.getRequestUrl
		// adds the parameters to it.
		final String url = StringUtil.getRequestUrl(config.getProperty("classapi") + "/wangxiao/api/getTime.ashx", param);
		if (NetUtil.detectAvailable(context)) {
			// A null response stream is ignored. Request errors are logged and fall back to the
			// local file.
			InputStreamRequest request = new InputStreamRequest(url, new Response.Listener<InputStream>() {
				@Override
				public void onResponse(InputStream stream) {
					if (stream != null) {
						parseTimeNodesFromStream(stream);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Logger2.error("Timelist", error.toString());
					// Uses the fields rather than the method's parameters because the callback
					// runs later, when a newer load call may have replaced them.
					loadFromLocal(TimeListManager.this.folderPath, TimeListManager.this.backupPath);
				}
			});
			BaseVolleyApplication.getInstance().addToRequestQueueWithTag(request, "Timelist");
			Logger2.info("Timelist", "\u4ece\u7f51\u7edc\u52a0\u8f7d\u65e7\u65f6\u95f4\u70b9\uff0curl=" + url);
		} else {
			// No local fallback on this path.
			Logger2.info("Timelist", "\u65e0\u7f51\u7edc\u8fde\u63a5");
		}
	}

	/**
	 * Reads folderPath/timepoint.xml. When StringUtil.isNotNull rejects folderPath, nothing
	 * happens and the current list stays. When the file is missing, the list is already cleared
	 * and no listener is called.
	 */
	public void loadFromLocal(String folderPath, String backupPath) {
		fromLocal = true;
		this.folderPath = folderPath;
		this.backupPath = backupPath;
		if (StringUtil.isNotNull(folderPath)) {
			this.clearTimeNodes();
			File timepoint = new File(folderPath + File.separator, "timepoint.xml");
			Logger2.info("", "\u4ece\u672c\u5730\u8bfb\u53d6\u65f6\u95f4\u70b9" + folderPath + File.separator, "timepoint.xml");
			try {
				if (timepoint.exists()) {
					InputStream stream = new FileInputStream(timepoint);
					String contents = XmlUtil.parseInputStream(stream);
					Document doc;
					// Errors from XmlUtil.parseString are printed and reported to the listener.
					// Failures while walking the document are reported by parseTimeNodesFromDocument.
					try {
						doc = XmlUtil.parseString(contents);
						parseTimeNodesFromDocument(doc);
					} catch (Exception e) {
						e.printStackTrace();
						if (listener != null) {
							listener.onTimeListFail();
						}
					}
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pull-parses the network response. A timeNode start tag begins a new TimeNode, the id,
	 * timestart and timeEnd children fill it with every double quote removed, and the matching end
	 * tag adds it. Tag names match case-insensitively. An id tag before any timeNode throws on the
	 * null timeNode, and the catch then falls back to the local file.
	 */
	private void parseTimeNodesFromStream(final InputStream stream) {
		TimeNode timeNode = null; // 声明对象
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		try {
			// A new list, so when parsing fails midway it holds the nodes read so far until
			// loadFromLocal clears it.
			timeNodes = new ArrayList<TimeNode>(); // 实例化集合对象
			parser.setInput(stream, "UTF-8"); // 设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			// 直到文档的结尾处才停止循环
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equalsIgnoreCase("timeNode")) {
							timeNode = new TimeNode(); // 实例化对象
						} else if (parser.getName().equalsIgnoreCase("id")) {
							// nextText moves the parser to the element's end tag, so the next()
							// below goes past it and not into the text.
							timeNode.setId((parser.nextText().replace("\"", "")));
						} else if (parser.getName().equalsIgnoreCase("timestart")) {
							timeNode.setStartTime(TimeUtil.getSecond(parser.nextText().replace("\"", "")));
						} else if (parser.getName().equalsIgnoreCase("timeEnd")) {
							timeNode.setEndTime(TimeUtil.getSecond(parser.nextText().replace("\"", "")));
						}
						break;
					case XmlPullParser.END_TAG:
						if (parser.getName().equalsIgnoreCase("timeNode")) {
							timeNodes.add(timeNode);
						}
						break;
				}
				eventType = parser.next(); // 进入下一个元素
			}

			if (listener != null) {
				listener.onTimeListSuccess(timeNodes);
			}
			Logger2.info("Timelist", "\u65f6\u95f4\u70b9\u89e3\u6790\u6210\u529f");
		} catch (Exception e) {
			e.printStackTrace();
			// The fallback uses the paths stored by loadFromNetwork.
			Logger2.error("Timelist", context.getString(R.string.player_error_timelist_parse));
			// 网络数据解析失败时改读本地时间点
			loadFromLocal(this.folderPath, backupPath);
		}
	}

	/**
	 * 从Document中解析timeNodes
	 */
	private void parseTimeNodesFromDocument(Document document) {
		// Finds timeNode elements anywhere under the root, and looks for lowercase timenode only
		// when none are found. Every exception ends in onTimeListFail, with no further fallback.
		try {
			timeNodes = new ArrayList<TimeNode>();
			Element rootElement = document.getDocumentElement();
			NodeList nodeList = rootElement.getElementsByTagName("timeNode");
			if (nodeList == null || (nodeList != null && nodeList.getLength() == 0)) {
				nodeList = rootElement.getElementsByTagName("timenode");
			}
			int length = nodeList.getLength();
			for (int i = 0; i < length; i++) {
				Element timeNodeDoc = (Element) nodeList.item(i);
				TimeNode timeNode = new TimeNode();
				Node id = timeNodeDoc.getElementsByTagName("id").item(0);
				if (id != null && id.getFirstChild() != null) {
					String timeNodeId = id.getFirstChild().getNodeValue();
					if (StringUtil.isNotNull(timeNodeId) && timeNodeId.contains("\"")) {
						// When the text has any quote, one character is cut from each end, so a
						// value written as "a1" in quotes (4 characters) becomes a1 through
						// substring(1, 3).
						timeNodeId = timeNodeId.substring(1, timeNodeId.length()-1);
					}
					timeNode.setId(timeNodeId);
				}
				// Keeps the raw text so the check below compares strings before conversion; it
				// stays empty when the element or its text is missing.
				String timestart = "";
				Node timestartNode = timeNodeDoc.getElementsByTagName("timestart").item(0);
				if (timestartNode != null && timestartNode.getFirstChild() != null) {
					timestart = timestartNode.getFirstChild().getNodeValue();
					if (StringUtil.isNotNull(timestart) && timestart.contains("\"")) {
						timestart = timestart.substring(1,timestart.length()-1);
					}
					timeNode.setStartTime(TimeUtil.getSecond(timestart));
				}
				String timeEnd = "";
				// Matched case-sensitively here, unlike the pull parser.
				Node timeEndNode = timeNodeDoc.getElementsByTagName("timeEnd").item(0);
				if (timeEndNode != null && timeEndNode.getFirstChild() != null) {
					timeEnd = timeEndNode.getFirstChild().getNodeValue();
					if (StringUtil.isNotNull(timeEnd) && timeEnd.contains("\"")) {
						timeEnd = timeEnd.substring(1,timeEnd.length()-1);
					}
					timeNode.setEndTime(TimeUtil.getSecond(timeEnd));
				}
				// Nodes whose start and end text are equal are dropped, including nodes that lack
				// both elements, since both strings then stay empty. The pull parser keeps such
				// nodes.
				if (!timeEnd.equals(timestart)) {
					timeNodes.add(timeNode);
				}
			}
			if (listener != null) {
				listener.onTimeListSuccess(timeNodes);
			}
			Logger2.info("Timelist", "\u65f6\u95f4\u70b9\u89e3\u6790\u6210\u529f");
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.error("Timelist", context.getString(R.string.player_error_timelist_parse));
			if (listener != null) {
				listener.onTimeListFail();
			}
		}
	}

}
