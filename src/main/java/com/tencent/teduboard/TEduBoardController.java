/*
 * Exposes a whiteboard SDK to the app through one facade object. The constructor builds a
 * TEduBoardControllerImpl from the given Context, and every instance method hands its arguments to
 * that delegate and returns what it returns. The only call that reshapes its input is
 * addTranscodeFile, which unpacks a TEduBoardTranscodeFileResult into separate arguments and
 * short-circuits on null. The nested interfaces hold int constants for error, warning, status,
 * mode and tool values. The nested classes are plain carriers, such as colors, auth and init
 * parameters, and file, board and element info, that travel through these calls and through
 * TEduBoardCallback events. The facade keeps no state besides the delegate and checks no call
 * order, so any sequencing among init, syncAndReload and uninit is up to the delegate.
 */
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.tencent.teduboard.log.Logger2;

import java.util.List;

public class TEduBoardController {
    /**
     * The only state of the facade. It is assigned once in the constructor from a fresh object and
     * never reassigned here, so it is non-null for every method call and each controller owns a
     * separate delegate.
     */
    private TEduBoardControllerImpl mImpl;

    public TEduBoardController(Context context) {
        // The Context is handed over unchanged. Two controllers built from the same Context still
        // get distinct delegates and share nothing through this class.
        mImpl = new TEduBoardControllerImpl(context);
    }

    /**
     * Error codes for onTEBError. The numbering skips 4, so match against these named constants
     * rather than assuming a contiguous range.
     */
    public interface TEduBoardErrorCode {
        int TEDU_BOARD_ERROR_INIT = 1;               //初始化失败
        int TEDU_BOARD_ERROR_AUTH = 2;               //鉴权失败
        int TEDU_BOARD_ERROR_LOAD = 3;               //加载文件失败
        int TEDU_BOARD_ERROR_TIM_INVALID = 5;        //TIM信令通道无效
        int TEDU_BOARD_ERROR_HISTORYDATA = 6;        //历史数据同步失败
        int TEDU_BOARD_ERROR_RUNTIME = 7;            //运行时错误
        int TEDU_BOARD_ERROR_AUTH_TIMEOUT = 8;       //鉴权超时
        int TEDU_BOARD_ERROR_DATA_TOO_LARGE = 9;     //数据过大
        int TEDU_BOARD_ERROR_PATH_INVALID = 10;      //无效的路径
        int TEDU_BOARD_ERROR_WRITE_ERROR = 11;       //写入错误
    }

    /**
     * Warning codes for onTEBWarning. Value 4 is not defined here, so a switch over these codes
     * needs a default branch for any other number.
     */
    public interface TEduBoardWarningCode {
        int TEDU_BOARD_WARNING_SYNC_DATA_PARSE_FAILED = 1;    //解析数据失败
        int TEDU_BOARD_WARNING_TIM_SEND_MSG_FAILED = 2;       //TIM信令消息通道发送失败
        int TEDU_BOARD_WARNING_H5PPT_ALREADY_EXISTS = 3;      //H5动态PPT文件已存在
        int TEDU_BOARD_WARNING_ILLEGAL_OPERATION = 5;         //非法操作
        int TEDU_BOARD_WARNING_H5FILE_ALREADY_EXISTS = 6;     //H5普通文件已存在
        int TEDU_BOARD_WARNING_VIDEO_ALREADY_EXISTS = 7;      //视频文件已存在
        int TEDU_BOARD_WARNING_IMAGESFILE_ALREADY_EXISTS = 8; //多图片已存在
    }

    public static class TEduBoardSnapshotInfo {
        public String path;

        /**
         * Package-private, so only classes in this package can call it. TextUtils.isEmpty counts
         * both null and the empty string as empty, so a freshly created info whose path was never
         * set is invalid.
         */
        boolean isInvalid() {
            return TextUtils.isEmpty(path);
        }
    }

    /**
     * Only 0 and 4 to 7 are defined; values 1 to 3 have no constant here.
     */
    public interface TEduBoardImageFitMode {
        int TEDU_BOARD_IMAGE_FIT_MODE_CENTER = 0;  //图片保持比例居中显示
        int TEDU_BOARD_IMAGE_FIT_MODE_LEFT = 4;    //图片保持比例居左显示
        int TEDU_BOARD_IMAGE_FIT_MODE_TOP = 5;     //图片保持比例居顶显示
        int TEDU_BOARD_IMAGE_FIT_MODE_RIGHT = 6;   //图片保持比例居右显示
        int TEDU_BOARD_IMAGE_FIT_MODE_BOTTOM = 7;  //图片保持比例居底显示
    }

    /**
     * Load states of an image, numbered 1 to 7 with no zero state. onTEBImageStatusChanged carries
     * an int status together with a board id and URL.
     */
    public interface TEduBoardImageStatus {
        int TEDU_BOARD_IMAGE_STATUS_LOADING = 1;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_DONE = 2;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_ABORT = 3;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_ERROR = 4;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_TIMEOUT = 5;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_CANCEL = 6;
        int TEDU_BOARD_IMAGE_STATUS_READ_ERROR = 7;
    }

    /**
     * Uses the same 1 to 10 numbering and state names as TEduBoardAudioStatus, so PLAYED is 4 and
     * ENDED is 8 in both sets.
     */
    public interface TEduBoardVideoStatus {
        int TEDU_BOARD_VIDEO_STATUS_ERROR = 1;
        int TEDU_BOARD_VIDEO_STATUS_LOADING = 2;
        int TEDU_BOARD_VIDEO_STATUS_LOADED = 3;
        int TEDU_BOARD_VIDEO_STATUS_PLAYED = 4;
        int TEDU_BOARD_VIDEO_STATUS_TIMEUPDATE = 5;
        int TEDU_BOARD_VIDEO_STATUS_PAUSED = 6;
        int TEDU_BOARD_VIDEO_STATUS_SEEKED = 7;
        int TEDU_BOARD_VIDEO_STATUS_ENDED = 8;
        int TEDU_BOARD_VIDEO_STATUS_WAITING = 9;
        int TEDU_BOARD_VIDEO_STATUS_PLAYING = 10;
    }

