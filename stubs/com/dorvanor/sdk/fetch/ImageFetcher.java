// Stand-in for the express ad SDK's image fetcher (com.dorvanor.sdk.fetch.ImageFetcher): one shared instance;
// load runs an ImageRequest with the callback last set on a background thread.
package com.dorvanor.sdk.fetch;

import android.content.Context;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageFetcher {
    private static final ImageFetcher INSTANCE = new ImageFetcher();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private ImageRequest.Callback callback;

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public ImageFetcher setCallback(ImageRequest.Callback callback) {
        this.callback = callback;
        return this;
    }

    public void load(Context context, String url, ImageView imageView) {
        executor.execute(new ImageRequest(url, imageView, callback));
    }
}
