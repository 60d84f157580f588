/*
 * Keeps whiteboard annotations for a live session, keyed by document id and then page index, and
 * paints them onto a Canvas. applyDrawInfo reads one JSON command by its integer type. Shape types
 * build a BaseDrawInfo subclass, which reads the paint style and normalized coordinates, and
 * addDrawInfo appends it to that page's list; clear, undo and erase types edit the stored lists
 * instead. drawPage later looks up the list for a PageInfo and calls draw on each entry in stored
 * order, so later entries paint over earlier ones. Coordinates are fractions of the canvas size,
 * so the same data scales to any view.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：主要是用来管理直播中如画笔等的绘制信息
 */
public class DrawInfoManager {
    private final String TAG = "DrawInfo";

    // 笔记类型指令
    private final static int TYPE_CLEAR_PAGE = 0;
    private final static int TYPE_UNDO = 1;
    private final static int TYPE_PEN = 2;
    private final static int TYPE_RECT = 3;
    private final static int TYPE_OVAL = 4;
    private final static int TYPE_TEXT = 5;
    private final static int TYPE_CLEAR_DOC = 6;
    /**
     * Values of the command's "type" field; this value and the next are handled the same way, by
     * clearing every document.
     */
    private final static int TYPE_CLEAR_ALL = 7;
    private final static int TYPE_CLEAR_ALL_LEGACY = 8;
    private final static int TYPE_ERASE = 9;

    /**
     * Maps document id to page index to a draw list kept in arrival order; a shape whose command
     * has no docid is stored under a null key, which HashMap accepts, and one with no page is
     * stored under -1.
     */
    private Map<String, Map<Integer, List<BaseDrawInfo>>> drawingData;

    /**
     * Reads the shared style fields from a command: alpha is a 0 to 1 fraction scaled to 0 to 255,
     * color is packed RGB, thickness is the stroke width in pixels, and drawid tags the entry for
     * erasing and text replacement.
     */
    private abstract class BaseDrawInfo {
        protected Paint paint = new Paint();
        protected String drawId;

        /**
         * 获取基本侧信息
         */
        public BaseDrawInfo(JSONObject s) throws JSONException {
            // The cast truncates, so alpha 0.5 gives 127, not 128.
            int alpha = (int) (s.getDouble("alpha") * 255);
            int[] color = toRgbArray(s.getInt("color"));

            paint.setARGB(alpha, color[0], color[1], color[2]);
            // Stroke style leaves rectangles and ovals outlined rather than filled; TextDrawInfo
            // switches its own copy to fill.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(s.getInt("thickness"));
            paint.setAntiAlias(true);
            // An absent drawid becomes empty, and both erase and text replacement skip entries
            // with an empty id, so untagged shapes are never matched.
            if (s.has("drawid")) {
                drawId = s.getString("drawid");
            } else {
                drawId = "";
            }
        }

        public abstract void draw(Canvas c);
    }

    /**
     * 线条绘制
     */
    private class PathDrawInfo extends BaseDrawInfo {

        /**
         * Each point holds normalized x and y under those keys, in the order the stroke was sent.
         */
        private List<Map<String, Double>> points = new ArrayList<Map<String, Double>>();

        public PathDrawInfo(JSONObject s) throws JSONException {
            super(s);
            JSONArray pointsJson = s.getJSONArray("draw");
            int pointLength = pointsJson.length();
            for (int i = 0; i < pointLength; i++) {
                JSONObject point = (JSONObject) pointsJson.get(i);
                Map<String, Double> map = new HashMap<String, Double>();
                map.put("x", point.getDouble("x"));
                map.put("y", point.getDouble("y"));
                this.points.add(map);
            }
        }

        @Override
        public void draw(Canvas c) {
            int length = points.size();
            int width = c.getWidth();
            int height = c.getHeight();

            Path path = new Path();
            // The first point starts the path and each later point adds a straight segment; for
            // example, x 0.25 on an 800 px wide canvas lands at 200.
            path.moveTo((float)(width * points.get(0).get("x")), (float)(height * points.get(0).get("y")));
            for (Map<String, Double> point : points.subList(1, length)) {
                path.lineTo((float)(width * point.get("x")), (float)(height * point.get("y")));
            }

            c.drawPath(path, paint);
        }

    }

