/*
 * Popup window that lists titles in a RecyclerView, on top of BasePopupWindow2's screen sizing.
 * The base constructor calls initContent, which inflates the content and finds the list. bindData
 * then attaches an adapter that carries the item listener passed to the constructor.
 */
package com.obdera.revenue.newliving.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.revenue.live.callback.ItemClickListener;
import com.obdera.revenue.newliving.adapter.SupplementaryRecyclerViewAdapter;

/**
 * 补充资料
 */
public class SupplementaryPopupWindow extends BasePopupWindow2 {

    /**
     * These fields have no initializers, so the values initContent assigns from the base
     * constructor are kept; adding "= null" would wipe them.
     */
    private View contentView;
    private RecyclerView recyclerView;
    private SupplementaryRecyclerViewAdapter adapter;
    private ItemClickListener itemListener;

    public SupplementaryPopupWindow(Context context, ItemClickListener itemListener) {
        super(context);
        this.itemListener=itemListener;
    }

    @Override
    public void initContent(Context context) {
        contentView= LayoutInflater.from(context).inflate(2131558935,null,false);
        setContentView(contentView);
        recyclerView=contentView.findViewById(2131363219);
        // A tap anywhere on the content that no child handles dismisses the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void bindData(String[] titles){
        // context is the base class field set in its constructor.
        if (context==null){
            return;
        }
        adapter=new SupplementaryRecyclerViewAdapter(titles,context,itemListener);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

}
