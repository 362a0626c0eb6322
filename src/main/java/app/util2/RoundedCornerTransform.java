/*
 * Bitmap transformation that first passes the input through Pa.K_2.b at the requested size, then
 * paints it into a same-sized ARGB_8888 bitmap from bitmapPool as an anti-aliased rounded
 * rectangle.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class RoundedCornerTransform extends Pa.h_2 {

    /**
     * Used as both the x and y corner radius, in pixels.
     */
    private final float radius;

    public RoundedCornerTransform(int radius) {

        this.radius = radius;
    }

    private Bitmap roundCorners(Ia.e_2 bitmapPool, Bitmap source) {

        // A null input yields null without drawing.
        if (source == null) {

            return null;
        }

        Bitmap roundedBitmap = bitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rect covers the source exactly at its origin, so the shader reproduces it with only
        // the corners cut.
        RectF rect = new RectF(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        return roundedBitmap;
    }

    @Override
    protected Bitmap a(@NonNull Ia.e_2 bitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        return roundCorners(bitmapPool, Pa.K_2.b(bitmapPool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {


    }
}
