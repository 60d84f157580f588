/*
 * Popup window that offers playback speeds in a two-column grid and reports the chosen speed value
 * rather than its position. It reuses the line-picker layout and RecyclerView id and fills them
 * with a ReplaySpeedAdapter. Each clicked position is looked up in the popup's own speeds list,
 * which setSpeeds keeps identical to the adapter's list. updateSize sets both the window
 * dimensions and the adapter's text size.
 */
package com.obdera.live.component.popup.speed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.common.kit.base.DimenIds;
import app.color.IdRes2;
import app.color.LayoutIds;
import app.helper.DensityUtil2;
import app.popup.BasePopupWindow2;

import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.List;

public class ReplaySpeedPopup extends BasePopupWindow2 implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ReplaySpeedAdapter adapter;
    private List<SpeedItem> speeds;
    private OnSpeedSelectListener listener;

    public ReplaySpeedPopup(Context context) {
        super(context);
        initWindow(context);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setOnSpeedSelectListener(OnSpeedSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void initWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.pop_live_lines, null);
        setContentView(view);

        recyclerView = view.findViewById(IdRes2.lines_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReplaySpeedAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ReplaySpeedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes into speeds, which matches the adapter because setSpeeds
                // assigns both together. A null item or a missing listener drops the click.
                if (ListUtils.checkList(speeds, position)) {
                    SpeedItem item = speeds.get(position);
                    if (item != null && listener != null) {
                        listener.onSpeedSelected(item.getSpeed());
                    }
                }
            }
        });
    }

    public void setSpeeds(List<SpeedItem> speeds) {
        // Both the field and the adapter are updated only for a non-empty list, so an empty call
        // keeps the earlier speeds on screen and selectable.
        if (adapter != null && !ListUtils.isEmpty(speeds)) {
            this.speeds = speeds;
            adapter.setItems(this.speeds);
        }
        updateSize(false);
    }

    public void updateSize(boolean full) {
        if (adapter != null) {
            adapter.setLargeText(full);
        }
        setWidth(context.getResources().getDimensionPixelOffset(DimenIds.dp_100));
        // Full mode fills the parent height and uses 16 sp text. Compact mode uses 14 sp text and
        // a height of screen width * 9 / 16, so 720 px wide gives 405 px.
        if (full) {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (context != null) {
            setHeight(DensityUtil2.getScreenWidth(context) * 9 / 16);
        }

    }

    public interface OnSpeedSelectListener {
        void onSpeedSelected(float speed);
    }
}
