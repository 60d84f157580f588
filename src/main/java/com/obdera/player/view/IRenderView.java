/*
 * Common contract for the views that show video. A player is handed to setSurface to bind to the
 * view's drawing surface, and size, aspect and rotation calls feed layout. A single
 * IRenderCallback hears when the surface is created, changed or destroyed.
 */
package com.obdera.player.view;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdera.player.baseplayer.BasePlayerListener;

/**
 * Render 接口
 */
public interface IRenderView {

    /**
     * Surface lifecycle events; the implementations here pass 0 for a size or format they do not
     * know.
     */
    interface IRenderCallback{
        void onSurfaceChanged(@NonNull IRenderView renderView,int format,int width,int height);
        void onSurfaceCreated(@NonNull IRenderView renderView,int width,int height);
        void onSurfaceDestroyed(@NonNull IRenderView renderView);
    }

    void addRenderCallback(@Nullable IRenderCallback callback);

    void setAspectRatio(int aspectRatio);

    void setSurface(BasePlayerListener basePlayer);

    void setVideoSize(int videoWidth,int videoHeight);

    void setVideoRotation(int videoRotationDegree);

    void removeRenderCallback();

    void release();

    Surface getSurface();

    SurfaceHolder getSurfaceHolder();

    View getView();

}
