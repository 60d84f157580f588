/*
 * A dialog pinned to the bottom of the screen, with four option buttons and a cancel button.
 * setContainerView sets the layout. initView stretches the window to the display width, anchors it
 * to the bottom with the AnimBottom window animation, and then looks up the buttons.
 * setOnItemClickListener must come after initView, because the button fields are null until then.
 */
package com.obdera.revenue.course.player.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.widget.BaseDialog2;

/**
 * 播放器 设置对话框
 */
public class PlaySettiDialog extends BaseDialog2 {

    private Button item_one_one, item_two_two, item_three_three, item_four_four, item_setting_cancel;

    public PlaySettiDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 注册控件
     */
    private void findViewById() {
        item_one_one = (Button) findViewById(R.id.item_one_one);
        item_two_two = (Button) findViewById(R.id.item_two_two);
        item_three_three = (Button) findViewById(R.id.item_three_three);
        item_four_four = (Button) findViewById(R.id.item_four_four);
        item_setting_cancel = (Button) findViewById(R.id.item_setting_cancel);
    }

    @Override
    public void initView() {
        Window dialogWindow = getWindow();
        //屏幕宽度
        int winWidth = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = winWidth;  //设置宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);  //设置窗口弹出动画
        findViewById();
    }

    @Override
    public void setContainerView() {
        setContentView(R.layout.course_play_setting);
    }

    /**
     * One listener serves all five buttons, so it must tell them apart by the clicked view. chars
     * needs at least four entries, or an ArrayIndexOutOfBoundsException is thrown; extra entries
     * are ignored, and the cancel button keeps its layout text.
     */
    public void setOnItemClickListener(View.OnClickListener listener, CharSequence... chars) {
        item_one_one.setOnClickListener(listener);
        item_one_one.setText(chars[0]);
        item_two_two.setOnClickListener(listener);
        item_two_two.setText(chars[1]);
        item_three_three.setOnClickListener(listener);
        item_three_three.setText(chars[2]);
        item_four_four.setOnClickListener(listener);
        item_four_four.setText(chars[3]);
        item_setting_cancel.setOnClickListener(listener);
    }

}
