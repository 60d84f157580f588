/*
 * A RecyclerView adapter for gift rows, each showing an icon, a name and either a price or a
 * remaining free count. Pressing a row's give button hands that row's gift to an
 * OnItemClickListener. setDataList replaces the list and redraws every row. A free gift whose
 * count is zero, negative or not a number gets a disabled give button. Each bind re-enables the
 * button first, because recycled holders keep the state of their previous row.
 */
package com.obdera.liveplus.gift.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageload.ImageLoader;

import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;
import com.obdera.liveplus.gift.util.ResourceUtil;
import com.obdera.liveplus.liveplus_gift_library.R;

import java.util.List;

public class LivePlusGiftListAdapter extends RecyclerView.Adapter<LivePlusGiftListAdapter.GiftListItemViewHolder> {
    /**
     * Held as passed in, not copied; changes made to this list elsewhere show only after a redraw
     * such as refreshFreeGiftCount.
     */
    private List<LivePlusGiftEntity> dataList;
    private OnItemClickListener itemClickListener;
    private Context mContext;

    public void setDataList(List<LivePlusGiftEntity> list) {
        this.dataList = list;
        refreshFreeGiftCount();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LivePlusGiftListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GiftListItemViewHolder holder, int position) {
        // Guards against binding a position outside the list or a null entry, leaving that row's
        // views as they were.
        if (dataList == null || dataList.size() == 0 || dataList.size() <= position || dataList.get(position) == null) {
            return;
        }

        final LivePlusGiftEntity entity = dataList.get(position);
        try {
            // A failed image display is only logged; the row still gets its name and price, and
            // the default drawable is used as the placeholder.
            ImageLoader.display(entity.getListImage(),
                    holder.mIvGiftIcon,
                    ImageLoader.createOptions(R.drawable.ic_gift_list_default));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.mTvGiftName.setText(entity.getGiftName());
        //重新绑定时恢复可点击状态
        holder.mTvGivingGift.setEnabled(true);
        if (entity.isFreeGift()) {//如果是免费礼物
            try {
                // A non-numeric free count throws here; it is logged and shown as a count of 0,
                // which disables the give button.
                setFreeGiftCount(holder, Integer.parseInt(entity.getFreeCount()));
            } catch (Exception e) {
                e.printStackTrace();
                setFreeGiftCount(holder, 0);
            }
        } else {
            setGiftPrice(holder, entity.getGiftPrice());
        }

        // The listener is read at click time, so one set after binding still receives clicks; the
        // gift passed on is the one captured for this row.
        holder.mTvGivingGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(entity);
                }
            }
        });
    }

    @NonNull
    @Override
    public GiftListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.pop_gift_list_item, parent, false);
        return new GiftListItemViewHolder(mView);
    }

    /**
     * Looks up the four views once per inflated row so binds do not search the layout again.
     */
    class GiftListItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvGiftIcon;//礼物图标
        private final TextView mTvGiftName;//礼物名称
        private final TextView mTvGiftPrice;//礼物价格
        private final TextView mTvGivingGift;//赠送礼物

        public GiftListItemViewHolder(View itemView) {
            super(itemView);
            mIvGiftIcon = itemView.findViewById(R.id.iv_gift_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_gift_name);
            mTvGiftPrice = itemView.findViewById(R.id.tv_gift_price);
            mTvGivingGift = itemView.findViewById(R.id.tv_giving_gift);
        }
    }


    private void setGiftPrice(GiftListItemViewHolder holder, String price) {
        // The price string is inserted into the formatted resource unchanged, with no numeric
        // parsing.
        String formatString = ResourceUtil.getString(mContext, R.string.cdel_coin_number, price);

        Spannable mSpannableString = new SpannableString(formatString);
        holder.mTvGiftPrice.setText(mSpannableString);
    }


    /**
     * A count of zero or less disables the button and is shown as 0, so -3 reads as 0; positive
     * counts are shown as given and leave the button as the bind set it.
     */
    private void setFreeGiftCount(GiftListItemViewHolder holder, int count) {
        int tempNum = count;
        if (count <= 0) {//如果数据获取不到或者其他原因，购买按钮显示不可点击状态
            holder.mTvGivingGift.setEnabled(false);
            tempNum = 0;
        }

        String formatString = ResourceUtil.getString(mContext, R.string.count_unit, tempNum);

        Spannable mSpannableString = new SpannableString(formatString);
        holder.mTvGiftPrice.setText(mSpannableString);
    }

    /**
     * Redraws every row, which recomputes each count, price and button state from the current
     * list.
     */
    public void refreshFreeGiftCount() {
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(LivePlusGiftEntity entity);
    }
}
