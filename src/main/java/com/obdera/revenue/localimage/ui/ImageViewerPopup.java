/*
 * Shows a full-screen, transparent popup that pages through a list of image paths, with one
 * zoomable SmoothPhoto per path and a row of dot indicators. The constructor inflates the layout
 * and wires the close button. It then builds every photo up front, hands them to a
 * PhotoPagerAdapter and attaches the scroll listener. The adapter only loads and attaches the
 * prebuilt photo for a position, so photos and imagePaths must keep the same length and order.
 * Tapping a photo plays its zoom-out animation, and the popup dismisses itself when that animation
 * reports it is done.
 */
package com.obdera.revenue.localimage.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdera.baseui.picture.imagewidget.PhotoAttacher;
import com.obdera.baseui.picture.imagewidget.info.ImageBrowseInfo;
import com.obdera.baseui.picture.imagewidget.info.ImageLocation;
import com.obdera.baseui.picture.imagewidget.view.ImageViewPager;
import com.obdera.baseui.picture.imagewidget.view.SmoothPhoto;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.album.loader.ImageLoader;
import com.umeng.umzid.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopup extends PopupWindow {

    private ImageViewPager viewPager;
    /**
     * Screen rectangle of the tapped thumbnail, given to every photo as the start and end of its
     * transform.
     */
    private ImageLocation location;
    /**
     * The page shown first and the only photo that animates in.
     */
    private int startIndex;
    /**
     * Holds one dot per image, but only when there is more than one image.
     */
    private LinearLayout indicatorContainer;
    /**
     * Held by reference from the caller's ImageBrowseInfo, so the caller's later edits to that
     * list show up here.
     */
    private List<String> imagePaths;
    private Context context;
    private View contentView;
    /**
     * Built once in initPhotos with the same index as imagePaths; the adapter reuses these views
     * and does not create new ones.
     */
    private ArrayList<SmoothPhoto> photos;

    public ImageViewerPopup(Context context, ImageBrowseInfo info) {
        boolean isLocal = info.isLocal;
        this.location = info.locs;
        this.startIndex = info.index;
        this.imagePaths = info.imagePaths;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_viewer_content, null);
        this.context = context;
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.iv_sub_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // viewPager and indicatorContainer must be looked up before initPhotos, because setupPager
        // uses both.
        photos = new ArrayList<>();
        viewPager = (ImageViewPager) contentView.findViewById(R.id.vp_images);
        indicatorContainer = (LinearLayout) contentView.findViewById(R.id.ll_indicators);
        initPhotos();
        setPageListener();
    }

    private void setPageListener() {
        // onPageScrolled reports the left-most visible page. Swiping from page 0 to page 1 keeps
        // position at 0 until page 1 settles, so the focused dot moves when the scroll ends.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                highlightIndicator(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPhotos() {
        // Each photo fills the pager and gets the same origin rectangle. Only the start page runs
        // transformIn; the others appear without animation.
        for (int i = 0; i < imagePaths.size(); i++) {
            SmoothPhoto photo = new SmoothPhoto(context);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.height = ViewPager.LayoutParams.MATCH_PARENT;
            params.width = ViewPager.LayoutParams.MATCH_PARENT;
            photo.setOriginalInfo(location.locX, location.locY, location.width,
                    location.height);
            if (i == startIndex) {
                photo.transformIn();
            } else {
                photo.showDirectly();
            }
            photo.setOnViewTapListener(new PhotoAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    zoomCurrentPhoto();
                }
            });

            photo.setLayoutParams(params);
            photos.add(photo);
        }
        setupPager();
    }

    private void setupPager() {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        // Indicators are built after the current item is set. With a single image none are built,
        // and highlightIndicator returns early to match.
        viewPager.setCurrentItem(startIndex);

        if (imagePaths.size() > 1)
            buildIndicators(startIndex);
    }

    private void zoomCurrentPhoto() {
        int currentItem = viewPager.getCurrentItem();
        // The photo is chosen by the pager's current page, so a tap on any page closes from
        // whichever image is showing.
        SmoothPhoto photo = photos.get(currentItem);
        photo.transformOut();
        photo.setOntransformListener(new SmoothPhoto.OnTransformListener() {
            @Override
            public void onTransformComplete(int mStatus) {
                // Only the end of a zoom-out closes the popup; any other reported state is
                // ignored.
                if (mStatus == SmoothPhoto.STATE_TRANSFORM_OUT) {
                    dismiss();
                }
            }
        });
    }

    private void buildIndicators(int position) {
        // Clears the old dots first so a repeat call does not append a second row. For 3 images at
        // position 1 the dots are blur, focus, blur, each with a 3dp right margin.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = UiUtil.dip2px(3);
            int resId = -1;
            if (i != position) {
                resId = R.drawable.ic_image_dot_blur;
            } else {
                resId = R.drawable.ic_image_dot_focus;
            }

            imageView.setBackgroundResource(resId);
            imageView.setLayoutParams(params);
            indicatorContainer.addView(imageView);
        }
    }

    private void highlightIndicator(int position) {
        // Matches the size > 1 check in setupPager, so this never walks an empty container.
        if (imagePaths.size() <= 1) {
            return;
        }

        int resId = -1;
        // Swaps backgrounds on the existing dots instead of rebuilding them, so scrolling does not
        // reallocate views.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);

            if (i == position) {
                resId = R.drawable.ic_image_dot_focus;
            } else {
                resId = R.drawable.ic_image_dot_blur;
            }
            imageView.setBackgroundResource(resId);
        }
    }


    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes any notifyDataSetChanged drop and re-create every page.
            return POSITION_NONE;
        }

        @Override
        public SmoothPhoto instantiateItem(ViewGroup container, int position) {
            // The prebuilt photo is reused, and ImageLoader is asked to load the path again each
            // time the page is instantiated.
            SmoothPhoto photo = photos.get(position);
            String imageUrl = imagePaths.get(position);

            ImageLoader.loadImage(photo, imageUrl, R.drawable.application_icon);
            container.addView(photo);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the photo stays in photos and is attached again when the
            // page comes back.
            container.removeView((View) object);
        }
    }
}
