/*
 * Shows images full-screen in a swipeable pager, starting at the "position" extra. loadIntentData
 * builds pathList from the "pathList", "path" and "image" extras, and the adapter then chooses a
 * loader by the "from" extra. "QuestionAdapter" loads each entry with Glide, and "CameraActivity"
 * or "FaqAskPortraitActivity" decode a local file. With no "from" extra, http or https entries use
 * Glide and anything else is decoded as a file. Decoded images get a zoomable PhotoViewListener,
 * held in a static field and cleaned up when a view tap closes the screen or in onDestroy.
 */
package com.obdera.revenue.faq.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obdera.revenue.R;
import com.obdera.revenue.faq.image.PhotoViewListener;
import com.obdera.revenue.faq.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图展示
 */
public class TouchNewActivity extends Activity {

    /**
     * Image locations in page order; its size is the pager's page count.
     */
    private List<String> pathList;
    private ViewPagerFixed viewPager;
    private String fromSource;
    private Bitmap bitmap;

    /**
     * Static, so it holds the listener from the most recently instantiated decoded page, whichever
     * instance created it.
     */
    private static PhotoViewListener attacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this order is required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_touchnew);
        viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
        // The adapter reads pathList for its count, so the intent data must be loaded before the
        // pager is set up.
        loadIntentData();
        setupViewPager();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (attacher != null) {
            attacher.cleanup();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private void initListeners() {

    }

    private void loadIntentData() {
        this.fromSource = getIntent().getStringExtra("from");

        this.pathList = getIntent().getStringArrayListExtra("pathList");
        // With no list extra the list starts empty; if no other extra adds an entry, the pager has
        // zero pages.
        if (this.pathList == null) {
            this.pathList = new ArrayList<String>();
        }
        String path = getIntent().getStringExtra("path");
        String image = getIntent().getStringExtra("image");
        // Single entries go after the list entries: a list [a, b] with path c and image d gives
        // pages a, b, c, d.
        if (pathList != null && path != null) {
            this.pathList.add(path);
        }
        if (pathList != null && image != null) {
            this.pathList.add(image);
        }
        List<String> tmpList = new ArrayList<String>();
        // Every "_chg" substring is removed from each entry, so "pic_chg.jpg" becomes "pic.jpg".
        for (int i = 0; i < pathList.size(); i++) {
            tmpList.add(pathList.get(i).replace("_chg", ""));
        }
        pathList.clear();
        pathList.addAll(tmpList);
    }

    private void setupViewPager() {
        PagerImageAdapter adapter = new PagerImageAdapter();
        viewPager.setAdapter(adapter);
        // Defaults to 0, the first page, when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
    }

    private class PagerImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pathList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(TouchNewActivity.this);
            // A non-null source other than the three handled names still adds an ImageView, but
            // with no image set.
            if (fromSource != null) {
                if (fromSource.equals("QuestionAdapter")) {
                    // Glide errors are caught and printed, leaving a blank page instead of closing
                    // the screen.
                    try {
                        String url = pathList.get(position);
                        Glide.with(TouchNewActivity.this).load(url).into(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fromSource.equals("CameraActivity")
                        || fromSource.equals("FaqAskPortraitActivity")) {
                    String path = pathList.get(position);
                    if (path.contains("file://")) {
                        path = path.replace("file://", "");
                    }
                    // This overwrites the field, so only the latest decoded bitmap is recycled in
                    // onDestroy.
                    bitmap = BitmapFactory.decodeFile(path);
                    imageView.setImageBitmap(bitmap);
                    // 设置图片可触摸属性
                    attacher = new PhotoViewListener(imageView);
                    // The tag stores the page's own listener under the viewPager id, so
                    // photoTapListener can read the scale of the page that was tapped.
                    imageView.setTag(R.id.viewPager, attacher);
                    attacher.setOnViewTapListener(tapListener);
                    attacher.setOnPhotoTapListener(photoTapListener);
                }
            } else {
                String path = pathList.get(position);
                if (path != null) {
                    if (path.contains("http://") || path.contains("https://")) {
                        try {
                            Glide.with(TouchNewActivity.this).load(path).into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (path.contains("file://")) {
                            path = path.replace("file://", "");
                        }
                        bitmap = BitmapFactory.decodeFile(path);
                        imageView.setImageBitmap(bitmap);
                        // 设置图片可触摸属性
                        attacher = new PhotoViewListener(imageView);
                        imageView.setTag(R.id.viewPager, attacher);
                        attacher.setOnViewTapListener(tapListener);
                        attacher.setOnPhotoTapListener(photoTapListener);
                    }
                }
            }
            // The view must be added to the container and returned as the key that
            // isViewFromObject and destroyItem receive.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Releases the tap listener before finishing; onDestroy recycles the bitmap.
     */
    private PhotoViewListener.ViewTapListener tapListener = new PhotoViewListener.ViewTapListener() {

        @Override
        public void onViewTap(View view, float x, float y) {
            // The listener is cleaned up before finishing; onDestroy checks it again, so both
            // paths reach cleanup.
            if (attacher != null) {
                attacher.cleanup();
            }
            TouchNewActivity.this.finish();
        }
    };

    private PhotoViewListener.PhotoTapListener photoTapListener = new PhotoViewListener.PhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // 未放大状态（缩放比例 1.0）时点击退出
            PhotoViewListener tapped = (PhotoViewListener) view.getTag(R.id.viewPager);
            // Only the decoded-image branches register this listener, and they set the tag first,
            // so the cast finds a listener.
            if (tapped.getScale() == 1.0F) {
                TouchNewActivity.this.finish();
            }
        }
    };

}
