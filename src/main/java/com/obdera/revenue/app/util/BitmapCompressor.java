package com.obdera.revenue.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.obdera.dlconfig.util.naming.Md5FileNameGenerator;
import com.obdera.dlconfig.util.utils.IOUtils;
import com.obdera.framework.utils.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 压缩图片，缓存图片。
 */
@SuppressLint("NewApi")
public final class BitmapCompressor {

	/**
	 * Eager singleton: maxWidth and maxHeight are shared, so setMaxSize changes every later decode
	 * for all callers.
	 */
	private static final BitmapCompressor INSTANCE = new BitmapCompressor();

	/**
	 * 压缩后的图片宽度
	 */
	private int maxWidth = 100;
	/**
	 * 压缩后的图片高度
	 */
	private int maxHeight = 100;

	/**
	 * 读取照片旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return 角度
	 */
	public static int readPhotoDegree(String path) {
		// Only the three plain rotations give a degree. A normal, flipped or unreadable
		// orientation, or an IOException, gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;
	}

	/**
	 * Do not instantiate this class directly, use
	 * {@link #getInstance()}
	 */
	private BitmapCompressor() {

	}

	/**
	 * 设置压缩后图片最大的宽度和高度
	 * 
	 * @param maxwidth
	 * @param maxHeight
	 */
	public void setMaxSize(int maxwidth, int maxHeight) {
		// A side of 0 means that side is unconstrained. Both 0 means decoding at original size in
		// RGB_565.
		this.maxWidth = maxwidth;
		this.maxHeight = maxHeight;
	}

	/**
	 * @return 返回单实例
	 */
	public synchronized static BitmapCompressor getInstance() {
		return INSTANCE;
	}

	/**
	 * Calculate how big the image view should be based on the the target size
	 * of one of the width or height set via setMaxSize. It will
	 * maintain the image size's ratio at the same time if the other dimension
	 * is smaller than constrain.
	 * 
	 * @param constrainedSize
	 *            The image target size, should be maxWidth or maxHeight
	 *            set via setMaxSize.
	 * @param anotherSize
	 *            0 means no another target size for the other dimension.
	 * @param actualPrimary
	 *            The actual bitmap size
	 * @param actualSecondary
	 *            The actual bitmap size for the other dimension
	 * @return The computed size.
	 */
	public static int computeTargetSize(int constrainedSize, int anotherSize,
			int actualPrimary, int actualSecondary) {
		// If no dominant value at all, just return the actual.
		if (constrainedSize == 0 && anotherSize == 0) {
			return actualPrimary;
		}

		// E.g. constrained 0, other 100, actual 400 primary by 200 secondary: 100/200*400 = 200,
		// keeping the aspect ratio.
		if (0 == constrainedSize) {
			// If constrained value is 0, then the other is dominant value.
			double ratio = anotherSize / (double) actualSecondary;
			return (int) (actualPrimary * ratio);
		} else if (0 == anotherSize) {
			// If another value is 0, constrained value is the dominant value.
			return constrainedSize;
		} else {
			// If both constrained value and another value are not 0, then the
			// dominant value depends.
			double ratio = actualSecondary / (double) actualPrimary;
			// E.g. max 100x100, image 400x200: the width stays 100, and for the height the ratio
			// is 2, 2*100 > 100, so 100/2 = 50.
			int size = constrainedSize;
			if (ratio * constrainedSize > anotherSize) {
				size = (int) (anotherSize / ratio);
			}
			return size;
		}

	}

