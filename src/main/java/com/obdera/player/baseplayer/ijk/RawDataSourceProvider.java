/*
 * Serves a resource opened through the content resolver as an ijk media data source held fully in
 * memory. create opens the descriptor, getSize reads the whole content into a byte array on first
 * call, readAt copies slices from that array, and close drops both.
 */
package com.obdera.player.baseplayer.ijk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * 功能：将资源文件读入内存，作为ijk播放器的数据源
 */

public class RawDataSourceProvider implements IMediaDataSource {
    private byte[] mMediaBytes;
    private AssetFileDescriptor mDescriptor;

    /**
     * Private, so instances come only from create.
     */
    private RawDataSourceProvider(AssetFileDescriptor descriptor) {
        mDescriptor = descriptor;
    }

    /**
     * Returns null, rather than throwing, when opening the descriptor raises FileNotFoundException
     * or NullPointerException.
     */
    public static RawDataSourceProvider create(Context context,Uri uri) {
        RawDataSourceProvider sourceProvider;
        try {
            AssetFileDescriptor descriptor = context.getContentResolver()
                    .openAssetFileDescriptor(uri, "r");
            sourceProvider = new RawDataSourceProvider(descriptor);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            sourceProvider = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            sourceProvider = null;
        }
        return sourceProvider;
    }

    private byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        // Reads in 1024-byte chunks until the stream signals end, so the whole content ends up in
        // memory at once.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    @Override
    public void close() throws IOException {
        if (mDescriptor != null) mDescriptor.close();
        mDescriptor = null;
        mMediaBytes = null;
    }

    @Override
    public long getSize() throws IOException {
        // The loading happens here, so getSize must run before readAt; the reported size comes
        // from the descriptor, not the array.
        long size = mDescriptor.getLength();
        if (mMediaBytes == null) {
            mMediaBytes = readBytes(mDescriptor.createInputStream());
        }
        return size;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // A position at or beyond the data returns -1 to signal end of data.
        if (mMediaBytes.length <= position) {
            return -1;
        }
        // Clamps to the remaining bytes: with 1000 bytes, position 900 and size 4096, 100 bytes
        // are copied; the count is also capped at the buffer length.
        if ((mMediaBytes.length - position) <= size) {
            size = (int) (mMediaBytes.length - position);
            if (size > buffer.length) {
                size = buffer.length;
            }
        }

        System.arraycopy(mMediaBytes, (int) position, buffer, offset, size);
        return size;
    }
}
