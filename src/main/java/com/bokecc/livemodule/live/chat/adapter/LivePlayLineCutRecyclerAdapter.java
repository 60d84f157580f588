/*
 * Lists selectable playback lines in a RecyclerView, one TextView per LiveLine showing its text
 * and selected state. setDataNotify swaps in a new list and refreshes every row; a click on a row
 * passes its position to the optional ItemClickListener.
 */
package com.bokecc.livemodule.live.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes2;
import app.res.LayoutRes2;
import com.obdera.live.component.popup.lines.LiveLine;

import com.obdera.live.component.base.view.ItemClickListener;

import java.util.ArrayList;

public class LivePlayLineCutRecyclerAdapter extends RecyclerView.Adapter<LivePlayLineCutRecyclerAdapter.ViewHolder> {

  private ArrayList<LiveLine> lines;
  private ItemClickListener itemClickListener;

  @Override
  public int getItemCount() {
    // Until setDataNotify runs the list is null, and the zero count keeps onBindViewHolder from
    // reading it.
    return lines == null ? 0 : lines.size();
  }

  public void setDataNotify(ArrayList<LiveLine> lines) {
    this.lines = lines;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    // Selection is written in both branches so a recycled view does not keep the highlight of
    // another line.
    if (lines.get(position).isSelected()) {
      holder.textView.setSelected(true);
    } else {
      holder.textView.setSelected(false);
    }
    holder.textView.setText(lines.get(position).getText());
    // The position passed on click is the one from this bind.
    holder.itemView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(position);
        }
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = View.inflate(parent.getContext(), LayoutRes2.line_cut_recycler_item_layout, null);
    return new ViewHolder(view);
  }

  public void setOnItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;

    public ViewHolder(View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(IdRes2.tv_line_cut_item);
    }
  }
}
