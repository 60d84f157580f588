package com.obdera.revenue.phone.ui.cropper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the camera app a writable file in the app's own files folder when there is no SD card:
 * the photo lands in files/temp_photo.jpg, where the avatar flow reads it back.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.obdera.revenue.cropper/");
    /** The camera file of the avatar flow (PersonalInfoActivity.TEMP_PHOTO_NAME). */
    private static final String TEMP_PHOTO_NAME = "temp_photo.jpg";

    @Override
    public boolean onCreate() {
        try {
            File photo = new File(getContext().getFilesDir(), TEMP_PHOTO_NAME);
            if (!photo.exists()) {
                photo.createNewFile();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File photo = new File(getContext().getFilesDir(), TEMP_PHOTO_NAME);
        if (photo.exists()) {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_WRITE);
        }
        throw new FileNotFoundException(uri.getPath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
