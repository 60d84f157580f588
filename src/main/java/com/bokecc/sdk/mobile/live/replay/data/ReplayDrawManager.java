/*
 * Holds whiteboard replay state: the time slices (DrawTimeBean), the slice and draw records in
 * effect now and the next ones queued, the playback time, the page, record id and snapshot URL,
 * and an accumulated draw data list. requestDrawData fetches one page's draw records from the
 * snapshot endpoint. parseDrawData sorts those records by time and also appends them to drawData,
 * while readDrawDataFile loads a serialized list from disk instead. isReadyAt and
 * hasDrawsAtOrAfter scan the slices against a playback time, and reset, clearDraws and resetState
 * each clear a different part of this state.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.HttpHelper;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放白板管理切片DrawTimeBean
 */
public class ReplayDrawManager {

    private static final String TAG = "com.bokecc.sdk.mobile.live.replay.data.b";
    // 白板信息（需要划分文件名）
    private CopyOnWriteArrayList<DrawTimeBean> drawTimes = null;
    /**
     * 当前时间点正在执行的白板数据
     */
    private DrawTimeBean currentDrawTime = null;
    /**
     * Null until getCurrentDraws creates an empty list on demand, and set back to null by
     * clearDraws.
     */
    private List<ReplayDrawData> currentDraws = null;
    private DrawTimeBean nextDrawTime = null;
    private List<ReplayDrawData> nextDraws = null;
    /**
     * 当前白板页面信息
     */
    private int page = -1;
    /**
     * An empty string rather than null, both after construction and after resetState.
     */
    private String recordId = "";
    private String snapshotUrl = "";

    private long currentTime;
    private List<ReplayDrawData> drawData;

    /**
     * Keeps the list reference as given, so a later clearDraws empties the caller's list too.
     */
    public void setCurrentDraws(DrawTimeBean drawTime, List<ReplayDrawData> draws) {
        this.currentDrawTime = drawTime;
        this.currentDraws = draws;
    }

    public void setNextDraws(DrawTimeBean drawTime, List<ReplayDrawData> draws) {
        this.nextDrawTime = drawTime;
        this.nextDraws = draws;
    }

    public void setCurrentTime(long time) {
        this.currentTime = time;
    }

    public DrawTimeBean getCurrentDrawTime() {
        return currentDrawTime;
    }

    /**
     * Sets page to -1, empties the record id and snapshot URL, and clears drawData in place. The
     * slices, current and next draws and currentTime are left as they are, since reset handles
     * those.
     */
    public void resetState() {
        this.page = -1;
        this.recordId = "";
        List<ReplayDrawData> drawData = this.drawData;
        if (drawData != null) {
            drawData.clear();
        }
        this.snapshotUrl = "";
    }

