/*
 * Popup window that lists LiveLine entries in a vertical RecyclerView and reports which row is
 * picked. The constructor builds the content through initWindow, which wires a LiveLinesAdapter
 * whose clicks are forwarded as a position to the OnLineSelectListener set on the popup. setLines
 * hands the list to the adapter and resets the window to its compact size. updateSize switches
 * between that size and full height, using the context inherited from BasePopupWindow2.
 */
package com.obdera.live.component.popup.lines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.common.kit.base.DimenIds;
import app.color.IdRes2;
import app.color.LayoutIds;
import app.helper.DensityUtil2;
import app.popup.BasePopupWindow2;

import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.List;

public class LiveLinesPopup extends BasePopupWindow2 implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LiveLinesAdapter adapter;
    private List<LiveLine> lines;
    private OnLineSelectListener listener;

    public LiveLinesPopup(Context context) {
        super(context);
        initWindow(context);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setOnLineSelectListener(OnLineSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void initWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.pop_live_lines, null);
        setContentView(view);

        recyclerView = view.findViewById(IdRes2.lines_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveLinesAdapter();
        recyclerView.setAdapter(adapter);
        // Passes the raw adapter position on; the adapter has already updated the selection flags
        // before this runs.
        adapter.setOnItemClickListener(new LiveLinesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onLineSelected(position);
                }
            }
        });
    }

    public void setLines(List<LiveLine> lines) {
        this.lines = lines;
        // A null or empty list is kept in the field but not given to the adapter, which keeps
        // showing whatever it had before.
        if (adapter != null && !ListUtils.isEmpty(this.lines)) {
            adapter.setItems(this.lines);
        }
        updateSize(false);
    }

    public void updateSize(boolean full) {
        if (context != null) {
            setWidth(context.getResources().getDimensionPixelOffset(DimenIds.dp_80));
            if (full) {
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // Compact height is a 16:9 share of the screen width. For example, 1080 px wide
                // gives 1080 * 9 / 16 = 607 px after integer division.
                setHeight(DensityUtil2.getScreenWidth(context) * 9 / 16);
            }
        }
    }

    public interface OnLineSelectListener {
        void onLineSelected(int position);
    }
}
