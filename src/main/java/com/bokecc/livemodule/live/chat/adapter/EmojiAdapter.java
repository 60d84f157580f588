/*
 * Shows each Integer item as an image: the value is used as a drawable resource id and set on the
 * ImageView of the layout given by getLayoutId.
 */
package com.bokecc.livemodule.live.chat.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.res.IdRes2;
import app.res.LayoutRes2;

import com.bokecc.livemodule.live.chat.util.ListItemHolder;

public class EmojiAdapter extends ObjectArrayAdapter<Integer> {

  public EmojiAdapter(Context context) {
    super(context);
  }

  @Override protected void bindView(ListItemHolder holder, int position) {
    ImageView imageView = (ImageView) holder.findViewById(IdRes2.id_item_emoji);
    imageView.setImageResource(items[position]);
  }

  @Override protected int getLayoutId() {
    return LayoutRes2.item_emoji;
  }
}
