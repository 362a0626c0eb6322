// Stand-in for the express ad SDK's image request (com.dorvanor.sdk.fetch.ImageRequest): downloads one image
// over HTTP, shows it in the ImageView and tells the callback, on the main thread.
package com.dorvanor.sdk.fetch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageRequest implements Runnable {

    public interface Callback {
        void onLoadFailed();

        void onLoadSuccess();
    }

    private final String url;
    private final ImageView imageView;
    private final Callback callback;

    ImageRequest(String url, ImageView imageView, Callback callback) {
        this.url = url;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            connection.disconnect();
        } catch (Exception ignored) {
        }
        final Bitmap result = bitmap;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null && imageView != null) {
                imageView.setImageBitmap(result);
            }
            if (callback != null) {
                if (result != null) {
                    callback.onLoadSuccess();
                } else {
                    callback.onLoadFailed();
                }
            }
        });
    }
}
