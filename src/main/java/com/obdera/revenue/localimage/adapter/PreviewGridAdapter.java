/*
 * Shows a fixed list of image paths as rounded thumbnails. Each tap is forwarded to an optional
 * ItemClickListener with the bound position.
 */
package com.obdera.revenue.localimage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewGridAdapter extends RecyclerView.Adapter<PreviewGridAdapter.ViewHolderImage> {


    private ItemClickListener listener;

    /**
     * The adapter keeps its own copy, so later changes to the caller's list are not shown.
     */
    private List<String> paths = new ArrayList<>();

    public PreviewGridAdapter(List<String> paths) {
        if (this.paths == null) {
            this.paths = new ArrayList<>();
        } else {
            this.paths.clear();
        }

        // An empty or null argument leaves the copy empty, giving zero items.
        if (!ListUtils.isEmpty(paths)) {
            this.paths.addAll(paths);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(paths);
    }

    @Override
    public void onBindViewHolder(final ViewHolderImage holder, final int position) {
       // Binding stops early when ListUtils.checkList rejects the position for this list, leaving
       // the cell as it was.
       if(!ListUtils.checkList(paths,position)){
           return;
       }
        String path=paths.get(position);
        if(!TextUtils.isEmpty(path)){
            // Empty paths skip loading, so a recycled cell can keep its previous thumbnail.
            GlideUtil.loadRoundImageCenterCrop(holder.image,new File(path),R.drawable.ic_album_default,7);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is read at tap time, so setting it after binding still takes
                // effect; without one, taps are ignored.
                if (listener != null) {
                    // The position is the one captured at bind time.
                    listener.onItemClickListener(v, position);
                }

            }
        });
    }


    @Override
    public ViewHolderImage onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_local_image_grid2, parent, false);
        return new ViewHolderImage(view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }


    public class ViewHolderImage extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolderImage(View view) {

            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

}
