/*
 * Single-choice list for a popup: each ItemData row shows its label, and the row whose id equals
 * the selected item's id is drawn in the selected state. Tapping a different row makes it the
 * selection, redraws all rows and reports the item and position to OnItemSelectListener. setItems
 * stores a non-empty list and selects its first entry. Because bind reads selectedItem.id,
 * setItems or setSelectedItem has to run before rows are bound.
 */
package com.obdera.revenue.phone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlplayer.R;

import java.util.List;

public class ItemSelectPopupWindowAdapter extends RecyclerView.Adapter<ItemSelectPopupWindowAdapter.ItemViewHolder> {


    /**
     * Compared to rows by id through TextUtils.equals, not by reference, so two null ids count as
     * a match.
     */
    private ItemData selectedItem;
    private List<ItemData> items;

    public static class ItemData {
        public String id;
        public String label;
    }

    public ItemSelectPopupWindowAdapter(Context ctx) {
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_popupwindow_select, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Replaces the default first-item selection; call it after setItems, because setItems resets
     * the selection to the first entry.
     */
    public void setSelectedItem(ItemData selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (ListUtils.checkList(items, position)) {
            holder.bind(items.get(position), position);
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        private final View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.text);
            this.divider = itemView.findViewById(R.id.divider);
        }

        public void bind(ItemData data, int position) {
            textView.setText(data.label);

            // setSelected sets the text view's selected state, so a selector drawable or color can
            // mark the chosen row.
            if (TextUtils.equals(selectedItem.id, data.id)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }

            // Only the last row hides its divider: with 3 items, positions 0 and 1 show it and
            // position 2 hides it.
            if (ListUtils.getSize(items) > 0) {
                if (position == items.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing: no redraw and no
                    // callback.
                    if (TextUtils.equals(selectedItem.id, data.id)) {
                        return;
                    }

                    selectedItem = data;

                    // A full redraw is needed so that the previously selected row also loses its
                    // selected state.
                    notifyDataSetChanged();

                    listener.onItemSelected(data, position);
                }
            });
        }
    }

    public void setItems(List<ItemData> dataList) {
        // A null or empty list is ignored, so the previous items and selection stay as they were.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        this.items = dataList;
        notifyDataSetChanged();

        // The selection is set after notifyDataSetChanged; rows are rebound on the next layout
        // pass, so they still see this first entry as selected.
        selectedItem = items.get(0);
    }

    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelected(ItemData data, int index);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
