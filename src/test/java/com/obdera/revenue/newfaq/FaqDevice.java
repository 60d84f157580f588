package com.obdera.revenue.newfaq;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The phone's part in the FAQ jobs, which Robolectric has no engine for: photos in the gallery
 * (files under DCIM/Camera and the media store rows that list them) on mounted storage, the
 * microphone's recording,
 * and the media engine under MediaPlayer.
 */
final class FaqDevice {

    /** Rows of the media store: {id, bucketId, bucketName, path, dateTaken}. */
    static final List<Object[]> PHOTOS = new ArrayList<>();
    /** What the media player was given to play. */
    static final List<DataSource> PLAYED = new ArrayList<>();

    private FaqDevice() {
    }

    static void reset() {
        PHOTOS.clear();
        PLAYED.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(FaqDevice::play);
    }

    /** A camera photo (noise, so JPEG keeps it large: over 100 KB) in the gallery, newest first. */
    static File takePhoto(String name, int seed) throws IOException {
        return takePhoto(name, seed, true);
    }

    /** A photo in the gallery, newest first; a small one is a plain colour of a few KB. */
    static File takePhoto(String name, int seed, boolean large) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(seed);
        int[] pixels = new int[900 * 1200];
        int colour = 0xFF000000 | random.nextInt(0xFFFFFF);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = large ? 0xFF000000 | random.nextInt(0xFFFFFF) : colour;
        }
        bitmap.setPixels(pixels, 0, 900, 0, 0, 900, 1200);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PHOTOS.add(0, new Object[]{PHOTOS.size() + 1, 7001, "Camera", file.getPath(), System.currentTimeMillis() + PHOTOS.size()});
        return file;
    }

    /** What the microphone records into the file the app's MediaRecorder was given. */
    static byte[] speakInto(String amrPath) throws IOException {
        byte[] voice = new byte[6 + 32 * 50];
        byte[] header = "#!AMR\n".getBytes("US-ASCII");
        System.arraycopy(header, 0, voice, 0, header.length);
        for (int i = header.length; i < voice.length; i++) {
            voice[i] = (byte) (i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(amrPath)) {
            out.write(voice);
        }
        return voice;
    }

    private static ShadowMediaPlayer.MediaInfo play(DataSource source) {
        PLAYED.add(source);
        return new ShadowMediaPlayer.MediaInfo(3000, 0);
    }

    /** The bytes at a URL, fetched as a player would (through the JVM's proxy settings). */
    static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream stream = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The gallery's media store: answers the images query with PHOTOS. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN});
            for (Object[] row : PHOTOS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
