/*
 * A RelativeLayout holding a tappable handle and a close button for an announcement. Tapping the
 * handle posts a task that makes this layout INVISIBLE, so it keeps its space, and then calls the
 * OpenAnnounceListener if one is set. Tapping close posts a task that sets the layout to GONE,
 * removing it from layout. The single constructor runs initView before initClick, because the
 * click wiring needs the views it finds.
 */
package com.obdera.live.component.popup.announce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.color.IdRes2;
import app.color.LayoutIds;
import live.announce.listener.OpenAnnounceListener;

import com.obdera.framework.utils.UiUtil;

/**
 * 点击后展开公告的布局
 *
 */
public class HandleAnnounceLayout extends RelativeLayout {
    private View rootView;
    private ImageView closeView;
    private RelativeLayout handleView;
    private Context context;
    private OpenAnnounceListener listener;


    public HandleAnnounceLayout(Context context) {
        super(context);
        this.context = context;

        initView();
        initClick();
    }

    public void initView() {
        // With attachToRoot true, rootView is this layout itself.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.live_handle_announce_layout, this, true);
        closeView = rootView.findViewById(IdRes2.img_announce_close);
        UiUtil.expandViewTouchDelegate(closeView,50,50,50,50);
        handleView = rootView.findViewById(IdRes2.re_handle_announce);
    }

    private void initClick(){
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSelf();
            }
        });
        handleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAnnounce();
            }
        });
    }

    private void openAnnounce() {
        post(new Runnable() {
            @Override
            public void run() {
                // Hides itself before notifying, so the listener already sees this layout as
                // invisible when it runs.
                HandleAnnounceLayout.this.setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onOpenAnnounce();
                }
            }
        });
    }

    public void setHandleAnnounceListener(OpenAnnounceListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike openAnnounce, this tells no listener that the layout closed.
     */
    private void closeSelf(){
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }
}
