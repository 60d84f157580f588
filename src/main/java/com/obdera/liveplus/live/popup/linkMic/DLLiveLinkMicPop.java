/*
 * Small popup offering video or audio for a link-mic request, shown to the left of an anchor view.
 * The constructor inflates the layout, wires each option to report its type to the listener and
 * dismiss, and measures the content once so the offsets in showLeft can be computed before the
 * popup is ever shown. The video option sends "1" and the audio option sends "0".
 */
package com.obdera.liveplus.live.popup.linkMic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.DensityUtil;

public class DLLiveLinkMicPop extends PopupWindow {
    private Context mContext;
    private View mViewRTCVideo;
    private View mViewRTCAudio;
    /**
     * Cached by measureRootView and read by showLeft to place the popup; they stay -1 until
     * measurement runs.
     */
    private int measureWidth = -1;
    private int measureHeight = -1;
    private LiveLinkMickListener mLinkMicListener;

    public DLLiveLinkMicPop(Context context, LiveLinkMickListener linkMicListener) {
        super(context);
        this.mContext = context;
        this.mLinkMicListener = linkMicListener;

        initViews(context);
    }

    private void initViews(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.live_plus_dialog_link_mic, null);
        setContentView(view);
        mViewRTCVideo = view.findViewById(R.id.tv_rtc_type_video);
        mViewRTCAudio = view.findViewById(R.id.tv_rtc_type_audio);
        mViewRTCVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinkMicListener != null) {
                    mLinkMicListener.onApplyLinkMick("1");
                }
                dismiss();
            }
        });
        mViewRTCAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinkMicListener != null) {
                    mLinkMicListener.onApplyLinkMick("0");
                }
                dismiss();
            }
        });

        // Runs after the content view is set, since measureRootView measures that view.
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        measureRootView();
    }

    /**
     * A window dimension of WRAP_CONTENT becomes an UNSPECIFIED spec so the content picks its own
     * size; any other value is treated as an exact size.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    private void measureRootView() {
        View view = getContentView();
        view.measure(makeDropDownMeasureSpec(getWidth()),
                makeDropDownMeasureSpec(getHeight()));
        measureWidth = view.getMeasuredWidth();
        measureHeight = view.getMeasuredHeight();
    }

    /**
     * With showAsDropDown the popup's top starts at the anchor's bottom, so the y offset pulls it
     * back up to center it on the anchor. For example, an anchor 100 px tall and a popup 60 px
     * tall give -30 - 50 = -80, putting the popup's top 20 px below the anchor's top and its
     * center at 50. The x offset moves its right edge 5 dp left of the anchor.
     */
    public void showLeft(View parentView) {
        showAsDropDown(parentView, -measureWidth - DensityUtil.dp2px(mContext, 5.0F), -(measureHeight / 2) - parentView.getHeight() / 2);
    }

}
