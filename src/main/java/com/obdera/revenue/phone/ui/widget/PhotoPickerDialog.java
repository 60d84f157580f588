/*
 * Bottom sheet offering camera, album and cancel rows, built in code when the dialog is created.
 * Its children are ordered camera, album, divider, cancel, and setItems and getItemView rely on
 * that order. The camera row goes through openCamera, which acts only for a PersonalInfoActivity,
 * and the album row goes through openGallery. Each first checks a runtime permission and requests
 * it with code 28 if denied. The gallery picker also uses 28 as its request code, so the host
 * activity has to tell these results apart by which callback receives them.
 */
package com.obdera.revenue.phone.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.app.ui.views.LoadingDialog;
import com.obdera.revenue.phone.ui.PersonalInfoActivity;

import java.util.List;

public class PhotoPickerDialog extends LoadingDialog {
    private LinearLayout container;
    /**
     * Text color shared by the camera and album rows.
     */
    public static final int COLOR_BLUE = Color.parseColor("#1f92ff");

    public PhotoPickerDialog(Context context) {
        super(context);
        // The context has to be an Activity, since it is cast here and later used for permission
        // requests and startActivityForResult.
        activity = (Activity) context;
    }


    private View createDivider(int topMargin) {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#cccccc"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void buildViews() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#e7e7e7"));
        View takePhotoView = createItemView(new MenuItem2("拍照", COLOR_BLUE));
        View takeFromAlbumView = createItemView(new MenuItem2("从相册选择", COLOR_BLUE));
        View cancelView = createItemView(new MenuItem2("取消", Color.parseColor("#333333")));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the sheet is gone before a permission prompt or picker
                // appears.
                dismiss();
                openCamera();
            }
        });
        takeFromAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                openGallery();
            }
        });
        container.addView(takePhotoView);
        container.addView(takeFromAlbumView);
        container.addView(createDivider((int) (15 * UiUtil.SCALE_X)));
        container.addView(cancelView);
        setContentView(container);
    }

    Activity activity;

    public void openCamera() {
        // With any other host activity, the camera row does nothing beyond dismissing.
        if (activity instanceof PersonalInfoActivity) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 28);
            } else {
                ((PersonalInfoActivity) activity).takePhoto();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // buildViews runs between the parent's onCreate and setAttributes; setItems and
        // getItemView also need container, so call them only after this has run.
        super.onCreate(savedInstanceState);
        buildViews();
        int winWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        setAttributes(winWidth, Gravity.BOTTOM);
    }

    public View getItemView(int index) {
        return container.getChildAt(index);
    }

    public void setItems(List<MenuItem2> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int itemCount = items.size();
        int buttonCount = container.getChildCount();
        // Index 2 is the divider, not an item.
        for (int i = 0; i < buttonCount; i++) {
            if (i != 2) {
                // Item i updates child i. With four items, items 0, 1 and 3 retitle camera, album
                // and cancel, and item 2 is never read; with two items only camera and album
                // change. Only text is copied, so the color set at creation stays.
                if (i < itemCount) {
                    MenuItem2 item = items.get(i);
                    TextView titleView = (TextView) getItemView(i).findViewById(2131362628);
                    titleView.setText(item.text);
                }
            }
        }
        container.requestLayout();
    }

    public void openGallery() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(intent, 28);
        }
    }

    private View createItemView(MenuItem2 item) {
        // Reuses a row layout with its icon removed, its cut-off view hidden but still taking
        // space, and a bold centered title with no compound drawables. The layout-param casts
        // assume the icon and title sit in a RelativeLayout.
        View view = View.inflate(getContext(), 2131558914, null);
        View iconView = view.findViewById(2131362821);
        iconView.setVisibility(View.GONE);
        view.setBackgroundResource(2131231854);
        ((RelativeLayout.LayoutParams) iconView.getLayoutParams()).leftMargin = 0;
        View cutOffView = view.findViewById(2131362644);
        cutOffView.setVisibility(View.INVISIBLE);
        TextView titleView = (TextView) view.findViewById(2131362628);
        // Vertical padding of 8 scaled by UiUtil.SCALE_X sets the row height around the title.
        titleView.setPadding(0, (int) (8 * UiUtil.SCALE_X), 0, (int) (8 * UiUtil.SCALE_X));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextColor(item.color);
        titleView.setText(item.text);
        titleView.setGravity(Gravity.CENTER);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        return view;
    }

    public static class MenuItem2 {
        public String text;
        public int color;

        public MenuItem2(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }
}