	/**
	 * 读取指定的文件为一个压缩过后的bitmap
	 * 
	 * @param pathName
	 * @return 压缩后的bitmap
	 * @throws FileNotFoundException 
	 */
	public Bitmap decodeSampledFile(String pathName) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap;
		if (maxWidth == 0 && maxHeight == 0) {
			// If both of the ImageView size are set 0, use original size
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = decodeAndClose(new FileInputStream(new File(pathName)), options);
		} else {
			// If inJustDecodeBounds set to true, load the size.
			int degree = readPhotoDegree(pathName); // 读取旋转角度
			// Bounds-only pass; each decode opens a new stream because the previous one has been
			// read.
			options.inJustDecodeBounds = true;
			decodeAndClose(new FileInputStream(new File(pathName)), options);

			// Get the size of bitmap
			//此处在图片被旋转过且宽高不等的情况下需要做此操作...
			int inWidth;
			int inHeight;
			// For 90 and 270 degrees, the stored width and height are swapped, so targets fit the
			// image as it is displayed.
			if(degree != 0 && degree % 180 != 0){
				inWidth = options.outHeight;
				inHeight = options.outWidth;
			} else {
				inWidth = options.outWidth;
				inHeight = options.outHeight;
			}
			
			// Compute the scaled target size
			int targetWidth = computeTargetSize(maxWidth, maxHeight, inWidth,
					inHeight);
			int targetHeight = computeTargetSize(maxHeight, maxWidth, inHeight,
					inWidth);

			// decode full image pre-resized
			options.inJustDecodeBounds = false;

			// Calculate the sample size
			options.inSampleSize = calculateInSampleSize(inWidth, inHeight,
					targetWidth, targetHeight);
			bitmap = decodeAndClose(new FileInputStream(new File(pathName)), options);
			// If necessary, scale down to the maximal acceptable size.
			if(degree != 0 && degree % 180 != 0){
				if (bitmap != null
						&& (bitmap.getHeight() > targetWidth || bitmap
								.getWidth() > targetHeight)) {
					Bitmap tmp = Bitmap.createScaledBitmap(bitmap, targetHeight,
							targetWidth, true);
					bitmap.recycle();
					bitmap = tmp;
				}
			} else {
				if (bitmap != null
						&& (bitmap.getHeight() > targetHeight || bitmap
								.getWidth() > targetWidth)) {
					Bitmap tmp = Bitmap.createScaledBitmap(bitmap, targetWidth,
							targetHeight, true);
					bitmap.recycle();
					bitmap = tmp;
				}
			}
		}
		return bitmap;
	}

	/**
	 * @param url
	 *            图片的url
	 * @param mContext
	 * @return 返回图片磁盘缓存的位置
	 */
	public File getCacheFile(String url, Context mContext) {
		// An empty url maps to a shared "default.jpg" key. deleteCache uses the same rule, so the
		// two must stay in step.
		String path = TextUtils.isEmpty(url) ? "default.jpg" : url;
		File cacheFile = new File(
				StorageUtils.getCacheDirectory(mContext),
				new Md5FileNameGenerator().generate(path));
		return cacheFile;
	}

	/**
	 * @param bitmap
	 *            要压缩的bitmap
	 * @return 压缩后的bitmap
	 * @throws FileNotFoundException 
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, Context context) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (maxWidth == 0 && maxHeight == 0) {
			// If both of the ImageView size are set 0, use original size
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		} else {
			// If inJustDecodeBounds set to true, load the size.
			options.inJustDecodeBounds = true;
			// Get the size of bitmap
			int inWidth = bitmap != null ? bitmap.getWidth() : options.outWidth;
			int inHeight = bitmap != null ? bitmap.getHeight() : options.outHeight;
			// Compute the scaled target size
			int targetWidth = computeTargetSize(maxWidth, maxHeight, inWidth,
					inHeight);
			int targetHeight = computeTargetSize(maxHeight, maxWidth, inHeight,
					inWidth);
			// decode full image pre-resized
			options.inJustDecodeBounds = false;

			// Calculate the sample size
			options.inSampleSize = calculateInSampleSize(inWidth, inHeight,
					targetWidth, targetHeight);
			// If necessary, scale down to the maximal acceptable size.
			if (bitmap != null
					&& (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight)) {
				Bitmap tmp = Bitmap.createScaledBitmap(bitmap, targetWidth,
						targetHeight, true);
				bitmap.recycle();
				bitmap = tmp;
			}
		}
		return bitmap;
	}

	/**
	 * Same steps as decodeSampledFile but reads through the ContentResolver, opening the uri once
	 * per pass, and ignores EXIF rotation.
	 */
	public Bitmap decodeFromUri(Uri imageUri, Context context) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap;
		if (maxWidth == 0 && maxHeight == 0) {
			// If both of the ImageView size are set 0, use original size
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = decodeAndClose(
					context.getContentResolver().openInputStream(imageUri),
					options);
		} else {
			// If inJustDecodeBounds set to true, load the size.
			options.inJustDecodeBounds = true;
			decodeAndClose(
					context.getContentResolver().openInputStream(imageUri),
					options);
			// Get the size of bitmap
			int inWidth = options.outWidth;
			int inHeight = options.outHeight;
			// Compute the scaled target size
			int targetWidth = computeTargetSize(maxWidth, maxHeight, inWidth,
					inHeight);
			int targetHeight = computeTargetSize(maxHeight, maxWidth, inHeight,
					inWidth);

			// decode full image pre-resized
			options.inJustDecodeBounds = false;

			// Calculate the sample size
			options.inSampleSize = calculateInSampleSize(inWidth, inHeight,
					targetWidth, targetHeight);
			bitmap = decodeAndClose(
					context.getContentResolver().openInputStream(imageUri),
					options);

			// If necessary, scale down to the maximal acceptable size.
			if (bitmap != null
					&& (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight)) {
				Bitmap tmp = Bitmap.createScaledBitmap(bitmap, targetWidth,
						targetHeight, true);
				bitmap.recycle();
				bitmap = tmp;
			}
		}
		return bitmap;

	}

	private static Bitmap decodeAndClose(InputStream in, BitmapFactory.Options options) {
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			IOUtils.close(in);
		}
	}

	/**
	 * @param srcWidth
	 *            原始宽度
	 * @param srcHeight
	 *            原始高度度
	 * @param dstWidth
	 *            定义压缩的宽度
	 * @param dstHeight
	 *            定义压缩的高度
	 * @return 压缩比例
	 */
	public static int calculateInSampleSize(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight) {

		final double widthRatio = (double) srcWidth / (double) dstWidth;
		final double heightRatio = (double) srcHeight / (double) dstHeight;

		// Choose the smallest ratio as inSampleSize value, this will guarantee
		// a final image with both dimensions larger than or equal to the
		// requested height and width.
		float inSampleSize = 1;
		// Result is the largest power of two not above the smaller ratio. E.g. 4000x3000 to
		// 1000x500: ratios 4 and 6, result 4. Ratios under 2 give 1.
		double ratio = Math.min(widthRatio, heightRatio);
		while (inSampleSize * 2 <= ratio) {
			inSampleSize *= 2;
		}

		return (int) inSampleSize;
	}

	/**
	 * @param url
	 *            图片的url
	 * @param bitmap
	 *            要保存的bitmap
	 * @param mContext
	 *            应用的context
	 */
	public void saveBitmap(String url, Bitmap bitmap, Context mContext) {
		// Saves the recompressed copy as a JPEG at quality 100. Nothing is written when
		// compression returns null.
		bitmap = compressBitmap(bitmap);
		if (bitmap != null) {
			try {
				File cacheFile = getCacheFile(url, mContext);
				FileOutputStream out = new FileOutputStream(cacheFile);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param bitmap 源文件
	 * @return　压缩后的bitmap
	 */
	public Bitmap compressBitmap(Bitmap bitmap) {
		Bitmap bitmap2 = null;
		int quality = 100;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// Size is checked in whole KB, so up to 200 KB plus 1023 bytes passes. Quality drops
			// by 10 each pass. The result is decoded back, so only JPEG loss is applied, not a
			// smaller pixel size.
			while (baos.toByteArray().length / 1024 > 200 && quality >= 0) {
				// 循环判断如果压缩后图片是否大于200kb,大于继续压缩
				baos.reset();// 重置baos即清空baos
				// 每次都减少10
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= 10;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(
					baos.toByteArray());
			bitmap2 = BitmapFactory.decodeStream(bais, null, null);
		} catch (Exception e) {
			// Any exception, including a null input bitmap, gives null.
			bitmap2 = null;
		}

		return bitmap2;
	}

	/**
	 * 删除图片磁盘缓存
	 * 
	 * @param url
	 *            图片的url
	 * @param mContext
	 *            应用的context
	 */
	public void deleteCache(String url, Context mContext) {
		String path = TextUtils.isEmpty(url) ? "default.jpg" : url;
		File cacheFile = new File(
				StorageUtils.getCacheDirectory(mContext),
				new Md5FileNameGenerator().generate(path));
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
	}

}
