package ads3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import logging.LogUtil;

/**
 * Loads ad images (icons, covers, creatives) from their urls into ImageViews: fetched on the task
 * pool, kept in a small memory cache, set on the main thread. A placeholder resource shows until
 * the image is there; a radius rounds the corners.
 */
public class ImageLoader {

    public interface Callback {
        void onResult(boolean success);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final LruCache<String, Bitmap> cache = new LruCache<>(16);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView view) {
        load(context, url, view, 0, 0, null);
    }

    public void loadImageWithCallback(Context context, String url, ImageView view, Callback callback) {
        load(context, url, view, 0, 0, callback);
    }

    public void load(Context context, String url, ImageView view, int placeholderRes) {
        load(context, url, view, placeholderRes, 0, null);
    }

    public void load(Context context, String url, ImageView view, int placeholderRes, int radius) {
        load(context, url, view, placeholderRes, radius, null);
    }

    public void loadRoundedImage(Context context, String url, ImageView view, int placeholderRes, int radius) {
        load(context, url, view, placeholderRes, radius, null);
    }

    private void load(Context context, String url, ImageView view, int placeholderRes, int radius, Callback callback) {
        if (view == null) return;
        if (placeholderRes != 0) view.setImageResource(placeholderRes);
        if (TextUtils.isEmpty(url)) {
            if (callback != null) callback.onResult(false);
            return;
        }
        view.setTag(url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            show(view, url, cached, radius, callback);
            return;
        }
        TaskExecutor.getInstance().submit(new BackgroundTask() {
            @Override
            public void execute() {
                Bitmap bitmap = fetch(url);
                if (bitmap != null) cache.put(url, bitmap);
                mainHandler.post(() -> show(view, url, bitmap, radius, callback));
            }
        });
    }

    private void show(ImageView view, String url, Bitmap bitmap, int radius, Callback callback) {
        boolean ok = bitmap != null && url.equals(view.getTag());
        if (ok) view.setImageBitmap(radius > 0 ? round(bitmap, radius) : bitmap);
        if (callback != null) callback.onResult(ok);
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtil.logWarn("SAN.ImageLoader", "load failed " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static Bitmap round(Bitmap source, int radius) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}
