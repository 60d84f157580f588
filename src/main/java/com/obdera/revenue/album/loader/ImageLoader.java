/*
 * Shows images in an ImageView through app.imageload.ImageLoader and adjusts the view on success
 * or failure. loadFile takes a File and needs a context for colours, while the loadImage overloads
 * take any path object, defaulting the scale type to CENTER_CROP and, when no listener is
 * supplied, building one that applies that scale type. A listener passed in by the caller replaces
 * that one, so the scale type and colours are then left to it.
 */
package com.obdera.revenue.album.loader;

import android.content.Context;
import android.widget.ImageView;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.utils.StringUtil;
import com.obdera.imageloadlib.listener.ImageLoadListener;
import app.log.Logger2;
import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.ModelApplication;

import java.io.File;

public class ImageLoader {
	private static final String TAG = "a";
	public static void loadFile(final Context context, final ImageView imageView, File file, final int placeholder){
		// A null context makes the method return at once, because the listener reads colours from
		// it.
		if (context == null){
			Logger.i(TAG, "context为空，可能由于图片为加载完，页面退出引起");
			return;
		}
		if (imageView != null){
			ImageLoadListener listener = new ImageLoadListener() {
				@Override
				public void onLoadSuccess(Object resource) {
					// Success switches to CENTER_CROP and sets the background colour; failure
					// switches to CENTER_INSIDE, shows the placeholder and sets the network
					// colour.
					try {
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}catch (Exception e){
						e.printStackTrace();
					}
					imageView.setBackgroundColor(context.getResources().getColor(R.color.bakcground));
				}

				@Override
				public void onRequestFailed(Throwable errMsg) {
					try {
						imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}catch (Exception e){
						e.printStackTrace();
					}
					imageView.setImageResource(placeholder);
					imageView.setBackgroundColor(context.getResources().getColor(R.color.network_color));
				}
			};
			app.imageload.ImageLoader.display(file,imageView,app.imageload.ImageLoader.createOptions(placeholder),listener);


		}else {
			Logger.i(TAG,"imageView不能为空");
		}

	}

	public static void loadImage(ImageView imageView,Object path,int placeholder){
		loadImage(imageView,path,placeholder, ImageView.ScaleType.CENTER_CROP);
	}

	public static void loadImage(ImageView imageView, Object path, int placeholder, ImageView.ScaleType scaleType){
		loadImage(imageView,path,placeholder,scaleType,null);
	}

	public static void loadImage(final ImageView imageView, final Object path, final int placeholder, final ImageView.ScaleType scaleType, ImageLoadListener listener){
		if(imageView == null){
			com.obdera.framework.log.FrameworkLogger.error(TAG,"imageView不能为空");
			return;
		}
		// Only this default listener uses scaleType and the background colours; colours come from
		// the application's resources rather than the view's context.
		if (listener == null){
			listener = new ImageLoadListener() {
				@Override
				public void onLoadSuccess(Object resource) {
					try {
						imageView.setScaleType(scaleType);
					}catch (Exception e){
						e.printStackTrace();
						if (!StringUtil.isEmpty(e.getMessage())){
							Logger2.debug(TAG,e.getMessage());
						}
					}
					imageView.setBackgroundColor(ModelApplication.getInstance().getResources().getColor(R.color.bakcground));

				}

				@Override
				public void onRequestFailed(Throwable errMsg) {
					// A placeholder of 0 means no fallback, so the view is left as it was when
					// loading fails.
					if (placeholder != 0) {
						imageView.setImageResource(placeholder);
						imageView.setBackgroundColor(ModelApplication.getInstance().getResources().getColor(R.color.network_color));
					}
				}
			};
		}
		app.imageload.ImageLoader.display(path,imageView,app.imageload.ImageLoader.createOptions(placeholder),listener);

	}

}
