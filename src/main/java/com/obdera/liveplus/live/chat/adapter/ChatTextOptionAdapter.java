/*
 * Shows a list of text options in a RecyclerView, one row per OptionSelectItem, labelled with its
 * itemName. The caller supplies the items through setList, which replaces the whole list and
 * redraws every row. The caller also registers an OnItemClickedListener, and each bound row's
 * clickable layout reports the tapped item and its index back through it.
 */
package com.obdera.liveplus.live.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.List;

public class ChatTextOptionAdapter extends RecyclerView.Adapter<ChatTextOptionAdapter.ItemViewHolder> {

    /**
     * Used only to inflate the row layout in onCreateViewHolder.
     */
    private Context context;

    private List<OptionSelectItem> mOptionSelectItemList;
    private OnItemClickedListener onItemClickedListener;


    public ChatTextOptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(mOptionSelectItemList);

    }

    /**
     * Stores the caller's list reference and calls notifyDataSetChanged, so every row is rebound
     * rather than updated item by item.
     */
    public void setList(List<OptionSelectItem> list) {
        this.mOptionSelectItemList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // Position must lie within the current list; only itemName is displayed.
        holder.nameView.setText(mOptionSelectItemList.get(position).itemName);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until a listener has been registered.
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(mOptionSelectItemList.get(position), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_text_option, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final View itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_chat_text_option);
            itemLayout = itemView.findViewById(R.id.item_option_layout);

        }
    }


    public interface OnItemClickedListener {
        public void onItemClicked(OptionSelectItem data, int position);
    }


    /**
     * Plain holder for one option; itemId is not displayed but travels with the item to the click
     * listener.
     */
    public static class OptionSelectItem {
        public String itemName;
        public String itemId;
    }
}