    public interface TEduBoardH5FileStatus {
        int TEDU_BOARD_H5_FILE_STATUS_LOADING = 1;
        int TEDU_BOARD_H5_FILE_STATUS_LOADED = 2;
    }

    /**
     * NONE (0) is the value that TEduBoardInitParam.contentFitMode starts with.
     */
    public interface TEduBoardContentFitMode {
        int TEDU_BOARD_CONTENT_FIT_MODE_NONE = 0;
        int TEDU_BOARD_CONTENT_FIT_MODE_CENTER_INSIDE = 1;
        int TEDU_BOARD_CONTENT_FIT_MODE_CENTER_COVER = 2;
    }

    public interface TEduBoardBackgroundH5Status {
        int TEDU_BOARD_BACKGROUND_H5_STATUS_LOADING = 1;
        int TEDU_BOARD_BACKGROUND_H5_STATUS_LOAD_FINISH = 2;
    }

    public interface TEduBoardUploadStatus {
        int TEDU_BOARD_UPLOAD_STATUS_SUCCEED = 1;
        int TEDU_BOARD_UPLOAD_STATUS_FAILED = 2;
    }

    public interface TEduBoardAudioStatus {
        int TEDU_BOARD_AUDIO_STATUS_ERROR = 1;
        int TEDU_BOARD_AUDIO_STATUS_LOADING = 2;
        int TEDU_BOARD_AUDIO_STATUS_LOADED = 3;
        int TEDU_BOARD_AUDIO_STATUS_PLAYED = 4;
        int TEDU_BOARD_AUDIO_STATUS_TIMEUPDATE = 5;
        int TEDU_BOARD_AUDIO_STATUS_PAUSED = 6;
        int TEDU_BOARD_AUDIO_STATUS_SEEKED = 7;
        int TEDU_BOARD_AUDIO_STATUS_ENDED = 8;
        int TEDU_BOARD_AUDIO_STATUS_WAITING = 9;
        int TEDU_BOARD_AUDIO_STATUS_PLAYING = 10;
    }

    /**
     * 颜色
     */
    public static class TEduBoardColor {
        /**
         * Components are plain ints. The four-int constructor and set store values as given with
         * no clamping. The int-color and string constructors always yield 0 to 255, because each
         * channel is masked with 0xFF.
         */
        public int red;
        public int green;
        public int blue;
        public int alpha;  // 0-255

        public TEduBoardColor(int r, int g, int b, int a) {
            red = r;
            green = g;
            blue = b;
            alpha = a;
        }

        public TEduBoardColor(int color) {
            // Splits an Android-style packed ARGB int. For example, 0x80FF0000 gives alpha 128,
            // red 255, green 0 and blue 0.
            convert(color);
        }

        private void convert(int color) {
            // An arithmetic right shift copies the sign bit for colors whose alpha is 0x80 or
            // above, so the 0xFF mask is what keeps alpha in 0 to 255. For example, 0xffffffff >>
            // 24 is -1, which masks to 255.
            alpha = (color >> 24) & 0xFF;
            red = (color >> 16) & 0xFF;
            green = (color >> 8) & 0xFF;
            blue = color & 0xFF;
        }

        // 支持"#ffffffff"、"#00000000"、"#000000"等输入格式
        public TEduBoardColor(String hexString) {
            // For null or empty input, and when parsing fails below, the fields keep Java's
            // default 0. The result is transparent black with all four channels 0, rather than an
            // exception.
            if (!TextUtils.isEmpty(hexString)) {
                try {
                    // Color.parseColor reads #RRGGBB as fully opaque and #AARRGGBB with its own
                    // alpha. So "#000000" becomes black with alpha 255, while "#00000000" has
                    // alpha 0. An unknown format throws IllegalArgumentException, which is caught
                    // below.
                    int color = Color.parseColor(hexString);
                    convert(color);
                } catch (Exception e) {
                    // The failure is logged and swallowed, so a caller cannot tell a bad string
                    // from the constructor alone and must inspect the fields if it needs to know.
                    Logger2.log("TEduBoard", "TEduBoardColor: para error, " + hexString);
                    e.printStackTrace();
                }
            }
        }

        public int toInt() {
            // Packs only RGB as 0xRRGGBB and drops alpha. With channels in 0 to 255 the sum equals
            // a bitwise OR; for example, red 255, green 128, blue 0 gives 0xFF8000 = 16744448.
            return ((red << 16) + (green << 8) + (blue));
        }

        public void set(int r, int g, int b, int a) {
            // Overwrites all four channels in place without range checks. Any other reference to
            // this same object sees the change.
            red = r;
            green = g;
            blue = b;
            alpha = a;
        }

        /**
         * 返回#aarrggbb格式的颜色， 其中透明度为0-255
         */
        public String toHex() {
            // Alpha comes first, matching Android's #AARRGGBB order, and %02x prints lowercase
            // two-digit hex. For example, alpha 255, red 255, green 0 and blue 0 gives
            // "#ffff0000", which the string constructor accepts back.
            return String.format("#%02x%02x%02x%02x",
                    alpha, red, green, blue);
        }

        /**
         * 返回rgba(255,255,255,1.000000)格式的颜色， 其中透明度为0-1.0
         */
        public String toRGBA() {
            // Alpha is rescaled from 0-255 to 0-1 as a double and printed with %f's six decimals.
            // Alpha 128 gives 128/255 = 0.501961, so red 255 with alpha 128 prints
            // "rgba(255,0,0,0.501961)".
            return String.format("rgba(%d,%d,%d,%f)",
                    red, green, blue, ((double) alpha / 255.0));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Requires the exact class, so an instance of a subclass never equals a plain
            // TEduBoardColor, even with the same channels.
            if (o == null || TEduBoardColor.class != o.getClass()) {
                return false;
            }
            TEduBoardColor that = (TEduBoardColor) o;
            // All four channels take part. Two colors with equal RGB but different alpha are
            // therefore unequal, even though toInt gives the same number for both.
            return red == that.red &&
                    green == that.green &&
                    blue == that.blue &&
                    alpha == that.alpha;
        }
    }