    /**
     * 矩形对象
     */
    private class RectDrawInfo extends BaseDrawInfo {
        private float width;
        private float height;
        private float x;
        private float y;

        public RectDrawInfo(JSONObject s) throws JSONException {
            super(s);
            JSONObject rect = s.getJSONObject("draw");
            x = (float) rect.getDouble("x");
            y = (float) rect.getDouble("y");
            width = (float) rect.getDouble("width");
            height = (float) rect.getDouble("height");
        }

        @Override
        public void draw(Canvas c) {
            int canvasWidth = c.getWidth();
            int canvasHeight = c.getHeight();
            // Edges are truncated to whole pixels; x 0.1 and width 0.2 on a 1000 px wide canvas
            // give left 100 and right 300.
            c.drawRect(
                    new Rect((int) (x * canvasWidth), (int) (y * canvasHeight),
                            (int) ((x + width) * canvasWidth),
                            (int) ((y + height) * canvasHeight)), paint);
        }
    }

    /**
     *
     * oval 圆形
     *
     */
    private class OvalDrawInfo extends BaseDrawInfo {
        private float widthRadius;
        private float heightRadius;
        private float x;
        private float y;

        public OvalDrawInfo(JSONObject s) throws JSONException {
            super(s);
            JSONObject oval = s.getJSONObject("draw");
            x = (float) oval.getDouble("x");
            y = (float) oval.getDouble("y");
            widthRadius = (float) oval.getDouble("widthRadius");
            heightRadius = (float) oval.getDouble("heightRadius");
        }

        @Override
        public void draw(Canvas c) {
            // Here (x, y) is the bottom-right corner of the bounding box, which spans 2 times
            // widthRadius to the left and 2 times heightRadius upward; x 0.5 with widthRadius 0.1
            // on a 1000 px canvas gives left 300 and right 500.
            int canvasWidth = c.getWidth();
            int canvasHeight = c.getHeight();

            // 上边界以高度半径和画布高度计算
            RectF rectF = new RectF((x - 2 * widthRadius) * canvasWidth ,
                    (float) (y * canvasHeight - 2 * heightRadius * canvasHeight),
                    x * canvasWidth, y * canvasHeight);

            c.drawOval(rectF, paint);

        }
    }

    /**
     * 文字绘制
     *
     */
    private class TextDrawInfo extends BaseDrawInfo {

        private float x;
        private float y;
        private int width;
        private int height;
        private TextPaint textPaint;

        private String label;

        public TextDrawInfo(JSONObject s) throws JSONException {
            super(s);
            JSONObject text = s.getJSONObject("draw");
            x = (float) text.getDouble("x");
            y = (float) text.getDouble("y");
            label = text.getString("label");
            if(text.has("width")){
                width = text.getInt("width");
            }
            if(text.has("height")){
                height = text.getInt("height");
            }
            // The text paint copies the base color, alpha and antialiasing but fills the glyphs,
            // and its size is the raw size value in pixels.
            textPaint = new TextPaint(paint);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(text.getInt("size"));
        }

        @Override
        public void draw(Canvas c) {
            int width = c.getWidth();
            int height = c.getHeight();

            // Line i is placed (i + 1) text sizes below y, so a single line behaves like i = 0;
            // each translate is undone right after drawing, so the next entry sees the canvas
            // origin unchanged.
            String[] labels = label.split("\n");

            if (labels.length == 1) {
                c.translate(x * width, y * height + textPaint.getTextSize());
                c.drawText(label, x, y, textPaint);
                c.translate(-x * width, -(y * height + textPaint.getTextSize()));
            } else if (labels.length > 1) {
                for (int i = 0; i < labels.length; i++) {
                    c.translate(x * width,
                            y * height + textPaint.getTextSize() * (i + 1));
                    c.drawText(labels[i], x, y, textPaint);
                    c.translate(-x * width, -(y * height + textPaint.getTextSize()
                            * (i + 1)));
                }
            }

        }
    }
    /**
     * 以两位数的16进制解析颜色，透明度是以alpha的double数据为准，所以最终我们要得到一个rgb数组。得出的rgb
     * 并不是0到1而是0到255。
     */
    private int[] toRgbArray(int color) {
        int[] arr = new int[3];

        // Hex digits are left-padded to six, so 255 becomes "0000ff" and yields red 0, green 0,
        // blue 255.
        StringBuilder hexColor = new StringBuilder(Integer.toHexString(color));
        int length = 6 - hexColor.length();
        for (int i = 0; i < length; i++) {
            hexColor.insert(0, "0");
        }
        arr[0] = Integer.parseInt(hexColor.substring(0, 2), 16);
        arr[1] = Integer.parseInt(hexColor.substring(2, 4), 16);
        arr[2] = Integer.parseInt(hexColor.substring(4, 6), 16);

        return arr;
    }

