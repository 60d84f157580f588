/*
 * Grid of photos for one album, with an optional camera tile at position 0 when Define.IS_CAMERA
 * is set. The `photos` list and the `selected` list of PickedImageBean are kept in step. Each
 * picked photo's imgOrder is its 1-based index in `selected`, and each bean stores the photo's
 * index in `photos` as imgPosition, or -1. Taps add to or remove from `selected` and report counts
 * through the PickerHelper callback. After a removal, renumberFrom rewrites the orders of the
 * later picks and redraws them. Touch is disabled for 500 ms while that happens.
 */
package com.obdera.revenue.localimage.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.revenue.R;
import com.obdera.revenue.album.loader.ImageLoader;
import com.obdera.revenue.localimage.bean.Define;
import com.obdera.revenue.localimage.bean.PhotoEntry;
import com.obdera.revenue.localimage.bean.PickedImageBean;
import com.obdera.revenue.localimage.tools.PickerHelper;
import com.obdera.revenue.localimage.ui.SquareTextView;

import java.io.File;
import java.util.ArrayList;

public class PickerGridAdapter extends RecyclerView.Adapter<PickerGridAdapter.ViewHolder> {

    /**
     * Index into this list equals adapter position minus one when the camera tile is shown.
     */
    private ArrayList<PhotoEntry> photos;
    /**
     * Shared with the caller by reference; order in this list defines each photo's displayed
     * number.
     */
    private ArrayList<PickedImageBean> selected = new ArrayList<>();
    /**
     * Copied from Define once, so changing Define.IS_CAMERA later does not affect an existing
     * adapter.
     */
    private boolean showCamera = Define.IS_CAMERA;
    private PickerHelper callback;
    String albumName;

