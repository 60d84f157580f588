/*
 * Computes the size a render view should take during onMeasure, from the parent's measure specs,
 * the video frame size, its rotation and the chosen aspect-ratio mode. The owning view feeds
 * setVideoSize, setVideoRotation and setAspectRatio, then calls doMeasure and reads back the
 * measured width and height for setMeasuredDimension. Until a positive video size is set, the view
 * takes its default size from the specs, except in match-parent mode.
 */
package com.obdera.player.view;

import android.view.View;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;

import java.lang.ref.WeakReference;

public final class MeasureHelper {

    private static final String TAG = "MeasureHelper";

    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotationDegree;

    private int mMeasuredWidth;
    private int mMeasuredHeight;
    private int mCurrentAspectRatio = 0;

    /**
     * Held weakly so the helper does not keep the view alive; getView returns null once the view
     * has been collected.
     */
    private WeakReference<View> mWeakView;

    public MeasureHelper(View view) {
        mWeakView = new WeakReference<>(view);
    }

    public View getView(){
        if(mWeakView == null) return null;
        return mWeakView.get();
    }

    public void setVideoSize(int width,int height){
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void setVideoRotation(int rotation){
        mVideoRotationDegree = rotation;
    }

    /**
     * render view 根据视频长宽相应调整尺寸
     * @param widthMeasureSpec 宽
     * @param heightMeasureSpec 高
     */
    public void doMeasure(int widthMeasureSpec,int heightMeasureSpec){
        //若视频角度为90或270   切换回原来的width和height
        if(mVideoRotationDegree == 90 || mVideoRotationDegree == 270){
            // Swapping the specs lets the rest of the method work in the video's unrotated frame.
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        // getDefaultSize yields the spec size for EXACTLY and AT_MOST, and the video dimension for
        // UNSPECIFIED.
        int widthSize = View.getDefaultSize(mVideoWidth,widthMeasureSpec);
        int heightSize = View.getDefaultSize(mVideoHeight,heightMeasureSpec);

        // Match-parent mode ignores the video ratio and takes the spec sizes even when the video
        // size is unknown.
        if(mCurrentAspectRatio == PlayerConstant.AspectRatio.AR_MATCH_PARENT){
            // 3: 直接使用父布局给出的测量值
            widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        }else if(mVideoWidth > 0 && mVideoHeight > 0){
            DLCorePlayer.i(TAG,"doMeasure size: "+widthSize+"-"+heightSize);
            //此处widthMeasureSpec和heightMeasureSpec为xml自定义的宽高
            //获取RenderView的宽高比  如16：9、4：3、全屏、原视频大小
            //宽度模式为- UNSPECIFIED为0代表未经过标准化测量，EXACTLY为1073741824代表精确值（如100、match_partent）,AT_MOST为-2147483648代表自适应（如wrap_content）
            float specAspectRatio = (float) widthSize / heightSize;
            float videoAspect;

            switch (mCurrentAspectRatio) {
                case PlayerConstant.AspectRatio.AR_16_9_FIT_PARENT:
                    // 16:9
                    videoAspect = 16.0f / 9.0f;
                    // For rotated video the fixed ratio is inverted.
                    if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
                        videoAspect = 9.0f / 16.0f;
                    }
                    break;
                case PlayerConstant.AspectRatio.AR_4_3_FIT_PARENT:
                    // 4:3
                    videoAspect = 4.0f / 3.0f;
                    if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
                        videoAspect = 3.0f / 4.0f;
                    }
                    break;
                default:
                    // Any other mode uses the video's own ratio, e.g. 1920x1080 gives about 1.78.
                    videoAspect = (float) mVideoWidth / (float) mVideoHeight;
            }

            // True when the video is relatively wider than the space; 1.78 against 1.0 gives true.
            boolean whetherVideoIsWider = videoAspect > specAspectRatio;

            switch (mCurrentAspectRatio){
                case PlayerConstant.AspectRatio.AR_ASPECT_FILL_PARENT:
                    // 按比例铺满，超出部分裁剪
                    if(whetherVideoIsWider){
                        // Fill mode grows the other side past the space so the view is covered,
                        // e.g. a height of 1080 times 1.78 gives a width of 1920, and the overflow
                        // is cropped.
                        widthSize = (int) (heightSize * videoAspect);
                    }else {
                        heightSize = (int) (widthSize / videoAspect);
                    }
                    break;
                case PlayerConstant.AspectRatio.AR_ASPECT_WRAP_CONTENT:
                    // 不超过视频原始尺寸
                    if (whetherVideoIsWider){
                        // Wrap mode caps the leading side at the video's own size, e.g. min(1920,
                        // 1080) gives a width of 1080, then 1080 / 1.78 gives a height of 607.
                        widthSize = Math.min(mVideoWidth, widthSize);
                        heightSize = (int) (widthSize / videoAspect);
                    }else {
                        heightSize = Math.min(mVideoHeight, heightSize);
                        widthSize = (int) (heightSize * videoAspect);
                    }
                    break;
                default:
                    // 按比例完整显示在父布局内
                    if(whetherVideoIsWider){
                        // Fit mode shrinks the other side so the whole frame fits, e.g. a
                        // 1920x1080 video in a 1080x1080 space becomes 1080x607.
                        heightSize = (int) (widthSize / videoAspect);
                    }else {
                        widthSize = (int) (heightSize * videoAspect);
                    }
            }
        }
        // Results persist until the next doMeasure, and the getters just return them.
        mMeasuredWidth = widthSize;
        mMeasuredHeight = heightSize;
        DLCorePlayer.i(TAG,"original size: "+mVideoWidth+"-"+mVideoHeight+"\n"+
                "changed view size: "+mMeasuredWidth+"-"+mMeasuredHeight);
    }

    public int  getMeasuredWidth(){
        return mMeasuredWidth;
    }

    public int getMeasuredHeight(){
        return mMeasuredHeight;
    }

    public void setAspectRatio(int aspectRatio){
        mCurrentAspectRatio = aspectRatio;
    }
}
