/*
 * Writes a lesson's paper.xml and timepoint.xml into a folder, each only when that file does not
 * exist yet, so an existing copy is never overwritten. Both methods catch every exception and only
 * print the stack trace.
 */
package com.obdera.classroom.cdelplayer.paper;

import com.obdera.framework.utils.FileUtil;
import com.obdera.framework.utils.StringUtil;

import java.io.File;
import java.util.List;

public class TimeListFileWriter {

	/**
	 * 写试卷到文件
	 */
	public static void writePaperXml(String fileName, String folderPath, String content) {
		try {
			if (StringUtil.isNotNull(fileName) && StringUtil.isNotNull(content)) {
				String paperPath = folderPath + File.separator + "paper.xml";
				File paperFile = new File(paperPath);
				if (!paperFile.exists()) {
					paperFile.createNewFile();
					// The content is written only right after the empty file is created, so a
					// later call with different content leaves the first file as it was.
					FileUtil.writeFile(paperPath, fileName, content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写时间点到文件
	 */
	public static void writeTimePointXml(List<TimeNode> timeNodes, String folderPath) {
		try {
			// The folder is created before the existence check; writePaperXml has no such step.
			FileUtil.createFolder(folderPath);
			String timePointPath = folderPath + File.separator + "timepoint.xml";
			File timePointFile = new File(timePointPath);
			if (!timePointFile.exists() && timeNodes != null) {
				TimePointXmlWriter.write(timeNodes, timePointFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
