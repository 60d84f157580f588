/*
 * Shows exam questions in a WebView. It loads a local asset page, then pushes text into it through
 * the page's setContent and setParent JavaScript functions, retrying every 100 ms through a
 * handler until onPageFinished has fired. After each push it injects a script that sends image
 * clicks to the JavaScript bridge registered as demo. Images the page loads over http are cached
 * on external storage under a file name signed from their URL, and are downloaded on a background
 * thread when no cached file exists. Touch down and up events go to an optional listener.
 */
package com.obdera.revenue.course.player.pointtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.codec.EncodeUtil;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.ImageUtil;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.SDCardUtil;

import java.io.File;

@SuppressLint("HandlerLeak")
public class ExamView extends WebView {
	/**
	 * Kept for the network check in onLoadResource.
	 */
	private Context context;
	/**
	 * The page loaded here must define the setContent and setParent functions that loadContent and
	 * loadParent call.
	 */
	public static final String BLANK_PAGE = "file:///android_asset/ExamView.html";
	/**
	 * Cache folder for downloaded images, set once in init.
	 */
	private String imagepath;
	/**
	 * Becomes true at the first onPageFinished, and nothing in this class sets it back to false.
	 */
	private boolean paperFinished = false;
	private JavaScriptInterface javaScriptInterface;

	/**
	 * 页面未加载完成时延迟加载内容
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// What 1 goes back to loadContent and what 2 to loadParent, and each may queue itself
			// again. A message therefore cycles every 100 ms until the page has finished loading.
			switch (msg.what) {
			case 1:
				loadContent((String) msg.obj);
				break;
			case 2:
				loadParent((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	};

	public ExamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public ExamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ExamView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void init() {
		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);// 可用JS
		settings.setSaveFormData(false);// 不保存表单数据
		settings.setSavePassword(false);// 不保存密码
		settings.setSupportZoom(true);
		this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		this.setWebViewClient(new MyWebViewClient());
		this.setWebChromeClient(new MyWebChromeClient());
		javaScriptInterface = new JavaScriptInterface();
		// The name demo must match window.demo in the script that addImageClickListner injects.
		this.addJavascriptInterface(javaScriptInterface, "demo");
		this.loadUrl(BLANK_PAGE);
		String path = "";
		try {
			// If reading the config fails or the value is empty, the folder falls back to Android
			// under the external storage root.
			path = BaseConfig.getInstance().getConfig().getProperty("imagepath");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(path)) {
			path = "Android";
		}
		imagepath = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + path;
	}

	/**
	 * 加载内容
	 * 
	 * @param str
	 */
	public void loadContent(String str) {
		if (paperFinished) {
			// The page can decode the encoded text through the bridge's unescape method.
			this.loadUrl("javascript:setContent('" + EncodeUtil.encode(str)
					+ "')");			
			addImageClickListner();
		} else {
			// Queued under what 1 so that handleMessage sends it back here.
			Message msg = handler.obtainMessage(1, str);
			handler.sendMessageDelayed(msg, 100);
		}
	}

	/**
	 * 加載父
	 * 
	 * @param str
	 */
	public void loadParent(String str) {
		if (paperFinished) {
			this.loadUrl("javascript:setParent('" + EncodeUtil.encode(str)
					+ "')");
			addImageClickListner();
		} else {
			Message msg = handler.obtainMessage(2, str);
			handler.sendMessageDelayed(msg, 100);
		}
	}

	/**
	 * 往webview注入一段js，用来对整张图片注册点击事件
	 */
	private void addImageClickListner() {
		// The handler is attached only to img elements that exist when the script runs, so images
		// added later get none until the next load call.
		loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function()  "
				+ "    {  " + "        window.demo.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	/**
	 * ExamView的触摸事件监听
	 */
	private OnExamViewTouchEvent onExamViewTouchEvent;

	public void setOnExamViewTouchEvent(OnExamViewTouchEvent listener) {
		this.onExamViewTouchEvent = listener;
	}

	public interface OnExamViewTouchEvent {
		public void onTouchDown();

		public void onTouchUp();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The listener is notified here and again in onTouchEvent, so one gesture can reach it
		// through both paths.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (onExamViewTouchEvent != null) {
				onExamViewTouchEvent.onTouchDown();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (onExamViewTouchEvent != null) {
				onExamViewTouchEvent.onTouchUp();
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (onExamViewTouchEvent != null) {
				onExamViewTouchEvent.onTouchDown();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (onExamViewTouchEvent != null) {
				onExamViewTouchEvent.onTouchUp();
			}
			break;
			
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 网页加载回调
	 * 
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Releases any content still waiting in the handler on its next 100 ms retry.
			paperFinished = true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			Logger.v("ExamView", "thread:" + Thread.currentThread());
			Logger.v("ExamView", "ExamView---image------url:" + url);
			if (url.contains("http://")) {
				// For example, an imagepath of /sdcard/Android gives /sdcard/Android/<signed
				// url>.gif.
				final String cacheUrl = imagepath + "/" + SignUtil.sign(url)
						+ ".gif";
				File file = new File(cacheUrl);
				if (file.isFile()) {
					// The rewritten url is used only by the log line and by the super call.
					url = "file://" + cacheUrl;
				} else {
					if (NetUtil.detectAvailable(context)
							&& SDCardUtil.detectAvailable()) {
						final String downloadUrl = url;
						// The download runs off the UI thread, so only a later load of the same
						// URL finds the cached file.
						new Thread(new Runnable() {
							@Override
							public void run() {
								ImageUtil.download(downloadUrl, cacheUrl);
							}
						}).start();
					}
				}
				Logger.v("ExamView", "ExamView---image------url:" + url);
			}
			super.onLoadResource(view, url);
		}
	}

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Confirming at once and returning true means the default alert dialog is never shown.
			result.confirm();
			return true;
		}
	}

	final class JavaScriptInterface {
		@JavascriptInterface
		public String unescape(String value) {
			try {
				return EncodeUtil.decode(value);
			} catch (Exception e) {
				e.printStackTrace();
				// A decode failure gives the page an empty string instead of an exception.
				return "";
			}
		}

		@JavascriptInterface
		public void clickOnAndroid() {
			// Bridge methods are called on a WebView background thread, so loadUrl is posted to
			// the thread that created this view.
			handler.post(new Runnable() {
				@Override
				public void run() {
					loadUrl("javascript:setContent()");
				}
			});
		}

		@JavascriptInterface
		public void openImage(String src) {
			System.out.println(src);
			// This uses the same cache path as onLoadResource; src changes only locally and is
			// just printed.
			if (src.contains("http://")) {
				final String cacheUrl = imagepath + "/" + SignUtil.sign(src)
						+ ".gif";
				File cacheFile = new File(cacheUrl);
				if (cacheFile.isFile()) {
					src = cacheUrl;
				}
			}
			System.out.println(src);
		}
	}
}
