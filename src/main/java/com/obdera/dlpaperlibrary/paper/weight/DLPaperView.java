/*
 * Web view that shows a course handout page, highlights the section matching the player position
 * and reports section clicks back to the player. init loads a blank asset page and registers a
 * JavaScript bridge named js. Content from onGetPaperSuccess is pushed only once that page has
 * finished loading; otherwise it is held until onPageFinished. Page functions are driven through
 * javascript: urls whose arguments are escaped by toJsStringContent, and the bridge serves
 * content, the image path, clicks and the scroll position. Reading positions are saved to and
 * restored from CommonRecordDBManager once needRecordPagerPosition has set a key.
 */
package com.obdera.dlpaperlibrary.paper.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obdera.dlconfig.dlutil.crypto.Encoder;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlpaperlibrary.paper.DLPaperManager;
import com.obdera.dlpaperlibrary.paper.DLPaperSetting;
import com.obdera.dlpaperlibrary.paper.PaperUtil;
import com.obdera.dlpaperlibrary.paper.entity.TimePoint;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public class DLPaperView extends WebView implements DLPaperListener {
  /**
   * Bit flags for setSupportOperation that can be combined; for example 3 enables both night mode
   * and font size.
   */
  public final static int SUPPORT_OPERATION_NIGHT_MODEL = 1;
  public final static int SUPPORT_OPERATION_FONT_SIZE = 2;
  public static final String TAG = DLPaperView.class.getSimpleName();
  private List<TimePoint> mTimePoints;
  private DLPaperSetting mPaperSetting;
  /**
   * 保存当前讲义是哪一段
   */
  private String mDivId;
  /**
   * 保存网络请求讲义内容
   */
  private String mHtml;
  /**
   * 是否强制刷新
   */
  private boolean isForceRefresh = false;
  private ClickPaperListener mClickPaperListener;
  /**
   * mKey, mType and mUid identify the record that stores the scroll position; mPosition is the
   * last saved position, read in needRecordPagerPosition.
   */
  private String mKey, mType, mUid, mPosition;
  private OnWebLoadListener webLoadListener;
  /**
   * isLoadFinish turns true once the page finishes loading; isLoadFinishLater marks content that
   * arrived earlier and must be pushed in onPageFinished.
   */
  private boolean isLoadFinish = false;
  private boolean isLoadFinishLater = false;
  private String mDownloadImgPath;
  /**
   * When true, section clicks coming from the page are ignored.
   */
  private boolean isInterceptClick;
  private int supportOperation;

  public DLPaperView(Context context) {
    super(context);
    init();
  }

  /**
   * 跳转到上次阅读位置
   */
  private void loadLastPotion() {
    // Skipped unless a record key is set and a saved position was found.
    if (!TextUtils.isEmpty(mKey) && !TextUtils.isEmpty(mPosition)) {
      loadUrl("javascript:scrollWindow('" + toJsStringContent(mPosition) + "')");
    }
  }

  /**
   * Turns every character other than an ASCII letter or digit into a backslash, the letter u and
   * four hex digits, so the value cannot end a single-quoted JavaScript literal. For example,
   * '#fff' becomes that escape with 0023 followed by fff. A null value becomes the text null.
   */
  private static String toJsStringContent(String value) {
    String text = String.valueOf(value);
    StringBuilder sb = new StringBuilder(text.length() * 2);
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        // A char is 16 bits, so the hex form has one to four digits and is left-padded with zeros
        // to four; a space (0x20) gives 0020.
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) {
          sb.append('0');
        }
        sb.append(hex);
      }
    }
    return sb.toString();
  }

  /**
   * 切换日间
   */
  private void setStyleDay() {
    loadUrl("javascript:setStyleDay()");
  }

  /**
   * 切换夜间
   */
  private void setStyleNight() {
    loadUrl("javascript:setStyleNight()");
  }

  @SuppressLint("SetJavaScriptEnabled")
  protected void init() {
    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDomStorageEnabled(true);
    this.setVerticalScrollbarOverlay(true);
    settings.setSupportZoom(true);
    this.setWebChromeClient(new MyWebChromeClient());
    this.setWebViewClient(new PaperWebViewClient());
    // The bridge is registered under the name js, and its annotated methods are what the page can
    // call.
    this.addJavascriptInterface(new JavaScriptInterface(), "js");
    // A blank asset page is loaded first; content is pushed only after it finishes, see
    // onGetPaperSuccess and onPageFinished.
    this.loadUrl("file:///android_asset/dl_player_blank.html");
    this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    mPaperSetting = DLPaperSetting.getInstance();
  }

  public boolean isPaperDayTag() {
    if (mPaperSetting != null) {
      return mPaperSetting.isPaperDayTag();
    }
    // Defaults to day style when no setting object exists.
    return true;
  }

  public void needRecordPagerPosition(String key, String type, String uid) {
    mKey = key;
    mType = type;
    mUid = uid;
    // Looks up the stored scroll position for this key and user; loadLastPotion uses it once
    // content is shown.
    mPosition = CommonRecordDBManager.getInstance().getPagerRecord(key, uid);
  }

  @Override
  public void onDownloadPath(String path) {
    if (StringUtil.isEmpty(path)) {
      return;
    }
    // The directory handed to the page through getPath is the given path plus /img/.
    mDownloadImgPath = path + "/img/";
  }

  @Override
  public void onGetPaperFail() {}

  @Override
  public void onGetPaperSuccess(String html) {
    mHtml = html;
     // The page is already loaded, so the content is set now and the reading position is restored
     // 400 ms later.
     if (isLoadFinish) {
      loadUrl("javascript:setContent()");
      postDelayed(
          new Runnable() {
            @Override
            public void run() {
              loadLastPotion();
            }
          },
          400);
    } else {
      // The page is not ready yet, so onPageFinished will push the content when loading ends.
      isLoadFinishLater = true;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (TextUtils.isEmpty(mKey)) {
      return;
    }
    // Asks the page for its scroll position, but only when a record key is set; the bridge method
    // getScrollWindow stores a reported position.
    loadUrl("javascript:getScrollWindow()");
  }

  @Override
  public void onRelease() {
    // Clears content, time points, current section and click listener; afterwards getContent
    // returns empty and syncPlayer does nothing.
    mTimePoints = null;
    mHtml = "";
    mDivId = "";
    mClickPaperListener=null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restores the position only after the page has loaded; Looper.getQueue exists from API 23,
    // hence the version check.
    if (isLoadFinish && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Looper.getMainLooper()
          .getQueue()
          .addIdleHandler(
              new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                  loadLastPotion();
                  // Returning false removes the handler, so it runs once per resume.
                  return false;
                }
              });
    }
  }
  public void setStyleType(boolean isDay) {
    // Ignored unless the night mode flag was set through setSupportOperation.
    if ((supportOperation & SUPPORT_OPERATION_NIGHT_MODEL) != SUPPORT_OPERATION_NIGHT_MODEL) {
      return;
    }
    if (isDay) {
      setStyleDay();
    } else {
      setStyleNight();
    }
    if (mPaperSetting != null) {
      // The chosen mode is saved so onPageFinished can reapply it.
      mPaperSetting.setPaperDayNightTag(isDay);
    }
  }
  public void setFontSize(int size) {
    // Ignored unless the font size flag was set.
    if ((supportOperation & SUPPORT_OPERATION_FONT_SIZE) != SUPPORT_OPERATION_FONT_SIZE) {
      return;
    }
    WebSettings settings = getSettings();
    if (settings == null) {
      return;
    }
    // Only 60, 80, 100, 120 and 140 are applied as text zoom percentages; any other value falls
    // back to 100, while the raw size is still saved below.
    switch (size) {
      case 60:
        settings.setTextZoom(60);
        break;
      case 80:
        settings.setTextZoom(80);
        break;
      case 100:
        settings.setTextZoom(100);
        break;
      case 120:
        settings.setTextZoom(120);
        break;
      case 140:
        settings.setTextZoom(140);
        break;
      default:
        settings.setTextZoom(100);
    }
    if (mPaperSetting != null) {
      mPaperSetting.setPaperFontSize(size);
    }
  }
  public void setSupportOperation(int supportOperation) {
    this.supportOperation = supportOperation;
  }

  @Override
  public void onTimeListFail() {

  }

  class PaperWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      // Reapplies the saved font size, day or night style and background color on each page load,
      // still subject to the supportOperation flags.
      if (mPaperSetting != null) {
        setFontSize(mPaperSetting.getPaperFontSize());
        setStyleType(mPaperSetting.isPaperDayTag());
        setBackgroundColor(mPaperSetting.getPaperBgColor());
      }

      // Content that arrived before loading finished is pushed here, with the same 400 ms delayed
      // position restore as onGetPaperSuccess.
      if (isLoadFinishLater) {
        loadUrl("javascript:setContent()");
        postDelayed(
            new Runnable() {
              @Override
              public void run() {
                loadLastPotion();
              }
            },
            400);
      }
      // Set last, so content arriving from now on is pushed straight away.
      isLoadFinish = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      // With a listener set, its return value decides whether the url load is taken over;
      // otherwise default handling applies.
      if (webLoadListener != null) {
        return webLoadListener.intercepteWebPage(url);
      } else {
        return super.shouldOverrideUrlLoading(webView, url);
      }
    }
  }

  public void setBackgroundColor(String value) {
    loadUrl("javascript:setBackgroundColor('" + toJsStringContent(value) + "')");
  }

  /**
   * 为WebView传入字体颜色color 改变字体的颜色
   *
   * @param value 颜色值 如：#fff
   */
  public void setTextColor(String value) {
    loadUrl("javascript:setTextColor('" + toJsStringContent(value) + "')");
  }

  public void setClickPaperListener(ClickPaperListener paperListener) {
    mClickPaperListener = paperListener;
  }
  /**
   * 添加点击事件
   */
  class JavaScriptInterface {
    @JavascriptInterface
    public void syncPlayer(String divId) {
      // Clicks are dropped while interception is on, or when no listener or time list is present.
      if (isInterceptClick) {
        return;
      }
      if (mClickPaperListener == null || mTimePoints == null) {
        return;
      }
      // Maps the clicked section id to its time point in seconds; the listener receives
      // milliseconds.
      int ts = PaperUtil.getTimePointByDivID(mTimePoints, divId);
      //回调时间秒转毫秒
      mClickPaperListener.onSyncPlayer(PaperUtil.sToMs(ts));
    }

    @JavascriptInterface
    public String getPath() {
      // Null until onDownloadPath receives a non-empty path.
      return mDownloadImgPath;
    }

    @JavascriptInterface
    public String unescape(String content) {
      try {
        return Encoder.unescape(content);
      } catch (Exception e) {
        e.printStackTrace();
        // On a decoding failure the page receives a fixed handout-failed-to-load message instead
        // of the content.
        return "讲义加载失败";
      }
    }

    @JavascriptInterface
    public String getContent() {
      if (StringUtil.isEmpty(mHtml)) {
        return "";
      }
      // Content is escaped before crossing the bridge; unescape is the bridge's matching reverse
      // step.
      return Encoder.escape(mHtml);
    }

    @JavascriptInterface
    public void getScrollWindow(String position) {
      // Stores the reported position under the key, type and user set in needRecordPagerPosition.
      CommonRecordDBManager.getInstance()
          .updatePagerRecord(mKey, String.valueOf(position), mType, mUid);
    }

    @JavascriptInterface
    public void openImg(String imgLink) {
      // Image taps go to the behavior listener held by DLPaperManager, if one is registered.
      if (DLPaperManager.getInstance().mDLPaperBehaviorListener != null) {
        DLPaperManager.getInstance().mDLPaperBehaviorListener.openImg(DLPaperView.this, imgLink);
      }
    }
  }
  /**
   * 禁止弹出框
   */
  final class MyWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      // Every alert is confirmed at once and reported as handled, so no dialog appears.
      result.confirm();
      return true;
    }
  }

  public void setInterceptClick(boolean interceptClick) {
    isInterceptClick = interceptClick;
  }

  public void setPageMsg(String msg) {
    loadUrl("javascript:setPageMsg('" + toJsStringContent(msg) + "')");
  }

  @Override
  public void onShowPaperMsg(String msg) {
    // Empty messages are not sent to the page.
    if (!StringUtil.isEmpty(msg)) {
      setPageMsg(msg);
    }
  }

  public void setOnWebLoadListener(OnWebLoadListener webLoadListener) {
    this.webLoadListener = webLoadListener;
  }

  public void showLoading() {
    loadUrl("javascript:showLoading()");
  }

  @Override
  public void onTimeListSuccess(List<TimePoint> timePoints) {
    mTimePoints = timePoints;
  }

  /**
   * 播放器进度改变时，更新高亮滚动
   */
  @Override
  public void onUpdatePlayPosition(long position) {
    if (mTimePoints == null) {
      return;
    }
    // The position arrives in milliseconds and is converted to seconds before the section id is
    // looked up.
    String uDivID = PaperUtil.getDivIDByTimePoint(mTimePoints, PaperUtil.msTos(position));
    // The page is told to highlight a section only when the id is non-empty and differs from the
    // current one, or when a refresh was forced; the force flag is cleared after one use.
    if (StringUtil.isNotNull(uDivID)
        && (isForceRefresh || !uDivID.equals(mDivId))) {
      isForceRefresh = false;
      mDivId = uDivID;
      loadUrl("javascript:setDIV('" + toJsStringContent(mDivId) + "')");
    }
  }

  public void setForceRefresh(boolean forceRefresh) {
    isForceRefresh = forceRefresh;
  }
}