    public DrawInfoManager() {
        drawingData = new HashMap<>();
    }

    /**
     * Drops every document's drawings, the same effect as the clear-all command types.
     */
    public void clear2() {
        drawingData.clear();
    }

    /**
     * Returns false only for the clear-document type and true for all others, including unknown
     * types. A JSON error from a missing type or from a shape's required fields is thrown to the
     * caller before anything is stored.
     */
    public boolean applyDrawInfo(JSONObject drawInfoJson) throws JSONException {
        int drawType = drawInfoJson.getInt("type");
        String docId = null;
        int pageIndex = -1;
        // A missing docid or page is logged rather than thrown, leaving null and -1 so the command
        // still applies under those keys.
        try {
            docId = drawInfoJson.getString("docid");
        }catch (JSONException e){
            Log.e(TAG, "docid is null, draw info type is " + drawType);
        }
        try {
            pageIndex = drawInfoJson.getInt("page");
        }catch (JSONException e){
            Log.e(TAG, "page is null, draw info type is " + drawType);
        }
        String drawId = "";
        // Only erase commands use the top-level drawid here; shapes read their own in the
        // BaseDrawInfo constructor.
        if(drawType == TYPE_ERASE && drawInfoJson.has("drawid")){
            drawId = drawInfoJson.getString("drawid");
        }

        switch (drawType) {
            case TYPE_CLEAR_PAGE:
                // 清除当前页
                if (drawingData.containsKey(docId)) {
                    if (drawingData.get(docId).containsKey(pageIndex)) {
                        drawingData.get(docId).get(pageIndex).clear();
                    }
                }
                break;
            case TYPE_UNDO:
                // 撤销
                if (drawingData.containsKey(docId)) {
                    if (drawingData.get(docId).containsKey(pageIndex)) {
                        List<BaseDrawInfo> drawInfos = drawingData.get(docId).get(pageIndex);
                        if (drawInfos != null && drawInfos.size() > 0) {
                            // Undo drops just the most recently added entry of that page, whatever
                            // its type.
                            drawInfos.remove(drawInfos.size() - 1);
                        }
                    }
                }
                break;
            case TYPE_PEN:
                // 画笔
                PathDrawInfo pathDrawInfo = new PathDrawInfo(drawInfoJson);
                addDrawInfo(docId, pageIndex, pathDrawInfo);
                break;
            case TYPE_RECT:
                // 矩形
                RectDrawInfo rectDrawInfo = new RectDrawInfo(drawInfoJson);
                addDrawInfo(docId, pageIndex, rectDrawInfo);
                break;
            case TYPE_OVAL:
                // 绘制椭圆形
                OvalDrawInfo ovalDrawInfo = new OvalDrawInfo(drawInfoJson);
                addDrawInfo(docId, pageIndex, ovalDrawInfo);
                break;
            case TYPE_TEXT:
                // 绘制文字
                TextDrawInfo textDrawInfo = new TextDrawInfo(drawInfoJson);
                addDrawInfo(docId, pageIndex, textDrawInfo);
                break;
            case TYPE_CLEAR_DOC:
                // 清空当前文档所有页
                if (drawingData.containsKey(docId)) {
                    Map<Integer,List<BaseDrawInfo>> docMap = drawingData.get(docId);
                    if(docMap!=null){
                        // Empties the document's pages but keeps its key, so later shapes for it
                        // reuse this map.
                        docMap.clear();
                    }
                }
                return false;
            case TYPE_CLEAR_ALL:
            case TYPE_CLEAR_ALL_LEGACY:
                // 清除所有文档所有页
                drawingData.clear();
                break;
            case TYPE_ERASE:
                // 橡皮擦
                if(!TextUtils.isEmpty(drawId)){
                    if (drawingData.containsKey(docId)) {
                        if (drawingData.get(docId).containsKey(pageIndex)) {
                            List<BaseDrawInfo> drawInfos = drawingData.get(docId).get(pageIndex);
                            Iterator<BaseDrawInfo> drawInfoIterator = drawInfos.iterator();
                            while (drawInfoIterator.hasNext()){
                                BaseDrawInfo baseDrawInfo = drawInfoIterator.next();
                                if(!TextUtils.isEmpty(baseDrawInfo.drawId) && baseDrawInfo.drawId.equals(drawId)){
                                    drawInfoIterator.remove();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Creates the page map and list on first use of a document or page. A text entry first removes
     * any entry on the same page that has its non-empty drawid, so resending a text with the same
     * id replaces it, appended at the end. This only happens when the document already exists,
     * since a new document has nothing to replace.
     */
    private void addDrawInfo(String docId, int pageIndex, BaseDrawInfo baseDrawInfo){
        if (drawingData.containsKey(docId)) {
            if(baseDrawInfo instanceof TextDrawInfo){
                List<BaseDrawInfo> drawInfos = drawingData.get(docId).get(pageIndex);
                if (drawInfos != null && drawInfos.size() > 0) {
                    Iterator<BaseDrawInfo> drawInfoIterator = drawInfos.iterator();
                    while (drawInfoIterator.hasNext()){
                        BaseDrawInfo drawInfo = drawInfoIterator.next();
                        if(!TextUtils.isEmpty(drawInfo.drawId) && drawInfo.drawId.equals(baseDrawInfo.drawId)){
                            drawInfoIterator.remove();
                        }
                    }
                }
            }
            if (drawingData.get(docId).containsKey(pageIndex)) {
                drawingData.get(docId).get(pageIndex).add(baseDrawInfo);
            }else{
                List<BaseDrawInfo> docIdData = new ArrayList<BaseDrawInfo>();
                docIdData.add(baseDrawInfo);
                drawingData.get(docId).put(pageIndex, docIdData);
            }
        } else {
            List<BaseDrawInfo> docIdData = new ArrayList<BaseDrawInfo>();
            docIdData.add(baseDrawInfo);

            Map<Integer, List<BaseDrawInfo>> pageMap = new HashMap<Integer, List<BaseDrawInfo>>();
            pageMap.put(pageIndex, docIdData);
            drawingData.put(docId, pageMap);
        }
    }
    /**
     * 绘制当前页的绘制信息
     */
    public void drawPage(PageInfo pageInfo, Canvas canvas) {
        // Returns quietly when the document or page has nothing stored, so an untouched page draws
        // nothing.
        if (pageInfo == null || canvas == null) {
            ELog.e(TAG, "startDrawing pageInfo == null?" + (pageInfo == null)
                    + " canvas == null ?" + (canvas == null));
            return;
        }

        int pageIndex = pageInfo.getPageIndex();
        String docId = pageInfo.getDocId();

        if (drawingData == null) {
            ELog.e(TAG, "drawingData == null");
            return;
        }

        Map<Integer, List<BaseDrawInfo>> pages = drawingData.get(docId);
        if (pages == null)
            return;
        List<BaseDrawInfo> pageInfos = pages.get(pageIndex);
        if (pageInfos == null)
            return;

        // Entries are drawn in insertion order, so the newest shape ends up on top.
        for (int i = 0; i < pageInfos.size(); i++) {
            BaseDrawInfo drawInfo = pageInfos.get(i);
            if (drawInfo != null) {
                drawInfo.draw(canvas);
            }
        }
    }
}
