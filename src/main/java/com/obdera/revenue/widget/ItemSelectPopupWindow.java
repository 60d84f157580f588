/*
 * Shows a full-width popup listing items in a RecyclerView. ItemSelectPopupWindowAdapter draws the
 * list and reports taps. The window closes on a tap and passes the item and its position to the
 * caller's OnItemSelectListener. Items and the highlighted one are pushed in through setItems.
 */
package com.obdera.revenue.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.revenue.phone.ui.adapter.ItemSelectPopupWindowAdapter;
import com.obdera.revenue.phone.ui.adapter.ItemSelectPopupWindowAdapter.ItemData;

import java.util.List;

/**
 * 下拉单选弹窗：列表由 ItemSelectPopupWindowAdapter 显示，选中一项后关闭并回调。
 */
public class ItemSelectPopupWindow extends PopupWindow {

    private final ItemSelectPopupWindowAdapter adapter;
    private OnItemSelectListener onItemSelectListener;

    public ItemSelectPopupWindow(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ItemSelectPopupWindowAdapter(context);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, focusable and outside-touchable, a tap outside the popup or Back
        // closes it, which also reaches onDismiss.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        adapter.setOnItemSelectListener(new ItemSelectPopupWindowAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ItemData data, int index) {
                // Dismissing also fires the dismiss listener set below, so a selection is reported
                // through both callbacks.
                dismiss();
                // The listener is checked at each call, so it may be set after construction or
                // left unset.
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(data, index);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onItemSelectListener != null) {
                    onItemSelectListener.onDismiss();
                }
            }
        });
    }

    /**
     * 显示 items，并高亮 selected（按 id 比较）
     */
    public void setItems(List<ItemData> items, ItemData selected) {
        adapter.setItems(items);
        adapter.setSelectedItem(selected);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(ItemData itemData, int position);

        /**
         * Called on every close, whether after a selection or after a tap outside.
         */
        void onDismiss();
    }
}
