package com.obdera.dlplayer.base.audio.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdera.dlplayer.R;

/**
 * Speed bubble of the audio player: a slower and a faster button around the current speed. The
 * audio view handles the two buttons' clicks and writes the speed text.
 */
public class AudioPop extends PopupWindow {
    public ImageView audioPopBack;
    public ImageView audioPopForward;
    public TextView audioPopSpeed;

    public AudioPop(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dlplayer_audio_speed_pop, null);
        audioPopBack = view.findViewById(R.id.dlplayer_audio_pop_back);
        audioPopForward = view.findViewById(R.id.dlplayer_audio_pop_forward);
        audioPopSpeed = view.findViewById(R.id.dlplayer_audio_pop_speed);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
        setFocusable(false);
    }

    /**
     * Shows the bubble centred above the anchor.
     */
    public void showUp(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        int y = location[1] - content.getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
