/*
 * Owns one lazily created RollCallView and drives it: showAt builds the view on first use, shows
 * it anchored to a view and starts its countdown, and dismiss hides it. The listener is kept here
 * so one set before the view exists is still handed to it on creation, and the popup's own dismiss
 * callback clears the showing flag.
 */
package app.rollcall;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.rollcall.view.RollCallView;

import com.obdera.live.component.base.view.BasePopupWindow2;

public class RollCallManager {
    private RollCallView rollCallView;
    private RollCallListener listener;
    /**
     * Set by showAt and cleared only by the popup's dismiss callback, so dismiss does nothing once
     * the popup has closed by itself.
     */
    private boolean showing = false;

    public RollCallManager() {
    }

    // 创建弹出框
    public void show(Context context) {
        rollCallView = new RollCallView(context);
        rollCallView.setDismissListener(new BasePopupWindow2.DismissListener() {
            @Override
            public void onDismiss() {
                showing = false;
            }
        });
        rollCallView.setListener(listener);
    }

    // 显示弹出框
    public void showAt(View view, int countdown) {
        // Lazy creation takes the anchor view's context, so the manager needs no context of its
        // own.
        if (rollCallView == null) {
            show(view.getContext());
        }
        if (rollCallView != null) {
            showing = true;
            rollCallView.show(view);
            rollCallView.showCountdown(countdown);
        }
    }


    // 配置改变
    public void onConfigurationChanged(Configuration newConfig) {
        if (rollCallView != null) {
            rollCallView.onConfigurationChanged(newConfig);
        }
    }

    // 隐藏弹出框
    public void dismiss() {
        if (showing && rollCallView != null) {
            rollCallView.dismiss();
        }
    }

    // 签到弹出框监听器
    public void setListener(RollCallListener listener) {
        this.listener = listener;
        if (rollCallView != null) {
            rollCallView.setListener(listener);
        }
    }
}
