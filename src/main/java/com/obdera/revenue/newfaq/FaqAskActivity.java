/*
 * Runs the screen where a user types a question, can attach a voice note and photos, and submits
 * it in the background. getIntentData is the only place askInfo and courseId are set, and
 * findViews and handleMessage read askInfo. Photos come back through onActivityResult, are
 * compressed with Luban and appended to imagePaths. showLocalImages then redraws every thumbnail
 * from that list. Submitting copies the text, voice path and imagePaths into askInfo and starts
 * FaqSubmitThread. That thread's messages to uploadHandler update per-image progress and finally
 * report success or failure.
 */
package com.obdera.revenue.newfaq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.log.Logger2;

import com.obdera.baseui.picture.imagewidget.info.ImageBrowseInfo;
import com.obdera.baseui.picture.imagewidget.info.ImageLocation;
import com.obdera.dlconfig.util.utils.ButtonUtil;
import com.obdera.framework.utils.FileUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.SDCardUtil;
import com.obdera.framework.utils.UiUtil;
import com.obdera.framework.utils.XToast;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.app.util.ImageDisplayHelper;
import com.obdera.revenue.coursenew.dialog.LoginLoadingDialog;
import com.obdera.revenue.coursenew.utils.ResourceUtil;
import com.obdera.revenue.localimage.bean.Define;
import com.obdera.revenue.localimage.ui.ImageViewerPopup;
import com.obdera.revenue.newfaq.entity.FaqAskInfo;
import com.obdera.revenue.newfaq.tools.FaqPhotoTools;
import com.obdera.revenue.newfaq.tools.FaqRecordTools;
import com.obdera.revenue.newfaq.tools.FaqSubmitThread;
import com.obdera.revenue.newfaq.tools.RecorderListener;
import com.obdera.revenue.newfaq.ui.widget.FaqInputLayout;
import com.obdera.revenue.newfaq.ui.widget.FaqPanelHolder;
import com.obdera.revenue.newfaq.ui.widget.FaqUploadProgressView;
import com.umeng.umzid.R;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class FaqAskActivity extends BaseModelFragmentActivity
        implements OnClickListener
{

    /**
     * The last viewer opened from a thumbnail; the back key and the left title button close it
     * before they close the screen.
     */
    private ImageViewerPopup imagePopup;
    /**
     * Set for each submit and cleared when the upload result message arrives.
     */
    private FaqSubmitThread submitThread;
    // 录音工具
    private FaqRecordTools recordTools;
    // 拍照工具
    private FaqPhotoTools photoTools;
    /**
     * showLoading creates a new dialog each time; dismissLoading closes it and clears the
     * reference.
     */
    private LoginLoadingDialog loadingDialog;
    /**
     * 输入工具
     */
    private FaqInputLayout questionView;

    /**
     * Its content layout holds the thumbnails, and upload-progress messages find a thumbnail by
     * child index.
     */
    private FaqPanelHolder imageSection;


    private LinearLayout contentLayout;


    /**
     * Read from the intent, then filled with content, title, voice path and image paths before
     * each submit.
     */
    private FaqAskInfo askInfo;
    private String courseId;
    // True once submitQuestion has built the title from the question text.
    private boolean titleGenerated;
    /**
     * Paths shown as thumbnails, in display order: compressed files, or the source path when
     * compression fails. Passed by reference to each ImageViewerPopup.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_faq_ask);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews()
    {
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        questionView = new FaqInputLayout(this);
        questionView.getRl_record().setVisibility(View.GONE);
        if (askInfo.getCategoryType() != null) {
            // categoryType must be a numeric string, since Integer.valueOf throws on anything
            // else.
            questionView.setFaqIcon(Integer.valueOf(askInfo.getCategoryType()));
        }
        imageSection = new FaqPanelHolder(this);
        contentLayout.addView(questionView);
        contentLayout.addView(imageSection.getRootView());

        photoTools = new FaqPhotoTools(this, imageSection);

        recordTools = new FaqRecordTools(this, questionView);
        recordTools.setViews(imageSection);
        // When recording starts, the recorder's amr path is stored in askInfo so a later submit
        // picks up the voice file.
        recordTools.setRecorderListener(new RecorderListener() {
            @Override public void onRecorderStarted()
            {
                if (askInfo != null) {
                    if (recordTools != null) {
                        askInfo.setArmPath(recordTools.getAmrPath());
                    }
                }
            }

            @Override public void onRecorderPaused() {}

            @Override public void onRecorderStopped() {}
        });
    }

    @Override
    protected void handleMessage()
    {
        Logger2.debug(TAG, ">>>>>>>>>>>faqAskInfo.getAskTitle="+askInfo.getAskTitle ());
        questionView.setSence(askInfo.getAskTitle ());
        questionView.setHint(ResourceUtil.getString(R.string.course_faq_notice));
        imageSection.resetState ();
        imageSection.showSecondPanel ();
        // The voice flag starts at "0".
        askInfo.setIsVioce(String.valueOf(0));
        // 设置问答主界面标题
        mTitleBar.getTitle_text().setText(R.string.course_faq_title);
        mTitleBar.getRight_button().setText(R.string.course_faq_submit);
    }

    @Override
    protected void init()
    {
        // 获取可能有的数据
        getIntentData();
    }

    @Override
    protected void updateUI()
    {

    }

    private void getIntentData()
    {
        // Reads the same "askinfo" and "courseId" keys that start() writes.
        if (getIntent() == null) return;

        askInfo = getIntent().getParcelableExtra("askinfo");
        courseId = getIntent().getStringExtra("courseId");
    }

    @Override
    protected void setListeners()
    {
        imageSection.getFirstPanel().setOnClickListener(this);
        // Recording starts on a long press and stops on finger-up in the touch listener below.
        imageSection.getSecondPanel().setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v)
            {
                hideKeyboard();
                recordTools.checkAndStartRecord();
                return true;
            }
        });
        imageSection.getFourthPanel().setOnClickListener(this);
        imageSection.getFirstIcon().setOnClickListener(this);
        imageSection.getFirstText().setOnClickListener(this);
        imageSection.getThirdPanel().setOnClickListener(this);
        // 设置录音按钮触摸监听
        imageSection.getSecondPanel().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    recordTools.stopRecord();
                }
                // Returning false leaves the event to the view, so its long-press detection, and
                // with it recording, still works.
                return false;
            }
        });

        mTitleBar.getRight_button().setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                if (!ButtonUtil.isFrequentClick(500)) {
                    // The loading dialog is shown before submitQuestion, which dismisses it itself
                    // on each early return.
                    showLoading();
                    submitQuestion();
                }
            }
        });
        // 退出
        mTitleBar.getLeft_button().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (imagePopup != null && imagePopup.isShowing()) {
                    imagePopup.dismiss();
                } else {
                    finish();
                }
            }
        });
    }
    private void submitQuestion()
    {
        hideKeyboard();
        // Nothing is sent without a network; the dialog is closed and a toast explains why.
        if (NetUtil.detectAvailable(mContext)) {
            String quetion = questionView.getQuestion();
            askInfo.setContent(quetion);
            // With no title given, the title becomes "<app name>-<question text>" on every submit.
            if (titleGenerated || TextUtils.isEmpty(askInfo.getAskTitle())) {
                askInfo.setAskTitle(getAppName() + "-" + quetion);
                titleGenerated = true;
            }
            askInfo.setImagePath(imagePaths);
            // Submits when at least one of text, voice path or images is present; empty text with
            // one photo still submits.
            if (!TextUtils.isEmpty(askInfo.getContent()) || !TextUtils.isEmpty(askInfo.getArmPath()) || (askInfo.getImagePath()!=null&&askInfo.getImagePath().size()>0)) {
                submitThread = new FaqSubmitThread(askInfo, courseId, uploadHandler, this);
                submitThread.start();
            } else {
                dismissLoading();
                XToast.showAtCenter(mContext,
                        ResourceUtil.getString(R.string.o_q_question_is_empty));
            }
        } else {
            dismissLoading();
            XToast.showAtCenter(mContext,
                    R.string.faq_network_show);
        }
    }

    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // The handler is created on the activity's main thread, so these UI updates run there
            // even though the messages come from FaqSubmitThread.
            switch (msg.what) {
                // 提交问答信息
                case FaqSubmitThread.FAQ_UPLOAD_MSG:
                    Logger2.debug(TAG, ">>>>>>>>>>>>>提交问题");
                    dismissLoading();
                    // arg1 == 1 means success. For askType 4 the thread's text is shown as it is;
                    // other types format it into the success string.
                    if (msg.arg1 == 1) {
                        if (askInfo.getAskType() == 4) {
                            Logger2.debug(TAG, ">>>>>>>>>>>>>！！！" + msg.obj);
                            XToast.showAtCenter(FaqAskActivity.this, (String) msg.obj);
                        } else {// 其他
                            XToast.showAtCenter(FaqAskActivity.this, ResourceUtil.getString(R.string.web_question_success, msg.obj));
                        }
                        onSubmitSuccess();
                    } else {
                        Logger2.error(TAG, ">>>>>>>>>>>>>" + msg.obj);
                        XToast.showAtCenter(FaqAskActivity.this, (String) msg.obj);
                    }
                    // 清空线程
                    if (submitThread != null) {
                        submitThread = null;
                    }
                    break;
                // 更新上传进度
                case FaqSubmitThread.FAQ_PROESS_MSG:
                    // 上传图片的索引
                    int index = msg.arg1;
                    // 上传的百分比
                    long percent = (Long) msg.obj;
                    // arg1 is taken as the image's index and obj must be a Long percent. The index
                    // selects a thumbnail child, so it depends on the content layout following
                    // imagePaths order, which showLocalImages keeps.
                    View childView = imageSection.getContentLayout().getChildAt(index);
                    if (childView != null) {
                        FaqUploadProgressView progressTextView =
                                (FaqUploadProgressView) childView.findViewById(R.id.iv_upload_progress);
                        progressTextView.setProgress((int) percent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提交成功后的处理
     */
    private void onSubmitSuccess()
    {
        // Posts an empty Bundle under the "FAQ_UPLOAD_SECC" tag to EventBus subscribers, then
        // returns result code 2.
        EventBus.getDefault().post(new Bundle(), "FAQ_UPLOAD_SECC");
        setResult(2);
        finish();
    }

    public void showLoading()
    {
        if (mContext != null) {
            // No dialog is created once the activity is finishing.
            if (!isFinishing()) {
                loadingDialog = new LoginLoadingDialog(mContext);
                loadingDialog.setMessage(ResourceUtil.getString(R.string.loading_description))
                        .setHorizontal(false)
                        .show();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            // 播放音频
            case R.id.iv_play_voice:
            case R.id.tv_voice_length:
            case R.id.iv_voice_icon:
                recordTools.checkAndPlayMedia();
                break;
            // 删除音频
            case R.id.iv_delete_voice_state:
                // Only an existing recording is removed: its file is deleted, the path is cleared,
                // old files are rescanned, and the panels go back to the record panel.
                if (recordTools.isRecordSuccess) {
                    recordTools.isRecordSuccess = false;
                    // 删除这条语音文件
                    FileUtil.delete(askInfo.getArmPath());
                    askInfo.setArmPath("");
                    // 扫描本地文件，获取未删除的语音文件
                    recordTools.scanOldFile();
                    imageSection.resetState();
                    imageSection.showSecondPanel();
                }
                break;
            // 打开相册或拍照
            case R.id.iv_add_images:
                // While imagePaths holds 3 or fewer paths, the picker opens with the current list;
                // otherwise the add panel is hidden.
                if (imagePaths.size() <= 3) {
                    photoTools.showPhotoNoDialog(imagePaths);
                } else {
                    imageSection.hideFirstPanel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FaqPhotoTools.SELECT_PIC_BY_TACK_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result carries no data; the photo path was kept by photoTools
                    // when the capture was started.
                    String cameraPath = photoTools.getCameraPath();
                    if (TextUtils.isEmpty(cameraPath))  return;
                    List<String> images = new ArrayList<>();
                    images.add(cameraPath);
                    compressImages(images);
                }
                break;
            case 27:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) return;
                    List<String> paths=
                            data.getStringArrayListExtra(Define.INTENT_PATH);
                    if (!ListUtils.isEmpty(paths)){
                        // The returned list is cut from imagePaths.size() onward, so only paths
                        // beyond those already held are compressed. With 2 held and 4 returned,
                        // the last 2 are compressed. A returned list shorter than imagePaths makes
                        // subList throw.
                        paths=paths.subList(imagePaths.size(),paths.size());
                        if (!ListUtils.isEmpty(paths)){
                            compressImages(paths);
                        }

                    }
                }
                break;

        }
    }
    private void compressImages(final List<String> images) {
        Luban.Builder compressBuilder = Luban.with(this);
        // Output goes to getStoragePath(). ignoreBy(100) lets Luban leave files under 100 KB as
        // they are, and the filter skips empty paths and .gif files.
        compressBuilder.load(images).ignoreBy(100).setTargetDir(
                getStoragePath()).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path) &&
                        !path.toLowerCase()
                                .endsWith(".gif");
            }
        }).setCompressListener(new OnCompressListener() {
            // Counts callbacks so the thumbnails are redrawn once, after the last one. With 2
            // images, the redraw happens when count reaches 2.
            int count = 0;
            @Override public void onStart()
            { // 压缩开始前调用，可以在方法内启动 loading UI

            }

            @Override public void onSuccess(File file) {
                Logger2.info("onCompressListener", file.getPath()+"～"+file.length()/1024+"~"+count);
                imagePaths.add(file.getPath());
                count++;
                if (count==images.size()){
                    showLocalImages();
                }
            }

            @Override
            public void onError(Throwable e)
            { // 当压缩过去出现问题时调用
                Logger2.info("onCompressListener", "onError"+"~"+count);
                // On failure the source path at the current count is used instead, so the image is
                // still attached.
                imagePaths.add(images.get(count));
                count++;
                if (count==images.size()){
                    showLocalImages();
                }
            }
        }).launch();
    }
    private void showLocalImages()
    {
        Logger2.info("onCompressListener", "setLocalImageList");
        // Rebuilds every thumbnail from imagePaths rather than appending, so deletions and
        // additions go through one path.
        imageSection.getContentLayout().removeAllViews();
        if (imagePaths.size()>=3) {
            imageSection.hideFirstPanel();
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            final View addImageView = View.inflate(this, R.layout.layout_faq_show_image, null);
            final ImageView faqImage = (ImageView) addImageView.findViewById(R.id.faq_local_pic);
            RelativeLayout faqImageDel = (RelativeLayout) addImageView.findViewById(R.id.faq_local_pic_del);
            ImageDisplayHelper.display(faqImage,new File(imagePaths.get(i)),R.drawable.ic_faq_photo_default);


            addImageView.setId(i + 1);
            // The tag holds the path, so delete removes by value; with duplicate paths,
            // List.remove drops the first match.
            addImageView.setTag(imagePaths.get(i));
            faqImageDel.setTag(i);
            final int index = i;
            faqImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    int[] coords = new int[2];
                    // The thumbnail's on-screen rectangle becomes the origin of the viewer's
                    // zoom-in and zoom-out.
                    view.getLocationOnScreen(coords);
                    ImageLocation loc = new ImageLocation();
                    loc.locX = coords[0];
                    loc.locY = coords[1];
                    loc.width = view.getWidth();
                    loc.height = view.getHeight();
                    ImageBrowseInfo info = new ImageBrowseInfo();
                    info.imagePaths = imagePaths;
                    info.isLocal = true;
                    info.locs = loc;
                    info.index = index;
                    imagePopup = new ImageViewerPopup(FaqAskActivity.this, info);
                    imagePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            });
            faqImageDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // 按图片路径删除
                    imagePaths.remove(addImageView.getTag());
                    showLocalImages();
                    if (imagePaths.size() < 3) {
                        imageSection.showFirstPanel();
                    } else {
                        imageSection.hideFirstPanel();
                    }
                }
            });
            // Each thumbnail is 70dp square with 7dp side margins.
            LinearLayout.LayoutParams lp_add = new LinearLayout.LayoutParams(UiUtil.dip2px(70), UiUtil.dip2px(70));
            lp_add.setMargins(UiUtil.dip2px(7), 0, UiUtil.dip2px(7), 0);
            addImageView.setLayoutParams(lp_add);
            imageSection.getContentLayout().addView(addImageView);
        }
    }

    /**
     * Puts in the extras that getIntentData reads back.
     */
    public static void start(Context context, FaqAskInfo info, String courseId)
    {
        Intent i = new Intent(context, FaqAskActivity.class);
        i.putExtra("askinfo", info);
        i.putExtra("courseId", courseId);
        context.startActivity(i);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with the viewer open only closes it and skips super; otherwise the screen
            // finishes and super still handles the key.
            if (imagePopup != null && imagePopup.isShowing()) {
                imagePopup.dismiss();
                return false;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 隐藏键盘
     */
    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // If nothing has focus, the question field's window token is used so the keyboard can
        // still be hidden.
        if (v == null && questionView != null && questionView.getEt_faq_content() != null) {
            v = questionView.getEt_faq_content();
        }
        if (v == null) {
            return;
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public String getAppName()
    {
        return getResources().getString(R.string.app_name);
    }

    public String getStoragePath()
    {
        // Uses the app's internal files directory when the SD card is not available; otherwise the
        // external storage root.
        if (!SDCardUtil.detectAvailable()) {
            return mContext.getFilesDir().getPath();
        }

        File file = Environment.getExternalStorageDirectory();
        return file.getPath();
    }
    public void dismissLoading()
    {
        // Safe to call more than once; after the first call the reference is null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
