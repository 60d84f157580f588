/*
 * RecyclerView adapter over a list of CaptureRecord objects. Each row shows the method, status
 * code, time of day and URL, and a tap reports the row's current adapter position to an optional
 * listener. The list is kept by reference and may be null, which shows no rows.
 */
package com.obdera.accmobile.httpcapture.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.model.CaptureRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 请求列表：每行显示请求方式、响应码、时间与地址
 */
public class CaptureInterfaceItemAdapter extends RecyclerView.Adapter<CaptureInterfaceItemAdapter.ViewHolder> {

    /**
     * Time of day only, such as 14:05:09; records from different days with the same clock time
     * look alike.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private List<CaptureRecord> list;
    private OnItemClickListener onItemClickListener;

    /**
     * Swaps the reference without notifying the RecyclerView; rows change on the next notify or
     * rebind.
     */
    public void setList(List<CaptureRecord> list) {
        this.list = list;
    }

    public CaptureRecord getItem(int position) {
        // Needs a list to be set and a position inside it.
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debug_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        CaptureRecord record = list.get(position);
        holder.methodView.setText(record.getMethod());
        // Converted to text because setText with an int is read as a string resource id.
        holder.codeView.setText(String.valueOf(record.getCode()));
        holder.timeView.setText(timeFormat.format(new Date(record.getTime())));
        holder.urlView.setText(record.getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position at tap time rather than the bound one, so a moved row
                    // reports where it is now; a row already removed reports
                    // RecyclerView.NO_POSITION.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView methodView;
        final TextView codeView;
        final TextView timeView;
        final TextView urlView;

        ViewHolder(View itemView) {
            super(itemView);
            methodView = itemView.findViewById(R.id.tv_debug_method);
            codeView = itemView.findViewById(R.id.tv_debug_code);
            timeView = itemView.findViewById(R.id.tv_debug_time);
            urlView = itemView.findViewById(R.id.tv_debug_url);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