    /**
     * Bold is 1 and italic is 2, and 3 is both together, so the values combine like two bit flags.
     */
    public interface TEduBoardTextStyle {
        int TEDU_BOARD_TEXT_STYLE_NORMAL = 0;          //普通
        int TEDU_BOARD_TEXT_STYLE_BOLD = 1;            //加粗
        int TEDU_BOARD_TEXT_STYLE_ITALIC = 2;          //斜体
        int TEDU_BOARD_TEXT_STYLE_BOLD_ITALIC = 3;     //粗斜体
    }

    public interface TEduBoardLineType {
        int TEDU_BOARD_LINE_TYPE_SOLID = 1;           //实线
        int TEDU_BOARD_LINE_TYPE_DOTTED = 2;          //虚线
    }

    public interface TEduBoardArrowType {
        int TEDU_BOARD_ARROW_TYPE_NONE = 1;          //无箭头
        int TEDU_BOARD_ARROW_TYPE_NORMAL = 2;        //普通箭头
        int TEDU_BOARD_ARROW_TYPE_SOLID = 3;         //实体箭头
    }

    public interface TEduBoardFileTranscodeStatus {
        int TEDU_BOARD_FILE_TRANSCODE_ERROR = 1;        //转码错误
        int TEDU_BOARD_FILE_TRANSCODE_UPLOADING = 2;    //上传中
        int TEDU_BOARD_FILE_TRANSCODE_CREATED = 3;      //创建完毕
        int TEDU_BOARD_FILE_TRANSCODE_QUEUE = 4;        //排队中
        int TEDU_BOARD_FILE_TRANSCODE_PROCESSING = 5;   //转码中
        int TEDU_BOARD_FILE_TRANSCODE_FINISHED = 6;     //转码完成
    }

    public interface TEduBoardH5PPTStatus {
        int TEDU_BOARD_H5_PPT_STATUS_LOADING = 1;               //开始加载H5 PPT
        int TEDU_BOARD_H5_PPT_STATUS_LOADED = 2;                //H5 PPT加载完成
        int TEDU_BOARD_H5_PPT_STATUS_CANCEL = 3;                //取消加载H5 PPT
        int TEDU_BOARD_H5_PPT_STATUS_TIMEOUT = 4;               //加载H5 PPT超时
        int TEDU_BOARD_H5_PPT_STATUS_RESOURCES_LOADING_ERROR = 5;   //加载资源错误
        int TEDU_BOARD_H5_PPT_STATUS_RUNTIME_ERROR = 6;         //运行时错误
    }

    /**
     * Corners are numbered clockwise from left-top, 1 to 4.
     */
    public interface TEduBoardPosition {
        int TEDU_BOARD_POSITION_LEFT_TOP = 1;
        int TEDU_BOARD_POSITION_RIGHT_TOP = 2;
        int TEDU_BOARD_POSITION_RIGHT_BOTTOM = 3;
        int TEDU_BOARD_POSITION_LEFT_BOTTOM = 4;
    }

    /**
     * Carrier for setToolTypeTitle. Color is a string here rather than a TEduBoardColor, and every
     * field starts at Java's defaults of 0 and null.
     */
    public static class TEduBoardToolTypeTitleStyle {
        public int position;
        public String color;
        public int size;
        public int style;
    }

    public interface TEduBoardOvalDrawMode {
        int TEDU_BOARD_OVAL_DRAW_MODE_FIX_START = 1;   //固定起点
        int TEDU_BOARD_OVAL_DRAW_MODE_FIX_CENTER = 2;  //固定中心点
    }

    /**
     * 用户身份认证信息
     */
    public static class TEduBoardAuthParam {
        /**
         * Stores the three credentials as given; no null or empty checks are made here.
         */
        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }

        public int sdkAppId;   // 应用id
        public String userId;      // 用户id
        public String userSig;     // 用户签名
    }

    public static class TEduBoardInitParam {
        public TEduBoardInitParam() {
        }

        /**
         * These defaults apply to any field not overwritten before init. Each new instance builds
         * its own TEduBoardColor objects, so changing one instance's colors leaves other instances
         * untouched.
         */
        public String ratio = "16:9";                 //白板比例
        public boolean drawEnable = true;             //白板是否可画
        /**
         * 0xffffffff splits to alpha, red, green and blue all 255, which is opaque white.
         */
        public TEduBoardColor globalBackgroundColor = new TEduBoardColor(0xffffffff);   //全局背景色
        public int toolType = TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_PEN;               //画笔工具
        /**
         * 0xffff0000 splits to alpha 255, red 255, green 0 and blue 0, which is opaque red.
         */
        public TEduBoardColor brushColor = new TEduBoardColor(0xffff0000);              //画笔颜色
        public int brushThin = 100;                   //画笔粗细
        /**
         * 0xff000000 splits to alpha 255 with all color channels 0, which is opaque black.
         */
        public TEduBoardColor textColor = new TEduBoardColor(0xff000000);               //文本颜色
        public int textSize = 320;               //文本字号
        public int textStyle = TEduBoardTextStyle.TEDU_BOARD_TEXT_STYLE_NORMAL;            //文本样式, 默认为普通样式
        public boolean timSync = true;       //是否启动信令消息同步
        public int preloadDepth = 5;                 //预加载深度
        public float smoothLevel = 0;                 //手写顺滑度
        public boolean dataSyncEnable = true;         //是否将本地画板数据传给远端白板。
        public int contentFitMode = TEduBoardContentFitMode.TEDU_BOARD_CONTENT_FIT_MODE_NONE;    //内容适配模式
        public boolean progressEnable = false; //是否显示进度条
        public String progressBarUrl = "";     //进度条皮肤链接
        public int imageTimeout = 10;           //图片加载超时时长
        public boolean systemCursorEnable = false; //是否启用系统光标
        public boolean enableScaleTool = true; //是否显示放大工具
    }

    public static class TEduBoardTranscodeConfig {
        /**
         * Optional settings default to empty strings and false rather than null.
         */
        public String minResolution = ""; //(可选)最小转码分辨率
        public boolean isStaticPPT = false; //(可选)是否转码为静态ppt
        public String thumbnailResolution = "";//(可选)缩略图分辨率
    }

    /**
     * 云端转码文件信息
     */
    public static class TEduBoardTranscodeFileResult {
        /**
         * Leaves every field at its declared default: strings null, pages and progress 0, and
         * status CREATED.
         */
        public TEduBoardTranscodeFileResult() {

        }

        /**
         * Maps fileName to title and downloadUrl to url, leaving taskid, progress and the
         * thumbnail fields unset. title, url, pages and resolution are exactly the four values
         * that addTranscodeFile forwards.
         */
        public TEduBoardTranscodeFileResult(String fileName, String downloadUrl, int pages, String resolution) {
            this.title = fileName;
            this.url = downloadUrl;
            this.pages = pages;
            this.resolution = resolution;
        }

        public String taskid;      //转码任务ID
        public String title;       //文件标题
        public String url;         //转码后文件的下载地址
        public int pages = 0;      //总页数
        public String resolution;  //文件页面的分辨率
        public float progress = 0; //转码进度
        public String thumbnailUrl; //转码缩略图下载地址
        public String thumbnailResolution; //转码缩略图分辨率
        /**
         * Starts at CREATED (3) rather than the lowest value, so a locally built object reports
         * that state until something overwrites it.
         */
        public int status = TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_CREATED; //转码任务状态
    }

    /**
     * A new instance has all three ints at Java's default 0. Both TEduBoardLineType and
     * TEduBoardArrowType start at 1, so 0 matches no constant in either.
     */
    public static class TEduBoardLineStyle {
        public int lineType;
        public int startArrowType;
        public int endArrowType;
    }

    /**
     * 共享文档的信息
     */
    public static class TEduBoardFileInfo {
        /**
         * Stores boardInfoList by reference, not as a copy, so changes made through either
         * reference show in both.
         */
        public TEduBoardFileInfo(String fileId, String title, String downloadUrl, int pageCount, int pageIndex, List<TEduBoardInfo> boardInfoList) {
            this.fileId = fileId;
            this.title = title;
            this.downloadUrl = downloadUrl;
            this.pageCount = pageCount;
            this.pageIndex = pageIndex;
            this.boardInfoList = boardInfoList;
        }

        public String fileId;        //文件唯一标识
        public String title;         //文件标题
        public String downloadUrl;  //下载地址
        public int pageCount;       //总页码
        public int pageIndex;       //当前页码
        public List<TEduBoardInfo> boardInfoList;    //该文件下的白板信息列表

        @Override
        public String toString() {
            // Omits boardInfoList and prints pageIndex under the label currentPageIndex, so the
            // names in log output differ from the field names.
            return "TEduBoardFileInfo{" +
                    "fileId='" + fileId + '\'' +
                    ", title='" + title + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", pageCount=" + pageCount +
                    ", currentPageIndex=" + pageIndex +
                    '}';
        }
    }

    /**
     * 每页白板信息
     */
    public static class TEduBoardInfo {
        public String boardId;            //白板ID
        public TEduBoardColor backgroundColor;  //背景色
        public String backgroundUrl;        //背景图URL

        /**
         * The URL comes before the color in the parameter list. Because boardId and backgroundUrl
         * are both strings, swapping those two still compiles.
         */
        public TEduBoardInfo(String boardId, String backgroundUrl, TEduBoardColor backgroundColor) {
            this.boardId = boardId;
            this.backgroundColor = backgroundColor;
            this.backgroundUrl = backgroundUrl;
        }
    }

    public static class TEduBoardCursorIcon {
        public String cursor = "none"; // 鼠标手势名，如"none"/"pointer"/"progress"等
        public String url = null;  // 鼠标图标url
        public int offsetX = 0;       // 图标焦点的x偏移
        public int offsetY = 0;
    }

    /**
     * 元素类型
     */
    public interface TEduBoardElementType {
        int TEDU_BOARD_ELEMENT_IMAGE = 1;         //图片
        int TEDU_BOARD_ELEMENT_H5 = 2;            //H5
        int TEDU_BOARD_ELEMENT_CUSTOM_GRAPH = 3;  //自定义元素
        int TEDU_BOARD_ELEMENT_AUDIO = 4;         //音频
        int TEDU_BOARD_ELEMENT_GLOBAL_AUDIO = 5;  //全局音频
    }

    public static class TEduBoardElementInfo {
        public String boardId;
        public String elementId;
        public int type;
        public String url;

        /**
         * Stores all four values as given, with no validation.
         */
        public TEduBoardElementInfo(String boardId, String elementId, int type, String url) {
            this.boardId = boardId;
            this.elementId = elementId;
            this.type = type;
            this.url = url;
        }

        @Override
        public String toString() {
            // Prints every field, unlike TEduBoardFileInfo.toString, which leaves its list out.
            return "TEduBoardElementInfo{" +
                    "boardId='" + boardId + '\'' +
                    ", elementId='" + elementId + '\'' +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * 白板工具
     */
    public interface TEduBoardToolType {
        /**
         * Numbers do not follow declaration order: OVAL_SOLID is 7 and RECT_SOLID is 8.
         * TEduBoardInitParam.toolType defaults to PEN (1).
         */
        int TEDU_BOARD_TOOL_TYPE_MOUSE = 0;       //鼠标
        int TEDU_BOARD_TOOL_TYPE_PEN = 1;         //画笔
        int TEDU_BOARD_TOOL_TYPE_ERASER = 2;      //橡皮擦
        int TEDU_BOARD_TOOL_TYPE_LASER = 3;       //激光笔
        int TEDU_BOARD_TOOL_TYPE_LINE = 4;        //直线
        int TEDU_BOARD_TOOL_TYPE_OVAL = 5;        //椭圆
        int TEDU_BOARD_TOOL_TYPE_RECT = 6;        //矩形
        int TEDU_BOARD_TOOL_TYPE_RECT_SOLID = 8;  //实心矩形
        int TEDU_BOARD_TOOL_TYPE_OVAL_SOLID = 7;  //实心椭圆
        int TEDU_BOARD_TOOL_TYPE_POINT_SELECT = 9;//对象选择
        int TEDU_BOARD_TOOL_TYPE_RECT_SELECT = 10; //框选
        int TEDU_BOARD_TOOL_TYPE_TEXT = 11;       //文本
        int TEDU_BOARD_TOOL_TYPE_ZOOM_DRAG = 12;  //放大/拖拽工具
        int TEDU_BOARD_TOOL_TYPE_SQUARE = 13;     //正方形
        int TEDU_BOARD_TOOL_TYPE_SQUARE_SOLID = 14; //实心正方形
        int TEDU_BOARD_TOOL_TYPE_CIRCLE = 15;     //圆形
        int TEDU_BOARD_TOOL_TYPE_CIRCLE_SOLID = 16; //实心圆形
        int TEDU_BOARD_TOOL_TYPE_BOARD_CUSTOM_GRAPH = 17; //自定义图形
    }

    /**
     * 白板事件回调
     */
    public interface TEduBoardCallback {
        /**
         * No method here has a default body, so an implementation passed to addCallback must
         * supply every event, even ones it ignores.
         */
        void onTEBAddBoard(List<String> boardList, String fileId);

        void onTEBAddElement(String elementId, String url);

        void onTEBAddImageElement(String url);

        void onTEBAddImagesFile(String fileId);

        void onTEBAddTranscodeFile(String fileId);

        void onTEBAudioStatusChanged(String elementId, int status, float progress, float duration);

        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);

        void onTEBDeleteBoard(List<String> boardList, String fileId);

        void onTEBDeleteElement(List<String> elementIds);

        void onTEBDeleteFile(String fileId);

        void onTEBError(int code, String msg);

        /**
         * errorCode arrives as a String here, while onTEBFileUploadStatus passes its errorCode as
         * an int.
         */
        void onTEBFileTranscodeProgress(String path, String errorCode, String errorMsg, TEduBoardTranscodeFileResult result);

        /**
         * currentBytes and totalBytes are ints, so the byte counts they can express top out at
         * Integer.MAX_VALUE, about 2 GB.
         */
        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);

        void onTEBFileUploadStatus(String path, int status, int errorCode, String errorMsg);

        void onTEBGotoBoard(String boardId, String fileId);

        void onTEBGotoStep(int currentStep, int totalStep);

        void onTEBH5FileStatusChanged(String fileId, int status);

        void onTEBH5PPTStatusChanged(int status, String fileId, String message);

        void onTEBHistroyDataSyncCompleted();

        void onTEBImageStatusChanged(String boardId, String url, int status);

        void onTEBInit();

        void onTEBRectSelected();

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBRefresh();

        void onTEBSetBackgroundImage(String url);

        void onTEBSnapshot(String path, int code, String msg);

        void onTEBSwitchFile(String fileId);

        void onTEBSyncData(String data);

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);

        void onTEBWarning(int code, String msg);
    }

    /**
     * 暂停音频
     *
     * @param id 音频ID
     */
    public void pauseAudio(String id) {
        // Audio calls take the id of an audio element. Like every instance method here, this one
        // forwards straight to the delegate with no checks.
        mImpl.pauseAudio(id);
    }

    /**
     * 播放音频
     *
     * @param id 音频ID
     */
    public void playAudio(String id) {
        mImpl.playAudio(id);
    }

    /**
     * 获取音频音量
     *
     * @param id 音频ID
     * @return 音量
     */
    public float getAudioVolume(String id) {
        // The value comes entirely from the delegate; this facade caches nothing.
        return mImpl.getAudioVolume(id);
    }

    /**
     * 设置音频进度
     *
     * @param id   音频ID
     * @param time 目标位置
     */
    public void seekAudio(String id, float time) {
        mImpl.seekAudio(id, time);
    }

    /**
     * 设置音频音量
     *
     * @param id     音频ID
     * @param volume 音量
     */
    public void setAudioVolume(String id, float volume) {
        mImpl.setAudioVolume(id, volume);
    }

    /**
     * 是否启用音频控制
     *
     * @param enable true 启用/false 禁用
     */
    public void enableAudioControl(boolean enable) {
        mImpl.enableAudioControl(enable);
    }

    /**
     * 设置下一个文本输入的ID
     *
     * @param id      ID，唯一标识名
     * @param isUnify 是否统一
     */
    public void setNextTextInput(String id, boolean isUnify) {
        mImpl.setNextTextInput(id, isUnify);
    }

    /**
     * 添加自定义元素
     *
     * @param type 自定义元素类型
     * @param data 自定义元素数据
     * @return 元素 ID。
     */
    public String addElement(int type, String data) {
        // Returns whatever id the delegate produces, unaltered.
        return mImpl.addElement(type, data);
    }

    /**
     * 删除自定义元素
     *
     * @param elementId 自定义元素 ID
     */
    public void removeElement(String elementId) {
        mImpl.removeElement(elementId);
    }

    /**
     * 获取白板中的元素列表
     *
     * @param boardId 白板ID
     * @return 元素信息列表
     */
    public List<TEduBoardElementInfo> getBoardElementList(String boardId) {
        // The list comes from the delegate as is; this class neither copies nor filters it.
        return mImpl.getBoardElementList(boardId);
    }

    /**
     * 添加H5文件
     *
     * @param url h5文件URL
     * @return id URL对应的唯一标识符
     */
    public String addH5File(String url) {
        return mImpl.addH5File(url);
    }

    /**
     * 添加图片文件
     *
     * @param url 图片URL
     */
    public void addImageElement(String url) {
        mImpl.addImageElement(url);
    }

    /**
     * 路由至文件页面
     *
     * @param fileId    文件ID
     * @param boardId   白板ID
     * @param groupSize 动画步数
     */
    public void switchFile(String fileId, String boardId, int groupSize) {
        // This three-argument form also passes groupSize. The one-argument switchFile further down
        // sends only the file id.
        mImpl.switchFile(fileId, boardId, groupSize);
    }

    /**
     * 下一动画步
     */
    public void nextStep() {
        mImpl.nextStep();
    }

    /**
     * 前一动画步
     */
    public void prevStep() {
        mImpl.prevStep();
    }

    /**
     * 获取SDK版本号
     *
     * @return 版本号，字符串
     */
    public static String getVersion() {
        // Static, so it works before any controller exists and needs no Context; it calls the
        // delegate class's static getVersion.
        return TEduBoardControllerImpl.getVersion();
    }

    public void addBackupDomain(String domain, String backup, int weight) {
        // Arguments pass through in the same order. removeBackupDomain identifies an entry by the
        // same domain and backup pair, without the weight.
        mImpl.addBackupDomain(domain, backup, weight);
    }

    public void removeBackupDomain(String domain, String backup) {
        mImpl.removeBackupDomain(domain, backup);
    }

    /**
     * 初始化TEduBoardController对象, 用于连接白板
     *
     * @param authParam 用户身份认证信息
     * @param role      角色
     * @param initParam 白板初始化参数
     */
    public void init(TEduBoardAuthParam authParam, int role, TEduBoardInitParam initParam) {
        // role is a raw int with no constant set declared in this class. authParam and initParam
        // are passed as the same objects, not copies.
        mImpl.init(authParam, role, initParam);
    }

    /**
     * 获取白板渲染视图
     */
    public View getBoardRenderView() {
        // Returned as the delegate gives it; this class neither creates nor caches the view.
        return mImpl.getBoardRenderView();
    }

    /**
     * 注册回调
     */
    public void addCallback(TEduBoardCallback callback) {
        // addCallback and removeCallback hand the given TEduBoardCallback reference to the
        // delegate; this class keeps no list of its own.
        mImpl.addCallback(callback);
    }

    /**
     * 取消注册回调
     */
    public void removeCallback(TEduBoardCallback callback) {
        mImpl.removeCallback(callback);
    }

    /**
     * 刷新界面
     */
    public void refresh() {
        mImpl.refresh();
    }

    /**
     * 重置白板
     */
    public void reset() {
        mImpl.reset();
    }

    /**
     * 清屏
     *
     * @param clearBackground 是否同时清除背景
     */
    public void clear(boolean clearBackground) {
        // Two clear overloads exist: this one takes a background flag, and the next takes history
        // and remote flags. Both forward their flags unchanged.
        mImpl.clear(clearBackground);
    }

    /**
     * 清屏
     */
    public void clear(boolean clearHistory, boolean clearRemote) {
        mImpl.clear(clearHistory, clearRemote);
    }

    /**
     * 清除文件的涂鸦
     *
     * @param fileId 文件ID
     */
    public void clearFileDraws(String fileId) {
        mImpl.clearFileDraws(fileId);
    }

    /**
     * 鉴权成功后，启动同步历史数据
     */
    public void syncAndReload() {
        mImpl.syncAndReload();
    }

    /**
     * 销毁TEduBoardController对象， 在结束使用时调用
     */
    public void uninit() {
        // The delegate field stays set after this call, so this class does not stop later calls
        // from reaching the delegate.
        mImpl.uninit();
    }

    /**
     * 将本地画板数据传给其他设备。
     */
    public void addSyncData(String data) {
        mImpl.addSyncData(data);
    }

    /**
     * 获取历史同步数据开始时间
     *
     * @return 同步时间
     */
    public long getSyncTime() {
        // Returned as a long straight from the delegate, with no unit conversion here.
        return mImpl.getSyncTime();
    }

    /**
     * 设置白板数据是否参与同步
     *
     * @param enable true开启/false关闭
     */
    public void setDataSyncEnable(boolean enable) {
        mImpl.setDataSyncEnable(enable);
    }

    /**
     * 设置共享工具模式(教具）
     *
     * @param toolType 教具类型
     */
    public void setToolType(int toolType) {
        mImpl.setToolType(toolType);
    }

    /**
     * 设置绘笔颜色
     *
     * @param color 颜色
     */
    public void setBrushColor(TEduBoardColor color) {
        // The TEduBoardColor object is passed by reference, not copied.
        mImpl.setBrushColor(color);
    }

    /**
     * 设置绘笔粗细
     *
     * @param thin 笔宽
     */
    public void setBrushThin(int thin) {
        mImpl.setBrushThin(thin);
    }

    /**
     * 设置文本颜色
     *
     * @param color 文本颜色。
     */
    public void setTextColor(TEduBoardColor color) {
        mImpl.setTextColor(color);
    }

    /**
     * 设置文本大小
     *
     * @param size 文本大小
     */
    public void setTextSize(int size) {
        mImpl.setTextSize(size);
    }

    /**
     * 设置文本风格
     *
     * @param style 文本样式(0 正常 1 粗体 2 斜体 3 粗斜体)
     */
    public void setTextStyle(int style) {
        mImpl.setTextStyle(style);
    }

    /**
     * 设置背景色
     *
     * @param color 颜色
     */
    public void setBackgroundColor(TEduBoardColor color) {
        mImpl.setBackgroundColor(color);
    }

    /**
     * 获取背景色
     *
     * @return 背景色
     */
    public TEduBoardColor getBackgroundColor() {
        return mImpl.getBackgroundColor();
    }

    /**
     * 设置画笔工具移动时鼠标样式
     *
     * @param type      工具类型
     * @param iconStyle 鼠标样式
     */
    public void setCursorIcon(int type, TEduBoardCursorIcon iconStyle) {
        mImpl.setCursorIcon(type, iconStyle);
    }

    /**
     * 设置远端光标是否可见
     *
     * @param flag true 可见/false 不可见
     */
    public void setRemoteCursorVisible(boolean flag) {
        mImpl.setRemoteCursorVisible(flag);
    }

    /**
     * 缩放/拖拽模式下的缩放鼠标样式
     *
     * @param iconZoomIn  放大鼠标样式
     * @param iconZoomOut 缩小鼠标样式
     */
    public void setZoomCursorIcon(TEduBoardCursorIcon iconZoomIn, TEduBoardCursorIcon iconZoomOut) {
        mImpl.setZoomCursorIcon(iconZoomIn, iconZoomOut);
    }

    /**
     * 设置画板缩放比例
     *
     * @param ratio 缩放比例（百分比）
     */
    public void setBoardScale(int ratio) {
        mImpl.setBoardScale(ratio);
    }

    /**
     * 设置画板比例
     *
     * @param ratio 画板比例
     */
    public void setBoardRatio(String ratio) {
        mImpl.setBoardRatio(ratio);
    }

    /**
     * 设置画板是否可画，只影响用户行为
     *
     * @param enable true开启画笔/false禁用画笔
     */
    public void setDrawEnable(boolean enable) {
        mImpl.setDrawEnable(enable);
    }

    /**
     * 设置同步播放视频状态
     *
     * @param enable true：开启同步播放视频，false：关闭同步播放视频
     */
    public void setSyncVideoStatusEnable(boolean enable) {
        mImpl.setSyncVideoStatusEnable(enable);
    }

    /**
     * 开始同步播放视频状态
     */
    public void startSyncVideoStatus(int statusCode) {
        // statusCode is forwarded as a raw int with no validation here.
        mImpl.startSyncVideoStatus(statusCode);
    }

    /**
     * 停止同步播放视频状态
     */
    public void stopSyncVideoStatus() {
        mImpl.stopSyncVideoStatus();
    }

    /**
     * 跳转播放进度
     *
     * @param time 视频播放时间
     */
    public void seekVideo(float time) {
        mImpl.seekVideo(time);
    }

    /**
     * 播放视频
     */
    public void playVideo() {
        mImpl.playVideo();
    }

    /**
     * 暂停视频
     */
    public void pauseVideo() {
        mImpl.pauseVideo();
    }

    /**
     * 设置同步播放音频状态
     *
     * @param enable true：开启同步播放音频，false：关闭同步播放音频
     */
    public void setSyncAudioStatusEnable(boolean enable) {
        mImpl.setSyncAudioStatusEnable(enable);
    }

    /**
     * 同步各端(包括本地)的时间轴
     *
     * @param id   ID
     * @param time 时间
     */
    public void syncRemoteTime(String id, long time) {
        mImpl.syncRemoteTime(id, time);
    }

    /**
     * 是否显示视频播放控制条
     *
     * @param showControl true 显示/false 不显示
     */
    public void showVideoControl(boolean showControl) {
        mImpl.showVideoControl(showControl);
    }

    /**
     * 设置手写工具模式
     *
     * @param mode 手写模式. true 开启/false 禁用
     */
    public void setHandwritingEnable(boolean mode) {
        mImpl.setHandwritingEnable(mode);
    }

    /**
     * 设置放大工具的缩放比例
     *
     * @param ratio 缩放比例
     */
    public void setScaleToolRatio(int ratio) {
        mImpl.setScaleToolRatio(ratio);
    }

    /**
     * 设置缩放锚点
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setScaleAnchor(float x, float y) {
        mImpl.setScaleAnchor(x, y);
    }

    /**
     * 添加图片到白板上
     *
     * @param files 图片URL列表
     * @return TEduBoard对象对应的唯一标识符
     */
    public String addImagesFile(List<String> files) {
        // The list object is passed as is, not copied.
        return mImpl.addImagesFile(files);
    }

    /**
     * 添加云端转码文档到 TEduBoard
     *
     * @param transcodeFileResult 待添加的文件信息
     * @return TEduBoard对象对应的唯一标识符
     */
    public String addTranscodeFile(TEduBoardTranscodeFileResult transcodeFileResult, boolean useSmooth) {
        // A null result returns the empty string without calling the delegate, so the caller gets
        // "" rather than an exception.
        if (transcodeFileResult != null) {
            // Only title, resolution, url and pages are forwarded, in that order, followed by
            // useSmooth; taskid, progress, status and the thumbnail fields are ignored. For
            // example, new TEduBoardTranscodeFileResult("a.pptx", url, 12, "1024x768") forwards
            // "a.pptx", "1024x768", url and 12.
            return mImpl.addTranscodeFile(transcodeFileResult.title, transcodeFileResult.resolution, transcodeFileResult.url, transcodeFileResult.pages, useSmooth);
        }
        return "";
    }

    /**
     * 发起文件转码
     *
     * @param path   文件路径
     * @param config 转码参数
     */
    public void applyFileTranscode(String path, TEduBoardTranscodeConfig config) {
        mImpl.applyFileTranscode(path, config);
    }

    /**
     * 添加视频链接到白板上
     *
     * @param url 视频URL
     * @return TEduBoard对象对应的唯一标识符
     */
    public String addVideoFile(String url) {
        return mImpl.addVideoFile(url);
    }

    /**
     * 跳转到指定白板页
     *
     * @param boardId 白板ID
     */
    public void gotoBoard(String boardId) {
        // The one-argument form always passes force = false; the two-argument overload below lets
        // the caller choose.
        mImpl.gotoBoard(boardId, false);
    }

    /**
     * 跳转到指定白板页
     *
     * @param boardId 白板ID
     */
    public void gotoBoard(String boardId, boolean force) {
        mImpl.gotoBoard(boardId, force);
    }

    /**
     * 添加白板
     *
     * @return 白板的唯一标识符(Id)
     */
    public String addBoard(String boardId) {
        return mImpl.addBoard(boardId);
    }

    /**
     * 删除一页白板
     *
     * @param boardId 操作的页ID
     */
    public void deleteBoard(String boardId) {
        mImpl.deleteBoard(boardId);
    }

    /**
     * 获取白板上所有文件列表
     *
     * @return 文件列表
     */
    public List<TEduBoardFileInfo> getFileInfoList() {
        return mImpl.getFileInfoList();
    }

    /**
     * 获取文件的缩略图
     *
     * @param fileId 请求的文件ID
     * @return 返回文件的缩略图地址列表
     */
    public List<String> getThumbnailImages(String fileId) {
        return mImpl.getThumbnailImages(fileId);
    }

    /**
     * 查询文件转码进度
     *
     * @param taskid 转码任务的唯一标识
     */
    public void getFileTranscodeProgress(String taskid) {
        mImpl.getFileTranscodeProgress(taskid);
    }

    /**
     * 查看当前白板正在显示的文件
     *
     * @return 文件的唯一标识
     */
    public String getCurrentFile() {
        return mImpl.getCurrentFile();
    }

    /**
     * 查看当前白板正在显示的白板
     *
     * @return 页的唯一标识
     */
    public String getCurrentBoard() {
        return mImpl.getCurrentBoard();
    }

    /**
     * 获取白板比例
     */
    public String getBoardRatio() {
        return mImpl.getBoardRatio();
    }

    /**
     * 获取白板缩放比例
     */
    public int getBoardScale() {
        return mImpl.getBoardScale();
    }

    /**
     * 获取全局背景色
     */
    public TEduBoardColor getGlobalBackgroundColor() {
        return mImpl.getGlobalBackgroundColor();
    }

    /**
     * 获取绘笔颜色
     */
    public TEduBoardColor getBrushColor() {
        return mImpl.getBrushColor();
    }

    /**
     * 获取绘笔粗细
     */
    public int getBrushThin() {
        return mImpl.getBrushThin();
    }

    /**
     * 获取字体大小
     */
    public int getTextSize() {
        return mImpl.getTextSize();
    }

    /**
     * 获取字体样式
     */
    public int getTextStyle() {
        return mImpl.getTextStyle();
    }

    /**
     * 获取所有页的ID
     *
     * @return 白板ID列表
     */
    public List<String> getBoardList() {
        return mImpl.getBoardList();
    }

    /**
     * 获取文件中所有页的ID
     *
     * @return 白板ID列表
     */
    public List<String> getFileBoardList(String fileId) {
        return mImpl.getFileBoardList(fileId);
    }

    /**
     * 获取指定共享文档的信息
     *
     * @param fileId 文档唯一标识
     */
    public TEduBoardFileInfo getFileInfo(String fileId) {
        return mImpl.getFileInfo(fileId);
    }

    /**
     * 删除一个文件
     *
     * @param fileId 操作的文档ID
     */
    public void deleteFile(String fileId) {
        mImpl.deleteFile(fileId);
    }

    /**
     * 路由至文件
     *
     * @param fileId 文件ID
     */
    public void switchFile(String fileId) {
        // Sends only the file id, unlike the three-argument switchFile above.
        mImpl.switchFile(fileId);
    }

    /**
     * 回退上一步操作
     */
    public void undo() {
        mImpl.undo();
    }

    /**
     * 取消回退操作
     */
    public void redo() {
        mImpl.redo();
    }

    /**
     * 设置白板内容适配模式
     *
     * @param mode 白板内容适配模式
     */
    public void setBoardContentFitMode(int mode) {
        mImpl.setBoardContentFitMode(mode);
    }

    /**
     * 获取白板内容适配模式
     *
     * @return 白板内容适配模式
     */
    public int getBoardContentFitMode() {
        return mImpl.getBoardContentFitMode();
    }

    /**
     * 获取画笔工具
     *
     * @return 画笔工具ID
     */
    public int getToolType() {
        return mImpl.getToolType();
    }

    /**
     * 获取白板数据参与同步开关
     *
     * @return true 开启/false 关闭
     */
    public boolean isDataSyncEnable() {
        return mImpl.isDataSyncEnable();
    }

    /**
     * 获取画板是否可画开关
     *
     * @return true 开启/false 关闭
     */
    public boolean isDrawEnable() {
        return mImpl.isDrawEnable();
    }

    /**
     * 获取手写工具开关
     *
     * @return true 开启/false 关闭
     */
    public boolean isHandwritingEnable() {
        return mImpl.isHandwritingEnable();
    }

    /**
     * 获取绘图笔形样式
     *
     * @return lineStyle 笔形样式实例
     */
    public TEduBoardLineStyle getLineStyle() {
        return mImpl.getLineStyle();
    }

    /**
     * 设置绘笔类型
     *
     * @param lineStyle 笔形样式实例
     */
    public void setLineStyle(TEduBoardLineStyle lineStyle) {
        mImpl.setLineStyle(lineStyle);
    }

    /**
     * 获取圆/椭圆绘制模式
     *
     * @return 返回绘制模式，详见 TEduBoardOvalDrawMode 说明
     */
    public int getOvalDrawMode() {
        return mImpl.getOvalDrawMode();
    }

    /**
     * 设置圆/椭圆绘制模式
     *
     * @param mode 绘制模式，详见 TEduBoardOvalDrawMode 说明。
     */
    public void setOvalDrawMode(int mode) {
        mImpl.setOvalDrawMode(mode);
    }

    /**
     * 获取文本颜色
     */
    public TEduBoardColor getTextColor() {
        return mImpl.getTextColor();
    }

    /**
     * 设置背景为网页内容
     *
     * @param url 背景网页 url
     */
    public void setBackgroundH5(String url) {
        mImpl.setBackgroundH5(url);
    }

    /**
     * 设置背景图片
     *
     * @param url  图片 url
     * @param mode 适配模式
     */
    public void setBackgroundImage(String url, int mode) {
        mImpl.setBackgroundImage(url, mode);
    }

    public void prevBoard(boolean force) {
        // The force flag goes through as given. The no-argument prevBoard and nextBoard below
        // always pass false.
        mImpl.prevBoard(force);
    }

    public void nextBoard(boolean force) {
        mImpl.nextBoard(force);
    }

    /**
     * 进入上一页白板
     */
    public void prevBoard() {
        mImpl.prevBoard(false);
    }

    /**
     * 进入下一页白板
     */
    public void nextBoard() {
        mImpl.nextBoard(false);
    }

    /**
     * 设置有权限操作白板的用户列表
     */
    public void setAccessibleUsers(List<String> users) {
        // The list is forwarded by reference, not copied.
        mImpl.setAccessibleUsers(users);
    }

    /**
     * 设置工具类型文字提示样式
     *
     * @param text  提示文字
     * @param style 样式
     */
    public void setToolTypeTitle(String text, TEduBoardToolTypeTitleStyle style) {
        mImpl.setToolTypeTitle(text, style);
    }

    public void setSystemCursorEnable(boolean enable) {
        mImpl.setSystemCursorEnable(enable);
    }

    public void setGlobalBackgroundColor(TEduBoardColor color) {
        mImpl.setGlobalBackgroundColor(color);
    }

    public void snapshot(TEduBoardSnapshotInfo info) {
        // The info object is forwarded as is. Its package-private isInvalid treats a null or empty
        // path as invalid.
        mImpl.snapshot(info);
    }
}