    public List<ReplayDrawData> getCurrentDraws() {
        if (this.currentDraws == null) {
            this.currentDraws = new ArrayList<>();
        }
        return currentDraws;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getPage() {
        return page;
    }

    public CopyOnWriteArrayList<DrawTimeBean> getDrawTimes() {
        if (drawTimes == null) {
            drawTimes = new CopyOnWriteArrayList<>();
        }
        return drawTimes;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public List<ReplayDrawData> getNextDraws() {
        if (this.nextDraws == null) {
            this.nextDraws = new ArrayList<>();
        }
        return nextDraws;
    }

    public DrawTimeBean getNextDrawTime() {
        return nextDrawTime;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public List<ReplayDrawData> getDrawData() {
        if (drawData == null) {
            this.drawData = new ArrayList<>();
        }
        return drawData;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Zeroes dpTime on every slice, so any slice that ended before the playback time makes
     * isReadyAt false again. getDrawTimes creates the list when needed, so the null check never
     * fails.
     */
    public void resetDpTime() {
        if (getDrawTimes() != null && getDrawTimes().size() > 0) {
            for (DrawTimeBean bean : drawTimes) {
                bean.setDpTime(0);
            }
        }
    }

    public void setDrawData(LinkedList<ReplayDrawData> datas) {
        this.drawData = datas;
    }

    /**
     * False as soon as one slice ended before the given time while its dpTime is still below its
     * endTime, and true otherwise, including when there are no slices. A slice ending at 5000 with
     * dpTime 3000 makes isReadyAt(6000) false, but isReadyAt(4000) is true.
     */
    public boolean isReadyAt(long currentTime) {
        if (drawTimes != null && drawTimes.size() > 0) {
            for (DrawTimeBean drawTime : drawTimes) {
                if (drawTime.getEndTime() < currentTime && drawTime.getDpTime() < drawTime.getEndTime()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when some slice ends at or after the time. Slices ending at 2000 and 8000 give true for
     * 8000 and false for 8001, and no slices gives false.
     */
    public boolean hasDrawsAtOrAfter(long currentTime) {
        if (drawTimes != null && drawTimes.size() > 0) {
            for (DrawTimeBean drawTime : drawTimes) {
                if (drawTime.getEndTime() >= currentTime) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 解析白板数据
     */
    private List<ReplayDrawData> parseDrawData(String result) throws JSONException {
        // Returns an empty list when success is false or datas, meta or draw is missing.
        // getBoolean throws JSONException if success itself is absent.
        List<ReplayDrawData> list = new ArrayList<>();
        JSONObject resultObject = new JSONObject(result);
        if (!resultObject.getBoolean("success")) {
            ELog.e(TAG, "parse replay snap data failed . success = false");
            return list;
        }
        JSONObject datas = resultObject.has("datas") ? resultObject.getJSONObject("datas") : null;
        if (datas == null) {
            ELog.e(TAG, "pars snapshotInfo has failed: datas == null? " + (datas == null));
            return list;
        }
        JSONObject meta = datas.has("meta") ? datas.getJSONObject("meta") : null;
        if (meta == null) {
            ELog.e(TAG, "pars snapshotInfo has failed: meta == null? " + (meta == null));
            return list;
        }
        JSONArray draws = meta.has("draw") ? meta.getJSONArray("draw") : null;
        if (draws == null) {
            ELog.e(TAG, "pars snapshotInfo has failed: draws == null? " + (draws == null));
            return list;
        }
        for (int i = 0; i < draws.length(); i++) {
            JSONObject dataObj = draws.getJSONObject(i);
            list.add(new ReplayDrawData(dataObj));
        }
        // Sorts in ascending time order. Records with equal time keep their array order, because
        // Collections.sort is stable.
        Collections.sort(list, new Comparator<ReplayDrawData>() {
            @Override
            public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                return o1.time - o2.time;
            }
        });
        //将解析出来的线段加入到data中。
        getDrawData().addAll(list);
        // The caller gets the same records that were appended to drawData, so drawData grows with
        // every parsed page until reset or resetState clears it.
        return list;
    }

    /**
     * Clears the current and next draws, the slices and drawData, and sets the time to 0. The
     * page, record id and snapshot URL survive, because resetState is the method that clears them.
     */
    public void reset() {
        clearDraws();
        if (drawTimes != null) {
            drawTimes.clear();
        }
        this.currentTime = 0;
        if (drawData != null) {
            drawData.clear();
        }
    }

    /**
     * Each list is emptied before it is dropped, so a caller still holding a list from
     * getCurrentDraws or getNextDraws sees it emptied.
     */
    public void clearDraws() {
        currentDrawTime = null;
        if (currentDraws != null) {
            currentDraws.clear();
            currentDraws = null;
        }
        nextDrawTime = null;
        if (nextDraws != null) {
            nextDraws.clear();
            nextDraws = null;
        }
    }

    /**
     * 从分段文件中读取数据
     */
    public List<ReplayDrawData> readDrawDataFile(String filename) {

        // Expects a file written by Java serialization whose root object is a List. The cast is
        // unchecked, so the element types are not verified here. A missing file, a read error or
        // an unknown class is printed and yields null rather than an empty list.
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(new File(filename));
            ois = new ObjectInputStream(fis);
            List<ReplayDrawData> list= (List<ReplayDrawData>) ois.readObject();
            return list;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 从网络加载白板数据
     */
    public List<ReplayDrawData> requestDrawData(final String docId, final int page, String recordId, Map<String, Object> deliverParamMap) {
        // On failure the result is this empty CopyOnWriteArrayList, while a parsed result is the
        // ArrayList from parseDrawData. Callers therefore get an empty list both when the read
        // fails and when the page simply has no draws.
        List<ReplayDrawData> list = new CopyOnWriteArrayList<>();
        StringBuilder path = new StringBuilder();
        path.append("https://api.replay-service.example");
        path.append("/api/view/replay/v2/draw/snapshot");

        Map<String, String> paramsMap = new HashMap<>();
        // deliverParamMap must be non-null, and a missing userid entry is sent as the text "null"
        // through String.valueOf.
        paramsMap.put("userid", String.valueOf(deliverParamMap.get("userid")));
        paramsMap.put("docid", docId);
        paramsMap.put("currentpage", String.valueOf(page));
        paramsMap.put("recordid", recordId);
        String params = HttpUtil.createQueryString(paramsMap);
        path.append("?").append(params);

        ELog.i(TAG, "[-->start<--] request data:" + path.toString());
        // The read blocks the calling thread and gets 10000 as its timeout argument.
        String result = HttpHelper.retrieve(path.toString(), 10000);
        if (result == null) {
            ELog.e(TAG, "[-->end<--] request snap draw data failed:" + path.toString());
            return list;
        }
        ELog.e(TAG, "[-->end<--] request snap draw finished:");

        try {
            list = parseDrawData(result);
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }
}
