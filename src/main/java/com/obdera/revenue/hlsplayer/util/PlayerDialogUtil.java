/*
 * Builds three two-button prompts on CustomDialog for the player: login, player switch and
 * purchase. Each dialog is shown first, then given its title, button texts and colors. The
 * listener passed to cancle dismisses the dialog and hands control to the matching DialogCallback
 * method with the stored context. The listener passed to confirm only dismisses it.
 */
package com.obdera.revenue.hlsplayer.util;

import android.content.Context;
import android.view.View;

import com.obdera.revenue.R;
import com.obdera.revenue.hlsplayer.widget.CustomDialog;

/**
 * 播放器提示框
 */
public class PlayerDialogUtil {
    /**
     * Context given at construction; it builds the dialogs, resolves the button colors and is
     * passed back to the callback.
     */
    private Context mContext;
    public DialogCallback dialogCallback;

    /**
     * Actions the host supplies; a dialog calls one of these after dismissing itself, so
     * dialogCallback must be non-null by the time a button runs.
     */
    public interface DialogCallback {
        void startLogin(Context context);

        void startShopping(Context context);

        void startPlaySetting();
    }

    public PlayerDialogUtil(Context context, DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
        this.mContext = context;
    }

    /**
     * 登录提示框
     */
    public void showLoginDialog() {
        // Without a context no dialog can be built, so the call does nothing.
        if (mContext == null) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
        dialog.setTitle("您暂未登录");
        dialog.setLeftText("取消");
        dialog.setLeftTextColor(mContext.getResources().getColor(R.color.black_666666));
        dialog.setRightText("立即登录");
        dialog.setRightTextColor(mContext.getResources().getColor(R.color.book_status_normal));
        dialog.cancle(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogCallback.startLogin(mContext);
            }
        });
        dialog.confirm(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 切换播放器提示框
     */
    public void showPlayerChangeialog() {
        // This method has no mContext check, so mContext must be non-null here, since getResources
        // is called on it directly. Outside-tap behavior is also left at the dialog's default.
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
        dialog.setTitle("切换播放器之前需要关闭当前播放页面，确定切换吗？");
        dialog.setLeftText("取消");
        dialog.setLeftTextColor(mContext.getResources().getColor(R.color.black_666666));
        dialog.setRightText("立即切换");
        dialog.setRightTextColor(mContext.getResources().getColor(R.color.book_status_normal));
        dialog.cancle(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogCallback.startPlaySetting();
            }
        });
        dialog.confirm(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 购买提示框
     */
    public void showShoppingDialog(String subName) {
        if (mContext == null) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
        // subName becomes the dialog title, so the caller passes the full prompt text.
        dialog.setTitle(subName);
        dialog.setLeftText("取消");
        dialog.setLeftTextColor(mContext.getResources().getColor(R.color.black_666666));
        dialog.setRightText("立即购买");
        dialog.setRightTextColor(mContext.getResources().getColor(R.color.book_status_normal));
        dialog.cancle(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogCallback.startShopping(mContext);
            }
        });
        dialog.confirm(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }
}
