/*
 * Render view backed by a TextureView. It listens to its own SurfaceTexture lifecycle, relays it
 * to one IRenderCallback, and hands players a Surface built on the current texture. The texture is
 * kept in a field across destroy and re-availability so it can be reused, and only release frees
 * it. Rotation is applied with View.setRotation and passed to the MeasureHelper, so measuring
 * swaps width and height for 90 and 270 degrees.
 */
package com.obdera.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.baseplayer.BasePlayerListener;

public class TextureRenderView extends TextureView implements TextureView.SurfaceTextureListener, IRenderView {
    protected static final String TAG = "TextureRenderView";
    private IRenderCallback callback;

    public TextureRenderView(Context context) {
        super(context);
        init();
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init(){
        this.setSurfaceTextureListener(this);
        mMeasureHelper = new MeasureHelper(this);
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public Surface getSurface() {
        if (mSurfaceTexture != null) {
            // Each call wraps the texture in a new Surface object; the result is null before the
            // first texture arrives or after release.
            return new Surface(mSurfaceTexture);
        }
        return null;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // TextureView has no holder, so players bind through getSurface via setSurface instead.
        return null;
    }

    public View getView() {
        return this;
    }

    /**
     * 设置视频旋转角度
     * 这里使用View的setRotation方法
     * @param videoRotation 视频角度
     */
    public void setVideoRotation(int videoRotation) {
        // Compares with the view's current rotation, so repeating a value skips the layout pass.
        if(videoRotation != getRotation()){
            super.setRotation(videoRotation);
            mMeasureHelper.setVideoRotation(videoRotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec,heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(),mMeasureHelper.getMeasuredHeight());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        DLCorePlayer.i(TAG,"onSurfaceTextureAvailable "+width+"-"+height+mSurfaceTexture+","+surface);
        // When a texture was kept from an earlier attach, API 21 and 22 adopt the newly supplied
        // one and release the old one when they differ. Other versions put the kept texture back
        // on the view, so a Surface already built on it stays in use.
        if(mSurfaceTexture != null){
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1){
                if(mSurfaceTexture != surface){
                    mSurfaceTexture.release();
                }
                mSurfaceTexture = surface;
            } else{
                setSurfaceTexture(mSurfaceTexture);
            }
        }else{
            // On first availability the texture is simply recorded.
            mSurfaceTexture = surface;
        }

        if(this.callback != null){
            // Reports the size given by the system, unlike the SurfaceView variant, which passes
            // 0,0.
            this.callback.onSurfaceCreated(this,width,height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        DLCorePlayer.i(TAG,"onSurfaceTextureDestroyed");
        if(this.callback != null){
            this.callback.onSurfaceDestroyed(this);
        }
        // Returning false tells TextureView not to release the texture itself, which is the case
        // while the field still holds it, leaving release to free it later.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        DLCorePlayer.i(TAG,"onSurfaceTextureSizeChanged "+width+"-"+height);
        if(this.callback != null){
            // Texture views have no pixel format to report, so 0 is passed.
            this.callback.onSurfaceChanged(this,0, width,height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void release() {
        // Frees the kept texture and clears the field, so a later destroy callback returns true.
        if(mSurfaceTexture != null){
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    @Override
    public void removeRenderCallback() {
        this.callback = null;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void setSurface(BasePlayerListener basePlayer) {
        // Passes a fresh Surface, or null if no texture is available yet.
        basePlayer.setSurface(getSurface());
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {

        // Zero sizes are accepted and negative ones are ignored; only the measured view size
        // changes here.
        if(videoWidth >= 0 && videoHeight >= 0){
            mMeasureHelper.setVideoSize(videoWidth,videoHeight);
            requestLayout();
        }
    }

    private MeasureHelper mMeasureHelper;
    private SurfaceTexture mSurfaceTexture;

}
