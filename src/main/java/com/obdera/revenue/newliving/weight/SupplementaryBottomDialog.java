/*
 * Centered dialog that lists string titles in a RecyclerView and is sized to the screen. onCreate
 * inflates the layout, finds the list and applies the window size. setData then builds a
 * SupplementaryRecyclerViewAdapter with the given item listener and attaches it with a linear
 * layout manager.
 */
package com.obdera.revenue.newliving.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlbizplayer.R;
import com.obdera.revenue.live.callback.ItemClickListener;
import com.obdera.revenue.newliving.adapter.SupplementaryRecyclerViewAdapter;

/**
 * 补充资料底部
 */
public class SupplementaryBottomDialog extends Dialog {

    private Context context;
    private RecyclerView recyclerView;
    private SupplementaryRecyclerViewAdapter adapter;

    public SupplementaryBottomDialog(Context context) {
        super(context, R.style.CustomBottomDialog);
        this.context = context;
    }

    /**
     * Overwrites the width, height and gravity in the window's attributes, keeps the window fully
     * opaque, dims what lies behind it by half, and lets outside taps and the back key cancel it.
     */
    protected void applyWindowLayout(int width, int height, int gravity) {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = gravity;
        // 透明度
        layoutParams.alpha = (float) 1.0;
        // 窗口背景变暗的程度
        layoutParams.dimAmount = (float) 0.5;
        window.setAttributes(layoutParams);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplementary_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // Width and height are mapped to the shorter and longer screen sides, so the result is the
        // same in either orientation.
        int bw = Math.min(width,height);
        int bh = Math.max(width,height);
        // 7/8 of the shorter side by half of the longer side, using integer division; e.g.
        // 1080x2340 gives 945 by 1170.
        applyWindowLayout(bw * 7 / 8, bh / 2, Gravity.CENTER);
    }


    /**
     * Takes effect only after onCreate has assigned recyclerView, which happens on first show or
     * create; earlier calls and null titles are ignored.
     */
    public void setData(String[] titles,ItemClickListener itemClickListener) {
        if (titles != null) {
            if (recyclerView != null) {
                if (adapter != null) {
                    adapter = null;
                }
                adapter = new SupplementaryRecyclerViewAdapter(titles, context,itemClickListener);
                adapter.setViewType(1);
                // Each call replaces any previous layout manager and adapter with new ones.
                recyclerView.setLayoutManager(new DLLinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
            }
        }
    }

}
