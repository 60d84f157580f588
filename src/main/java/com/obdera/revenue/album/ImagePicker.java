/*
 * Lets a caller configure and launch the local image album screen through a fluent builder. from()
 * creates a Builder and keeps it in a static field, and each setter writes its option into static
 * fields of Define rather than into the builder. Those fields outlive a single picker, so an
 * option left unset keeps whatever value an earlier picker stored. start() then resolves a host
 * activity, fills in default thumbnail size and messages, and starts LocalImageAlbumActivity for a
 * result, passing the preselected paths in the intent.
 */
package com.obdera.revenue.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.obdera.revenue.R;
import com.obdera.revenue.localimage.activities.LocalImageAlbumActivity;
import com.obdera.revenue.localimage.bean.Define;

import java.util.ArrayList;

public class ImagePicker {

    /**
     * Most recent builder made by from(); every setter returns this reference, so a chain begun
     * with from() keeps acting on that same object.
     */
    private static Builder builder;

    /**
     * Fills each message from string resources only while it is still the empty string, so a text
     * set earlier through setNothingSelectedMessage or setLimitReachedMessage is kept.
     */
    private static void setDefaultMessages(Context context) {
        if (Define.MESSAGE_NOTHING_SELECTED.equals(""))
            Define.MESSAGE_NOTHING_SELECTED = context.getResources().getString(R.string.no_file_hint);
        if (Define.MESSAGE_LIMIT_REACHED.equals(""))
            Define.MESSAGE_LIMIT_REACHED = context.getResources().getString(R.string.limit_reached_hint);
    }

    /**
     * 从 activity 过来
     *
     * @param activity activity.
     * @return return builder.
     */
    public static Builder from(Activity activity) {
        // Replaces any earlier builder, so only the newest chain is returned by the setters.
        builder = new Builder(activity);
        return builder;
    }


    public static class Builder {

        private ArrayList<String> imagePaths = new ArrayList<>();
        private Activity activity = null;
        private Fragment fragment = null;
        /**
         * Request code passed to startActivityForResult, which the caller sees in
         * onActivityResult.
         */
        private int requestCode = 27;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 获取传来的数据
         *
         * @param path path.
         * @return builder.
         */
        public Builder setImagePaths(ArrayList<String> path) {
            // Stores the list reference as given; start() puts it into the intent under
            // Define.INTENT_PATH.
            this.imagePaths = path;
            return builder;
        }

        /**
         * 设置一行照片的个数
         *
         * @param count count.
         * @return builder.
         */
        public Builder setSpanCount(int count) {
            // Non-positive counts fall back to 3, for example setSpanCount(0) stores 3 and
            // setSpanCount(4) stores 4.
            Define.PHOTO_SPAN_COUNT = count <= 0 ? 3 : count;
            return builder;
        }

        /**
         * 设置选择图片后是否自动关闭
         *
         * @param autoClose autoClose.
         * @return builder.
         */
        public Builder setAutoClose(boolean autoClose) {
            Define.IS_AUTOMATIC_CLOSE = autoClose;
            return builder;
        }

        /**
         * 设置可选照片的个数
         *
         * @param count count.
         * @return builder.
         */
        public Builder setPickerCount(int count) {
            // Non-positive limits fall back to 1, so setPickerCount(-2) still lets one photo be
            // picked.
            Define.ALBUM_PICKER_COUNT = count <= 0 ? 1 : count;
            return builder;
        }

        /**
         * 设置是否可以拍照
         *
         * @param showCamera showCamera.
         * @return builder.
         */
        public Builder setCamera(boolean showCamera) {
            Define.IS_CAMERA = showCamera;
            return builder;
        }

        /**
         * 设置 ActionBar 背景色和状态栏颜色
         *
         * @param actionBarColor ActionBar 背景色
         * @param statusBarColor 状态栏颜色
         * @return builder.
         */
        public Builder setColors(int actionBarColor, int statusBarColor) {
            Define.ACTIONBAR_COLOR = actionBarColor;
            Define.STATUS_BAR_COLOR = statusBarColor;
            return builder;
        }

        /**
         * 设置未选择照片时的提示信息
         *
         * @param nothingSelectedMsg 未选就保存时的提示
         * @return builder.
         */
        public Builder setNothingSelectedMessage(String nothingSelectedMsg) {
            Define.MESSAGE_NOTHING_SELECTED = nothingSelectedMsg;
            return builder;
        }

        /**
         * 设置相册列表竖屏和横屏时每行的个数
         *
         * @param portraitSpanCount  portraitSpanCount.
         * @param landscapeSpanCount landscapeSpanCount.
         * @return builder.
         */
        public Builder setAlbumSpanCount(int portraitSpanCount, int landscapeSpanCount) {
            // Stored as given with no range check, unlike setSpanCount.
            Define.ALBUM_PORTRAIT_SPAN_COUNT = portraitSpanCount;
            Define.ALBUM_LANDSCAPE_SPAN_COUNT = landscapeSpanCount;
            return builder;
        }

        /**
         * 设置超过选择照片页面显示提示信息
         *
         * @param limitReachedMsg message.
         * @return builder.
         */
        public Builder setLimitReachedMessage(String limitReachedMsg) {
            Define.MESSAGE_LIMIT_REACHED = limitReachedMsg;
            return builder;
        }

        public Builder setShowButton(boolean isShow) {
            Define.IS_BUTTON = isShow;
            return builder;
        }

        /**
         * 开始
         */
        public void start() {
            // Prefers the activity, and falls back to the fragment's activity when no activity was
            // given; with neither, a stack trace is printed and the code carries on with a null
            // host.
            Activity hostActivity = activity;
            if (hostActivity == null) {
                if (fragment != null) {
                    hostActivity = fragment.getActivity();
                } else {
                    try {
                        throw new Exception("Activity or Fragment Null");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A thumbnail size of -1 is replaced with 20 before launching; any other value is left
            // as it is.
            if (Define.ALBUM_THUMBNAIL_SIZE == -1) {
                Define.ALBUM_THUMBNAIL_SIZE = 20;
            }
            setDefaultMessages(hostActivity);
            Intent intent = new Intent(hostActivity, LocalImageAlbumActivity.class);
            intent.putStringArrayListExtra(Define.INTENT_PATH, imagePaths);

            // Launches from the activity when there is one, so the result goes back to it;
            // otherwise the fragment launches it and receives the result.
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }
}
