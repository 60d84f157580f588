package app.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The fade-in "transform" of the image options: the bitmap itself stays as it is; an image whose
 * options carry it fades in when shown (ImageEngine adds a cross-fade of {@link #DURATION} ms).
 */
public class FadeTransition extends BitmapTransformation {

    public static final int DURATION = 300;
    private static final byte[] ID = "app.transform.FadeTransition".getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return toTransform;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FadeTransition;
    }

    @Override
    public int hashCode() {
        return FadeTransition.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