    public PickerGridAdapter(ArrayList<PhotoEntry> files, ArrayList<PickedImageBean> selected,
                             PickerHelper callback, String albumName) {
        this.photos = files;
        this.callback = callback;
        this.selected = selected;
        this.albumName = albumName;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile, e.g. 10 photos give 11 items.
        return showCamera ? photos.size() + 1 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE marks the camera header item
        return position == 0 && showCamera ? Integer.MIN_VALUE : super.getItemViewType(
                position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the camera tile gets the header layout; all other positions use the grid cell.
        if (viewType == Integer.MIN_VALUE) {
            View view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.item_local_image_header, parent, false);
            return new ViewHolderHeader(view);
        } else {
            View view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.item_local_image_grid, parent, false);
            return new ViewHolderImage(view);
        }
    }

    /**
     * Replaces both lists and the album name, then rebinds everything; photos whose isChecked is
     * still false redo their lookup in the new selected list.
     */
    public void update(ArrayList<PhotoEntry> photos, ArrayList<PickedImageBean> selected, String albumName) {
        this.photos = photos;
        this.albumName = albumName;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int adapterPosition) {
        // The header only needs its click wired, passing the album name so the camera result can
        // be tied to this album.
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.openCamera(albumName);
                }
            });
        }
        if (holder instanceof ViewHolderImage) {

            // Shifts past the camera tile, e.g. adapter position 3 maps to photos index 2 when the
            // camera is shown.
            final int position = showCamera ? adapterPosition - 1 : adapterPosition;
            final ViewHolderImage imageHolder = (ViewHolderImage) holder;
            final PhotoEntry photo = photos.get(position);
            final String path = photo.getPath();
            // isChecked marks that this photo has already been matched against `selected`, so the
            // lookup runs only on its first bind. A match at index j sets order j+1 and records
            // this grid index in the bean, e.g. a path at selected index 1 gets order 2.
            if (!photo.isChecked()) {
                photo.setChecked(true);
                for (int j = 0; j < selected.size(); j++) {
                    if (path.equals(selected.get(j).getImgPath())) {
                        photo.setImgOrder(j + 1);
                        selected.get(j).setImgPosition(position);
                        break;
                    }
                }
            }
            // The number badge is visible exactly when the photo has an order; in single-pick mode
            // it shows as an empty marker.
            if (photo.getImgOrder() != -1) {
                imageHolder.orderText.setVisibility(View.VISIBLE);
                if (Define.ALBUM_PICKER_COUNT == 1) {
                    imageHolder.orderText.setText("");
                } else {
                    imageHolder.orderText.setText(String.valueOf(photo.getImgOrder()));
                }
            } else {
                imageHolder.orderText.setVisibility(View.GONE);
            }

            // Null or empty paths skip loading, so a recycled cell may keep its previous image.
            if (path != null && !path.equals("")) {
                ImageLoader.loadFile(imageHolder.image.getContext(), imageHolder.image, new File(path),
                        R.drawable.ic_album_default);
            }
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Visibility of the badge decides the toggle. A new pick is taken only while
                    // fewer than ALBUM_PICKER_COUNT photos are selected, so taps past the limit do
                    // nothing.
                    if (imageHolder.orderText.getVisibility() == View.GONE &&
                            Define.ALBUM_PICKER_COUNT > selected.size()) {
                        imageHolder.orderText.setVisibility(View.VISIBLE);

                        // The new bean's order is the list size plus one, matching its 1-based
                        // place at the end.
                        selected.add(new PickedImageBean(selected.size() + 1, path, position));

                        callback.onPositionSelected(selected.size());
                        // 是否自动关闭选择框
                        if (Define.IS_AUTOMATIC_CLOSE) {
                            // With auto-close on, reaching exactly the limit hands the whole
                            // selection back at once.
                            if (Define.ALBUM_PICKER_COUNT == selected.size()) {
                                callback.finishWithResult(selected);
                            }
                        }
                        if (Define.ALBUM_PICKER_COUNT == 1) {
                            imageHolder.orderText.setText("");
                        } else {
                            imageHolder.orderText.setText(String.valueOf(selected.size()));
                        }
                        // Set after the add, so for a third pick selected.size() is 3 and the
                        // order is 3.
                        photo.setImgOrder(selected.size());
                    } else if (imageHolder.orderText.getVisibility() == View.VISIBLE) {
                        // Touch stays off until renumberFrom's delayed callback turns it back on.
                        callback.setTouchEnabled(false);
                        // Relies on imgOrder being index + 1; removing order 2 removes index 1.
                        selected.remove(photo.getImgOrder() - 1);
                        if (Define.ALBUM_PICKER_COUNT != 1) {
                            // The badge text minus one is the removed index. With picks 1,2,3,
                            // removing 2 leaves the old third pick at index 1, and renumbering
                            // from 1 gives it order 2.
                            renumberFrom(Integer.valueOf(imageHolder.orderText.getText().toString()) - 1);
                        } else {
                            // Single-pick badges have empty text, so parsing is skipped and
                            // renumbering starts at 0.
                            renumberFrom(0);
                        }

                        photo.setImgOrder(-1);

                        imageHolder.orderText.setVisibility(View.GONE);

                        callback.onPositionSelected(selected.size());
                    }

                }
            });


        }
    }

    /**
     * Gives each pick from index imgOrder onward the order i+1 and redraws its cell. Beans with
     * imgPosition -1 have no cell in this grid and are skipped.
     */
    private void renumberFrom(int imgOrder) {
        for (int i = imgOrder; i < selected.size(); i++) {
            if (selected.get(i).getImgPosition() != -1) {
                photos.get(selected.get(i).getImgPosition()).setImgOrder(i + 1);
                if (showCamera) {
                    // Adds one to reach the adapter position behind the camera tile.
                    notifyItemChanged(selected.get(i).getImgPosition() + 1);
                } else {
                    notifyItemChanged(selected.get(i).getImgPosition());
                }
            }
        }
        //延迟500ms后回调
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, here the UI thread of the click.
        // Touch comes back after 500 ms even if no cell was renumbered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.setTouchEnabled(true);
            }
        }, 500);
    }

    /**
     * Holder for the camera tile; its layout must contain a RelativeLayout with id camera.
     */
    public class ViewHolderHeader extends PickerGridAdapter.ViewHolder {
        RelativeLayout header;

        public ViewHolderHeader(View view) {

            super(view);
            header = (RelativeLayout) view.findViewById(R.id.camera);
        }
    }

    /**
     * Holder for a photo cell; orderText doubles as the pick badge and the picked/unpicked state
     * read by the click handler.
     */
    public class ViewHolderImage extends PickerGridAdapter.ViewHolder {
        ImageView image;
        SquareTextView orderText;

        public ViewHolderImage(View view) {

            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            orderText = (SquareTextView) view.findViewById(R.id.order);
        }
    }

    /**
     * Common base so onCreateViewHolder can return either kind; it adds nothing itself.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Copies the list rather than changing the one passed in. Inserting at index 0 moves every
     * photo by one, so each stored imgPosition other than -1 is raised to match. The new entry starts unpicked
     * (imgOrder -1).
     */
    public void prependPhoto(String path) {
        ArrayList<PhotoEntry> newPhotos = new ArrayList<>();
        newPhotos.addAll(photos);
        // Ids and date are zero, and isChecked starts false, so its first bind looks up its path
        // in `selected`.
        PhotoEntry photo = new PhotoEntry(0, 0, 0, path);
        newPhotos.add(0, photo);
        photos = newPhotos;
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getImgPosition() != -1) {
                selected.get(i).setImgPosition(selected.get(i).getImgPosition() + 1);
            }
        }
        notifyDataSetChanged();
        // Runs after the grid is told to rebind, handing the new path to the callback.
        callback.addSelectedPath(path);
    }
}
