/*
 * Serializes time nodes with Android's XmlSerializer into one ret element holding a timeNode per
 * list entry, in list order, with start and end passed through TimeUtil.getString and the id
 * written as text.
 */
package com.obdera.classroom.cdelplayer.paper;

import android.util.Xml;

import com.obdera.dlconfig.util.utils.TimeUtil;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 把时间点写成 timepoint.xml，格式与 TimeListManager 读取的一致：
 * ret/timeNode/(timestart, timeEnd, id)
 */
public class TimePointXmlWriter {

	public static void write(List<TimeNode> timeNodes, File file) throws Exception {
		// Creates the file, or truncates an existing one, before anything is written.
		FileOutputStream outputStream = new FileOutputStream(file);
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(outputStream, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "ret");
			for (TimeNode node : timeNodes) {
				serializer.startTag("", "timeNode");
				serializer.startTag("", "timestart");
				serializer.text(TimeUtil.getString(node.getStartTime()));
				serializer.endTag("", "timestart");
				serializer.startTag("", "timeEnd");
				serializer.text(TimeUtil.getString(node.getEndTime()));
				serializer.endTag("", "timeEnd");
				serializer.startTag("", "id");
				// A null id becomes an empty id element, so each node still has all three
				// children.
				serializer.text(node.getId() == null ? "" : node.getId());
				serializer.endTag("", "id");
				serializer.endTag("", "timeNode");
			}
			serializer.endTag("", "ret");
			serializer.endDocument();
			outputStream.flush();
		} finally {
			// Runs even when serialization throws, which leaves a partly written file behind.
			outputStream.close();
		}
	}
}
