/*
 * Full-screen viewer that decodes one image file and shows it in a zoomable PhotoView. init reads
 * the file path from the "path" intent extra, and handleMessage needs that path to decode the
 * bitmap, so init has to run first. findViews wires the three buttons to onClick, and setListeners
 * makes a tap on the photo close the screen. The decoded bitmap is held in a field and recycled in
 * onDestroy, and every finish gets a fade transition.
 */
package com.obdera.revenue.exam.newexam.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.obdera.dlconfig.util.utils.IOUtils;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.faq.image.PhotoView;
import com.obdera.revenue.faq.image.PhotoViewListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImageZoomAct extends BaseModelFragmentActivity implements View.OnClickListener {

    private String imagePath;
    private PhotoView photoView;
    private Bitmap bitmap = null;
    private Button zoomInButton;
    private Button zoomOutButton;
    private Button closeButton;
    /**
     * Button-driven zoom factor. It starts at 1 and moves in steps of 2, so it is always odd: 1,
     * 3, 5.
     */
    float scale = 1;

    @Override
    protected void findViews() {
        photoView = (PhotoView) findViewById(R.id.exam_image_showimage);
        // Caps pinch zoom at 5, the same ceiling the plus button stops at in onClick.
        photoView.setMaxScale(5);
        closeButton = (Button) findViewById(R.id.actionbar_goto_back);
        zoomInButton = (Button) findViewById(R.id.ui_btn_plus);
        zoomOutButton = (Button) findViewById(R.id.ui_btn_minus);
        closeButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so that both the back button and a photo tap leave with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void handleMessage() {
        if (!StringUtil.isEmpty(imagePath)) {
            // Default options decode the file at full size with no sampling.
            BitmapFactory.Options options = new BitmapFactory.Options();
            FileInputStream in = null;
            try {
                in = new FileInputStream(new File(imagePath));
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (FileNotFoundException e) {
                // A missing file leaves bitmap null, and setImageBitmap below still runs with it.
                e.printStackTrace();
            } finally {
                // Runs on both the success path and the missing-file path, so the stream is
                // released either way.
                IOUtils.close(in);
            }
            photoView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void init() {
        imagePath = getIntent().getStringExtra("path");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void release() {
    }

    @Override
    protected void updateUI() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_goto_back:
            finish();
            break;
        // From 1 the sequence is 3, 5; growth stops at 5, the photo view's max scale.
        case R.id.ui_btn_plus: {
            // stop growing once the scale reaches the view's max scale of 5
            scale += (scale >= 5 ? 0 : 2);
            // The pivot is the view's center, so a button step keeps the middle of the photo in
            // place. Pinch zoom does not update scale, so the next button press starts from the
            // field value and not from the zoom on screen.
            photoView.setScale(scale , photoView.getWidth() / 2, photoView.getHeight() / 2);
            break;
        }
        case R.id.ui_btn_minus: {
            // Floor at 1: starting from 5, presses give 3, then 1, then stay at 1.
            scale -=(scale==1?0:2);
            photoView.setScale(scale , photoView.getWidth() / 2, photoView.getHeight() / 2);
            break;
        }
        default:
            break;
        }

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_image_show);
    }

    @Override
    protected void setListeners() {
        photoView.setOnViewTapListener(new PhotoViewListener.ViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when no bitmap was decoded; the isRecycled check keeps a second recycle from
        // running.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
