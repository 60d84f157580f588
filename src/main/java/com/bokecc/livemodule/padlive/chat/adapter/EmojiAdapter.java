/*
 * Shows emoji icons, with each array element used as a drawable resource id on the item's image
 * view.
 */
package com.bokecc.livemodule.padlive.chat.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.res.IdRes2;
import app.res.LayoutRes2;

import com.bokecc.livemodule.live.chat.util.ListItemHolder;

public class EmojiAdapter extends ArrayItemAdapter<Integer> {

    public EmojiAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(ListItemHolder holder, int position) {
        ImageView icon = (ImageView) holder.findViewById(IdRes2.id_item_emoji);
        // The Integer is unboxed here, so a null element throws.
        icon.setImageResource(items[position]);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.pad_item_emoji;
    }
}
