/*
 * Reads an SRT subtitle file into a list of SrtBean cues, each with a begin time, an end time in
 * milliseconds, and text. On each playback update it finds the cue that covers the current
 * position and shows it in a TextView. parseSrt resets the shared cursor mIndex and records
 * lastEndTime. showSRT keeps mIndex from call to call, so it resumes searching near the last cue,
 * and it steps backward when the position jumps earlier. All of this state is static, so one track
 * is followed at a time, and parseSrt must run before showSRT is given a new list.
 */
package com.obdera.dlbizplayer.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.obdera.dlbizplayer.entity.SrtBean;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlconfig.util.utils.IOUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 解析字幕文件
 */
public class SrtParser {
    private static String splitCharacter = "-->"; //分隔符
    /**
     * The cursor survives between showSRT calls and is reset only by parseSrt.
     */
    private static int mIndex=0 ; //srtBeanList的数组下标
    /**
     * End time of the last cue in file order. Positions beyond it clear the text. A parse that
     * finds no cues leaves the previous value in place.
     */
    public static int lastEndTime;
    /* 解析srt字幕文件 */
    public static ArrayList<SrtBean> parseSrt(String path) {
        mIndex =0;
        // If the file cannot be opened, the method returns null. If reading fails partway, it
        // returns the cues parsed so far.
        ArrayList<SrtBean> srtBeanList = null;
        BufferedReader br = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line;
            int beginTime = 0;
            int endTime = 0;
            String srtBody = "";
            srtBeanList = new ArrayList<SrtBean>();

            while ((line = br.readLine()) != null) {
                // Only lines containing "-->" start a cue, so index numbers, blank lines and
                // unmatched text are skipped.
                if (!TextUtils.isEmpty(line) && line.contains(splitCharacter)) {
                    // Only the one line right after the timing line becomes the body. Any further
                    // text lines of the cue are read later as ordinary lines and skipped, since
                    // they don't contain "-->".
                    String bodyLine = br.readLine();
                    String[] time = line.split(splitCharacter);
                    if (time.length == 2 && !TextUtils.isEmpty(time[0]) && !TextUtils.isEmpty(time[1])) {
                        if (!TextUtils.isEmpty(bodyLine)){
                            srtBody = bodyLine;
                        }else{
                            // A cue whose first body line is empty is dropped, and that line has
                            // already been consumed.
                            continue;
                        }
                    }else{
                        continue;
                    }
                    String beginTimeStr = time[0].trim();
                    //时分秒转化
                    String h1 = "0";
                    String m1 = "0";
                    String s1 = "0";
                    String ms1 = "0";
                    // Fields sit at fixed positions of "HH:MM:SS,mmm": hours 0–2, minutes 3–5,
                    // seconds 6–8 and milliseconds 9–12. A field that is too short to reach or
                    // contains non-digits counts as 0.
                    if (beginTimeStr.length() >= 2) {
                        h1 = beginTimeStr.substring(0, 2);
                        if (!TextUtils.isDigitsOnly(h1)) {
                            h1 = "0";
                        }
                    }
                    if (beginTimeStr.length() >= 5) {
                        m1 = beginTimeStr.substring(3, 5);
                        if (!TextUtils.isDigitsOnly(m1)) {
                            m1 = "0";
                        }
                    }
                    if (beginTimeStr.length() >= 8) {
                        s1 = beginTimeStr.substring(6, 8);
                        if (!TextUtils.isDigitsOnly(s1)) {
                            s1 = "0";
                        }
                    }
                    if (beginTimeStr.length() >= 12) {
                        ms1 = beginTimeStr.substring(9, 12);
                        if (!TextUtils.isDigitsOnly(ms1)) {
                            ms1 = "0";
                        }
                    }

                    // For example, "00:01:02,500" gives (0*3600 + 1*60 + 2)*1000 + 500 = 62500 ms.
                    beginTime = (Integer.parseInt(h1) * 3600 + Integer.parseInt(m1) * 60 + Integer.parseInt(s1)) * 1000 + Integer.parseInt(ms1);

                    // The end time is parsed with the same fixed-position rules as the begin time.
                    String endTimeStr = time[1].trim();
                    String h2 = "0";
                    String m2 = "0";
                    String s2 = "0";
                    String ms2 = "0";
                    if (endTimeStr.length() >= 2) {
                        h2 = endTimeStr.substring(0, 2);
                        if (!TextUtils.isDigitsOnly(h2)) {
                            h2 = "0";
                        }
                    }
                    if (endTimeStr.length() >= 5) {
                        m2 = endTimeStr.substring(3, 5);
                        if (!TextUtils.isDigitsOnly(m2)) {
                            m2 = "0";
                        }
                    }
                    if (endTimeStr.length() >= 8) {
                        s2 = endTimeStr.substring(6, 8);
                        if (!TextUtils.isDigitsOnly(s2)) {
                            s2 = "0";
                        }
                    }
                    if (endTimeStr.length() >= 12) {
                        ms2 = endTimeStr.substring(9, 12);
                        if (!TextUtils.isDigitsOnly(ms2)) {
                            ms2 = "0";
                        }
                    }

                    endTime = (Integer.parseInt(h2) * 3600 + Integer.parseInt(m2) * 60 + Integer.parseInt(s2)) * 1000 + Integer.parseInt(ms2);
                    SrtBean srtBean = new SrtBean();
                    srtBean.setBeginTime(beginTime);
                    srtBean.setEndTime(endTime);
                    // getBytes uses the platform default charset, which is UTF-8 on Android, so
                    // decoding back as UTF-8 gives the same text.
                    srtBody = new String(srtBody.getBytes(), "UTF-8");
                    srtBean.setSrtBody(srtBody);
                    srtBeanList.add(srtBean);
                }
            }
            if (srtBeanList.size() > 0) {
                lastEndTime = srtBeanList.get(srtBeanList.size() - 1).getEndTime();
            }
        } catch (IOException e) {
            try {
                // On an I/O failure, the subtitle button is hidden through the player manager, and
                // anything that call throws is ignored.
                BizVideoPlayerManager.getInstance().setShowButtonSrtText(false);
                e.printStackTrace();
            } catch (Throwable ex) {
            }
        } catch (Throwable t) {
            // 其他异常不抛出，返回已解析的结果
        } finally {
            IOUtils.close(br);
            IOUtils.close(fis);
        }

