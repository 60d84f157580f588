/*
 * Writes downloaded lecture notes into the download directory and reads them back. savePaper walks
 * a parsed response map and sends the PAPER entry to the HTML writer and the TIME_LIST entry to
 * the time-point serializer; both take the path and key from the params passed in. getHtml
 * decrypts the saved HTML with AES, and getTimeList parses the saved XML into TimePoint objects.
 * Read failures come back as PaperException with GET_HTML_FAIL or GET_TIME_LIST_FAIL.
 */
package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlconfig.dlutil.crypto.AES;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.utils.XmlUtil;
import com.obdera.dlpaperlibrary.paper.entity.PaperParams;
import com.obdera.dlpaperlibrary.paper.entity.TimePoint;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 *
 * 讲义文件的加载方法类,主要负责写入，从内存写入会sd卡
 *
 */

public class DLPaperFileManager {

    /**
     * savePaper sets this field before dispatching. saveHtml and saveTimeList read it, so they
     * need savePaper to have run first.
     */
    private PaperParams mPaperParams;

    private void dispatchPaper(String key, Object value) throws PaperException {

        // Other keys, such as "code", are skipped without error.
        switch (key) {
            case DLPaperConfig.PAPER:
                saveHtml((String) value);
                break;

            case DLPaperConfig.TIME_LIST:
                saveTimeList((List) value);
                break;
            default:
                break;
        }


    }

    protected String getHtml(String downloadPath, String encryptionKey) throws PaperException {

        // A missing path or key returns an empty string instead of throwing. DLPaperManager then
        // reports the paper as failed.
        if(StringUtil .isEmpty(downloadPath) || StringUtil.isEmpty(encryptionKey)){
            return "";
        }

        File paperFile = new File(downloadPath + File.separator + DLPaperConfig.FILE_PAPER);

        // When a path and key are given but the file is absent, that is an error, unlike the
        // empty-argument case above.
        if (!paperFile.exists()) {
            throw new PaperException(
                    DLPaperConfig.PaperErrorCodeConstant.GET_HTML_FAIL,
                    "getHtml is fail,because : " + downloadPath + File.separator + DLPaperConfig.FILE_PAPER + " Non-exists",
                    DLPaperConfig.UserVisiblePaperErrorMsg.GET_HTML_FAIL_MSG);
        }

        try {

            FileInputStream paperInputStream = new FileInputStream(paperFile);

            //  解密
            String htmlStr;
            // The inner finally closes the stream even when parsing or decryption throws. The
            // outer catch then wraps that failure.
            try {
                htmlStr = AES.decrypt(encryptionKey, XmlUtil.parseInputStream(paperInputStream));
            } finally {
                paperInputStream.close();
            }

            return htmlStr;

        } catch (Exception e) {

            // Every failure here, whether I/O, XML or decryption, becomes GET_HTML_FAIL.
            e.printStackTrace();

            throw new PaperException(
                    DLPaperConfig.PaperErrorCodeConstant.GET_HTML_FAIL,
                    "getHtml is fail,because : " + e.toString(),
                    DLPaperConfig.UserVisiblePaperErrorMsg.GET_HTML_FAIL_MSG);
        }

    }

    protected List<TimePoint> getTimeList(String downloadPath, String encryptionKey) throws PaperException {


        // An empty path or key yields null, which DLPaperManager handles the same way as an empty
        // list.
        if(StringUtil.isEmpty(downloadPath) || StringUtil.isEmpty(encryptionKey)){
            return null;
        }

        List<TimePoint> timeList = null;

        try {

            File timeFile = new File(downloadPath + File.separator, DLPaperConfig.FILE_TIMEPOINT);

            // A missing time-point file is not an error; the method returns null.
            if (timeFile.exists()) {

                FileInputStream timeInputStream = new FileInputStream(timeFile);

                try {
                    Document timeStr = XmlUtil.parseString(XmlUtil.parseInputStream(timeInputStream));

                    timeList = PaperUtil.parseTimeList(timeStr);
                } finally {
                    timeInputStream.close();
                }

            }

        } catch (Exception e) {

            e.printStackTrace();

            throw new PaperException(
                    DLPaperConfig.PaperErrorCodeConstant.GET_TIME_LIST_FAIL,
                    "getTimeList is fail,because is " + e.toString(),
                    DLPaperConfig.UserVisiblePaperErrorMsg.GET_TIME_LIST_FAIL_MSG);

        }

        return timeList;

    }

    protected void saveHtml(String html) throws PaperException {

        PaperUtil.writeFile(mPaperParams.getDownloadPath(), html, mPaperParams.getEncryptionKey());

    }

    /**
     * Entries are handled in map iteration order. A PaperException from one entry ends the loop,
     * so later entries are not saved.
     */
    public void savePaper(Map<String, Object> map, PaperParams params) throws PaperException {
        mPaperParams = params;
        for (Map.Entry<String, Object> entry : map.entrySet()) {

            String key = entry.getKey();

            dispatchPaper(key, map.get(key));
        }
    }


    protected void saveTimeList(List<TimePoint> timeList) throws PaperException {

        // The folder is created first so that the serializer has a directory to write into.
        FileUtil.createFolder( mPaperParams.getDownloadPath());

        String timePath = mPaperParams.getDownloadPath() + File.separator + DLPaperConfig.FILE_TIMEPOINT;

        File timeFile = new File(timePath);

        // An existing time-point file is kept unchanged; a list is written only when no file
        // exists yet.
        if (!timeFile.exists()) {
            PaperUtil.serializeTimeList(timeList, timeFile);
        }

    }


}
