/*
 * Groups every image in the external MediaStore into albums on a background thread and hands them
 * to LocalImageAlbumActivity. loadAlbums starts an AsyncTask whose doInBackground queries images
 * newest first and builds one combined album plus one album per bucket. onPostExecute then runs on
 * the main thread, lowers the shared span counts in Define to the album count and calls
 * activity.updateAlbums. checkPermission delegates the storage check to PermissionChecker.
 */
package com.obdera.revenue.localimage.tools;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import com.obdera.revenue.R;
import com.obdera.revenue.localimage.activities.LocalImageAlbumActivity;
import com.obdera.revenue.localimage.bean.Album;
import com.obdera.revenue.localimage.bean.Define;
import com.obdera.revenue.localimage.bean.PhotoEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumLoader {
    private LocalImageAlbumActivity activity;
    private ContentResolver         resolver;


    public AlbumLoader(LocalImageAlbumActivity activity) {
        this.activity = activity;
        resolver = activity.getContentResolver();
    }

    /**
     * Load albums from cursor.
     */
    public void loadAlbums() {
        new AlbumLoadTask().execute();
    }

    /**
     * 获取存储权限
     */
    public boolean checkPermission() {
        // Below API 22 it reports true without checking. From API 22 on it returns false whenever
        // a permission request was just issued, and the user's answer arrives later through the
        // activity's permission callback.
        PermissionChecker checker = new PermissionChecker(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return checker.checkStoragePermission();
        }
        return true;
    }


    @SuppressLint("StaticFieldLeak")
    private class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList<Album>> {
        @Override
        protected ArrayList<Album> doInBackground(Void... voids) {
            ArrayList<Album> albums = new ArrayList<>();

            // Maps bucket id to its album, so each bucket's album is created once no matter where
            // its rows fall in the sorted cursor.
            HashMap<Integer, Album> map = new HashMap<>();
            final String[] columns = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN
            };
            final String selection = "";
            final String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";//时间的倒序

            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    selection, null, sortOrder);

            if (cursor != null) {

                int id_index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int bucketId_index = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int name_index = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int path_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int date_index = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

                // Created lazily from the first row with a usable path, so an empty or pathless
                // result yields an empty list rather than an empty combined album.
                Album allPhotos = null;
                while (cursor.moveToNext()) {
                    int imageId = cursor.getInt(id_index);
                    int bucketId = cursor.getInt(bucketId_index);
                    String name = cursor.getString(name_index);
                    String path = cursor.getString(path_index);
                    long dateTaken = cursor.getLong(date_index);

                    //Build the image entity.
                    if (path == null || path.length() == 0) {
                        continue;
                    }
                    PhotoEntry photo = new PhotoEntry(bucketId, imageId, dateTaken, path);

                    if (allPhotos == null) {
                        //Build the "All Photo" Album
                        allPhotos = new Album(0, activity.getString(R.string.title_all_photos), 0, photo);
                        // Inserted at index 0 so it precedes every bucket album; it uses bucket id
                        // 0 and collects every photo.
                        albums.add(0, allPhotos);
                    }
                    allPhotos.addPhoto(photo);

                    //Add to the album.
                    Album album = map.get(bucketId);
                    // Bucket albums are appended in first-seen order; with the date-descending
                    // sort, the bucket holding the newest photo comes next, e.g. newest in Camera,
                    // next in Screenshots gives [All, Camera, Screenshots].
                    if (album == null) {
                        album = new Album(bucketId, name, 0, photo);
                        map.put(bucketId, album);
                        albums.add(album);
                    }
                    album.addPhoto(photo);
                }
                cursor.close();
            }
            return albums;
        }

        @Override
        protected void onPostExecute(ArrayList<Album> albums) {
            super.onPostExecute(albums);
            if (albums.size() > 0) {
                updateSpanCount(albums.size());
            }
            activity.updateAlbums(albums);
        }
    }

    private void updateSpanCount(int size) {
        if (Define.ALBUM_LANDSCAPE_SPAN_COUNT > size) {
            Define.ALBUM_LANDSCAPE_SPAN_COUNT = size;
        }
        if (Define.ALBUM_PORTRAIT_SPAN_COUNT > size) {
            Define.ALBUM_PORTRAIT_SPAN_COUNT = size;
        }
    }
}
