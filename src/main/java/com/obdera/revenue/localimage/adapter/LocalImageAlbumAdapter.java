/*
 * Shows one row per Album, with its cover image, bucket name and photo count. Tapping a row opens
 * LocalImagePickerActivity for a result. The tapped Album goes into the AlbumDataHolder singleton,
 * and the intent carries only the row position and the current selected-path list. That picker
 * screen has to read the album back from the holder. The selected list can be swapped with
 * setSelectedPaths so that later taps pass the newer list.
 */
package com.obdera.revenue.localimage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.revenue.R;
import com.obdera.revenue.album.loader.ImageLoader;
import com.obdera.revenue.localimage.activities.LocalImagePickerActivity;
import com.obdera.revenue.localimage.bean.Album;
import com.obdera.revenue.localimage.bean.AlbumDataHolder;
import com.obdera.revenue.localimage.bean.Define;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalImageAlbumAdapter extends RecyclerView.Adapter<LocalImageAlbumAdapter.ViewHolder> {

    /**
     * The list is held by reference, so the adapter shows whatever the caller's list holds when
     * rows bind.
     */
    private List<Album> albums;
    private ArrayList<String> selectedPaths;
    private List<String> paths = new ArrayList<>();

    public LocalImageAlbumAdapter(List<Album> albums, ArrayList<String> selectedPaths) {
        this.albums = albums;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The cover comes from the album's cover photo path, with ic_album_default as the
        // placeholder; a null cover photo would throw here.
        ImageLoader.loadFile(holder.cover.getContext(), holder.cover, new File(
                (albums.get(position).getCoverPhoto().getPath())), R.drawable.ic_album_default);
        // The Album is stored as the row's tag, and the click handler reads it back from the tag.
        holder.item.setTag(albums.get(position));
        Album album = (Album) holder.item.getTag();
        holder.name.setText(albums.get(position).getBucketName());

        // The count is the size of the album's photo list, not its counter field.
        holder.count.setText(album.getPhotos().size() + "  张");

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Album album = (Album) view.getTag();
                Intent intent = new Intent(holder.item.getContext(), LocalImagePickerActivity.class);
                intent.putExtra("position", position);
                // The field is read when the tap happens, so a list set later through
                // setSelectedPaths is the one sent.
                intent.putStringArrayListExtra(Define.INTENT_PATH, selectedPaths);
                // The album is handed over through AlbumDataHolder instead of the intent
                AlbumDataHolder.getInstance().setData(albums.get(position));
                ((Activity) holder.item.getContext()).
                        startActivityForResult(intent, Define.ENTER_ALBUM_REQUEST_CODE);
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_local_image_album, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only later taps see the replacement, because the intent is built at click time.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView name;
        private TextView count;
        private RelativeLayout item;

        public ViewHolder(View itemView) {

            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            name = (TextView) itemView.findViewById(R.id.album_name);
            count = (TextView) itemView.findViewById(R.id.count);
            item = itemView.findViewById(R.id.album_item);
        }
    }

    public List<String> getPaths() {
        return paths;
    }
}
