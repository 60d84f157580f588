/*
 * Render view backed by a SurfaceView. It registers itself as the SurfaceHolder callback, keeps
 * the holder once surfaceCreated fires, and relays surface lifecycle events to one
 * IRenderCallback. Sizing goes through a MeasureHelper during onMeasure. A player binds through
 * setSurface, which hands it the holder, so that call depends on the surface having been created.
 */
package com.obdera.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.baseplayer.BasePlayerListener;

public class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback, IRenderView {

    protected static final String TAG = "SurfaceRenderView";
    /**
     * Only one listener is kept: addRenderCallback replaces it and removeRenderCallback clears it.
     */
    private IRenderView.IRenderCallback callback;

    public SurfaceRenderView(Context context) {
        super(context);
        init();
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init(){
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // Created here because onMeasure uses it, and every constructor runs init before any
        // measure pass.
        mMeasureHelper = new MeasureHelper(this);
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public Surface getSurface() {
        // Null until surfaceCreated has stored the holder, and again after release clears it.
        if (mSurfaceHolder != null) {
            return mSurfaceHolder.getSurface();
        }
        return null;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    public View getView() {
        return this;
    }

    /**
     * SurfaceView 设置视频角度无效，只能放大缩小
     * @param videoRotation
     */
    public void setVideoRotation(int videoRotation) {
        //View自带,目前无效
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec,heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(),mMeasureHelper.getMeasuredHeight());
    }

    @Override
    public void release() {
        mSurfaceHolder = null;
    }

    @Override
    public void removeRenderCallback() {
        this.callback = null;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        // requestLayout triggers onMeasure so that the new mode takes effect.
        requestLayout();
    }

    @Override
    public void setSurface(BasePlayerListener basePlayer) {
        // mSurfaceHolder must already have been set by surfaceCreated; the player receives the
        // holder itself rather than a Surface.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        basePlayer.setDisplay(getSurfaceHolder());
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {

        // Zero sizes are accepted and negative ones are ignored. setFixedSize makes the surface
        // buffer match the video frame, while the helper sizes the view.
        if(videoWidth >= 0 && videoHeight >= 0){
            if(mSurfaceHolder != null){
                mSurfaceHolder.setFixedSize(videoWidth,videoHeight);
            }
            mMeasureHelper.setVideoSize(videoWidth,videoHeight);
            requestLayout();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DLCorePlayer.i(TAG,"surfaceChanged " + width+"-"+height);
        if(this.callback != null){
            this.callback.onSurfaceChanged(this,format,width,height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DLCorePlayer.i(TAG,"surfaceCreated");
        // Stores the holder that getSurface, getSurfaceHolder and setSurface depend on; the
        // callback receives 0,0 because no size is known yet.
        mSurfaceHolder = holder;
        if(this.callback != null){
            this.callback.onSurfaceCreated(this,0,0);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The stored holder is not cleared here; only release drops it.
        DLCorePlayer.i(TAG,"surfaceDestroyed");
        if(this.callback != null){
            this.callback.onSurfaceDestroyed(this);
        }
    }


    private MeasureHelper mMeasureHelper;
    private SurfaceHolder mSurfaceHolder;

}
