/*
 * Lists playback lines as selectable text rows. setDataNotify swaps in a new list and redraws
 * everything. Each row reflects its line's selected flag, and a tap reports the row's position to
 * an optional listener.
 */
package com.bokecc.livemodule.padlive.chat.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes2;
import app.res.LayoutRes2;
import com.obdera.live.component.popup.lines.LiveLine;

import com.obdera.live.component.base.view.ItemClickListener;

import java.util.ArrayList;

/**
 * PadLive直播播放线路适配器
 */
public class PadLivePlayLineCutRecyclerAdapter extends RecyclerView.Adapter<PadLivePlayLineCutRecyclerAdapter.ViewHolder> {
	/**
	 * Null until setDataNotify runs; in that state getItemCount reports zero rows.
	 */
	private ArrayList<LiveLine> lines;

	@Override
	public int getItemCount() {
		return lines == null ? 0 : lines.size();
	}

	public void setDataNotify(ArrayList<LiveLine> lines) {
		this.lines = lines;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		// Selection is set in both branches so a reused holder never keeps the highlight of a
		// previously bound line.
		if (lines.get(position).isSelected()) {
			holder.nameView.setSelected(true);
		} else {
			holder.nameView.setSelected(false);
		}
		holder.nameView.setText(lines.get(position).getText());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Read at click time, so a listener set after binding still works.
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), LayoutRes2.pad_line_cut_recycler_item_layout, null);
		return new ViewHolder(view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private final TextView nameView;

		public ViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(IdRes2.tv_line_cut_item);
		}
	}

	private ItemClickListener listener;
	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
