/*
 * Debug overlay that shows accumulated player info text and offers close, copy and upload actions.
 * init inflates debug_layout and wires the three buttons; the info view and copy button become
 * visible only if the static isDebug flag was true when the widget was built. refreshData appends
 * each new block below the old text with a dashed separator. Upload copies the text first, then
 * hands it to an UploadListener if one is set, or else runs LogUploader off the main thread and
 * reports through getObserver, whose subscriptions sit in a CompositeDisposable that release
 * disposes.
 */
package com.obdera.dlbizplayer.base;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import app.log2.LogUploader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DebugWidget extends LinearLayout {

    /**
     * Read only in init, so changing it affects widgets built afterwards, not existing ones.
     */
    public static boolean isDebug = false;

    private TextView tvInfo;
    private CompositeDisposable mCompositeDisposable;
    private DebugWidgetListener debugWidgetListener;
    private DebugWidgetListener.UploadListener uploadListener;

    public DebugWidget(Context context) {
        super(context);
        init();
    }

    public DebugWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DebugWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Puts info on the system clipboard as plain text and shows a toast; if the clipboard service
     * is unavailable, nothing happens, not even the toast.
     */
    private void copyText(String info) {
        ClipboardManager cbm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cbm != null) {
            ClipData clipData = ClipData.newPlainText(null, info);
            cbm.setPrimaryClip(clipData);
            Toast.makeText(getContext(), "Copy Text: ", Toast.LENGTH_SHORT).show();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.debug_layout, this);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        if (isDebug) {
            tvInfo.setVisibility(VISIBLE);
            tvInfo.setMovementMethod(new ScrollingMovementMethod());
            findViewById(R.id.tv_copy).setVisibility(VISIBLE);
        }
        // Saves the closed state first, so it is stored whether a listener handles the close or
        // the widget just clears its own children.
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭状态保存
                DLPlayerSetting.getInstance().setDebugViewOpen(false);
                if (debugWidgetListener != null) {
                    debugWidgetListener.onClose();
                } else {
                    removeAllViews();
                }
            }
        });
        findViewById(R.id.tv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = tvInfo.getText().toString();
                copyText(info);
            }
        });
        findViewById(R.id.tv_upload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = tvInfo.getText().toString();
                copyText(info);
                if (uploadListener != null) {
                    uploadListener.onUpload(info);
                } else {
                    // Without an UploadListener, the upload runs on the io scheduler and its
                    // result comes back on the main thread, where the observer shows it as a
                    // toast.
                    LogUploader logUploader = new LogUploader(getContext());
                    logUploader.uploadLog(info, "1", "d")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(getObserver());
                }
            }
        });
    }

    /**
     * Each call returns a new observer; onNext and onError both send their text to the
     * UploadListener if set, otherwise to a toast, so a failure shows e.getMessage() the same way
     * a success message is shown.
     */
    public Observer<String> getObserver() {
        return new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Created lazily here because release sets the field to null, so an upload after
                // release still gets a fresh container.
                if (mCompositeDisposable == null) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                if (!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(String s) {
                if (uploadListener != null) {
                    uploadListener.onLogUploadFinish(s);
                } else {
                    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (uploadListener != null) {
                    uploadListener.onLogUploadFinish(e.getMessage());
                } else {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void refreshData(String info) {
        // Returns without change when tvInfo is unset or info is null or empty.
        if (tvInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(info)) {
            return;
        }
        //超出最大行数才滚动
        if (tvInfo.getLineCount() > tvInfo.getMaxLines()) {
            //内容总高度
            int offset = tvInfo.getLineCount() * tvInfo.getLineHeight();
            //可滚动的高度
            tvInfo.scrollTo(0, offset - tvInfo.getHeight() + tvInfo.getLineHeight());
        }
        // The scroll above works on the text before this append: with 20 lines of height 30 in a
        // 300-pixel view and a line count above maxLines, it scrolls to 20*30-300+30 = 330.
        String originInfo = tvInfo.getText().toString();
        if (!TextUtils.isEmpty(originInfo)) {
            // Later blocks go below a dashed separator; the first block is set without one.
            info = originInfo + "\n" + "----------------------------------------------------" + "\n" + info;
        }
        tvInfo.setText(info);
    }


    /**
     * Disposing stops pending upload results from reaching the observer after teardown; clearing
     * the field lets onSubscribe build a new container next time.
     */
    public void release() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    public void setDebugWidgetListener(DebugWidgetListener debugWidgetListener) {
        this.debugWidgetListener = debugWidgetListener;
    }

    public void setUploadListener(DebugWidgetListener.UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * onClose lets the host decide how to hide the widget; UploadListener replaces the built-in
     * upload and receives result or error text from any stream that uses getObserver.
     */
    public interface DebugWidgetListener {
        void onClose();

        interface UploadListener {
            void onUpload(String content);

            void onLogUploadFinish(String info);
        }
    }
}