        return srtBeanList;

    }

    /*把字幕内容显示到控件上*/
    public static void showSRT(ArrayList<SrtBean> srtBeanList, int current, TextView tvSRT) {
        // Clears the view when playback is past the last cue, when there is no list, or when the
        // cursor's slot holds null. current uses the same millisecond units as the cues.
        if (current > lastEndTime || srtBeanList == null || srtBeanList.isEmpty() || srtBeanList.get(mIndex) == null)  {
            tvSRT.setText("");
            return;
        }

        // For example, with mIndex at a cue beginning at 30000 and current 12000, this scans
        // backward from mIndex to 0 for a cue whose inclusive range contains 12000.
        if (current <= srtBeanList.get(mIndex).getBeginTime()) { //用户操作，把播放进度调到前面去了
            //从mIndex 开始向前遍历,找到当前时间在beginTime和endTime范围内的字幕
            SrtBean srtBean;
            boolean isFocused = false;//标志当前项是否获得焦点
            for (int i = mIndex; i >= 0; i--) {
                srtBean = srtBeanList.get(i);
                if (srtBean != null && (current >= srtBean.getBeginTime()) && (current <= srtBean.getEndTime())) {
                    mIndex = i;
                    isFocused = true;
                    break;
                }
            }
            // When nothing matches, the cursor restarts at 0 and the forward scan below still runs
            // from there.
            if (!isFocused) { //全部向前遍历一下，仍找不到，把mIndex 归0
                mIndex = 0;
                tvSRT.setText("");
            }
        }
        
        //从mIndex 开始向后遍历,找到当前时间在beginTime和endTime范围内的字幕
        for (int i = mIndex; i < srtBeanList.size(); i++) {
            SrtBean srtBean = srtBeanList.get(i);
            if (srtBean != null && (current > srtBean.getBeginTime()) && (current < srtBean.getEndTime())) {
                mIndex = i;
                tvSRT.setText(srtBean.getSrtBody());
                return;
            }
        }
        // A gap between cues, or a position before the first cue, clears the view, and mIndex
        // keeps its last value.
        tvSRT.setText("");
    }


}
