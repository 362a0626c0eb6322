/*
 * Loads one image URL into a decoded value of type T, trying a file cache before the network.
 * load() concatenates the cache path and the download path and takes the first decoded item, so
 * the download is subscribed only when the cache yields nothing. A download streams into a temp
 * file with a numbered suffix, is decoded, and is then handed to ActionTracker as the cached copy.
 * On the main thread the result goes to an ImageView and to a callback, both held weakly.
 */
package com.fenreria.sdk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ImageLoadTask<T> {

    /**
     * The application context is kept so a pending load does not hold a shorter-lived context.
     */
    private final Context context;
    private final String url;
    private final ImageDecoder<T> decoder;
    private final int width;
    private final int height;

    /**
     * Weak references let the view and the callback be collected during a load; a cleared
     * reference just skips delivery.
     */
    private WeakReference<ImageView> imageViewRef;
    private WeakReference<LoadCallback<T>> callbackRef;

    /**
     * Counter shared by every instance and guarded by the class lock; it only varies temp file
     * names.
     */
    private static int sequence;
    /**
     * A single thread, so saveToCache calls run one at a time.
     */
    private final static ExecutorService ioExecutor = Executors.newSingleThreadExecutor();


    public ImageLoadTask(Context context, String url, int width, int height, ImageDecoder<T> decoder) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.decoder = decoder;
        this.width = width;
        this.height = height;
    }

    /**
     * On the io scheduler, emits the cached File if there is one and decodes it; with no cache
     * file the source completes empty.
     */
    private Observable<T> createLoadObservable(final String url) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) {
                                loadFromCache(url, emitter);
                            }
                        })
                .flatMap(file -> decodeFileObservable(file))
                .subscribeOn(Schedulers.io());
    }


    private ObservableOnSubscribe<T> decodeFile(final Context context, final File file, final int width, final int height) {
        return new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) {
                // A null decode completes without an item, so concat falls through to the next
                // source or firstOrError fails.
                T t = decoder.decode(context, file, width, height);
                if (t != null)
                    e.onNext(t);
                e.onComplete();
            }
        };
    }


    private ObservableSource<T> decodeFileObservable(Object file) {
        return Observable.create(decodeFile(context, (File) file, width, height));
    }

    /**
     * Only status 200 is written to localPath; any other status gives an empty source, and
     * firstOrError then reports NoSuchElementException to onLoadError.
     */
    private static ObservableSource saveStream(String localPath, HttpCall.Response<InputStream> response) {
        if (response.statusCode == 200) {
            return Single.create(UiRunnable.write(response.body, localPath))
                    .subscribeOn(Schedulers.io())
                    .toObservable();
        } else {
            return Observable.empty();
        }
    }

    /**
     * Placed after the cache path, so a cache read or decode error falls through to the download
     * instead of failing the load.
     */
    private static ObservableSource emptyOnError(Throwable throwable) {
        return Observable.empty();
    }

    /**
     * Logs the error and notifies the callback; the ImageView is left unchanged.
     */
    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        if (callbackRef != null) {
            LoadCallback cb = callbackRef.get();
            if (cb != null)
                cb.onFailed();
        }
    }

    private void deliverResult(T loaded) {
        if (imageViewRef != null) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                decoder.display(imageView, loaded);
            }
        }

        if (callbackRef != null) {
            LoadCallback<T> cb = callbackRef.get();
            if (cb != null) {
                cb.onLoaded(loaded);
            }
        }
    }

    /**
     * Looks up the cache file by the name ActionTracker derives from the URL; a missing file
     * completes the source empty.
     */
    private void loadFromCache(String imageUrl, ObservableEmitter<Object> e) {
        ActionTracker ac = ActionTracker.getInstance(context);
        String localName = ActionTracker.getFileName(imageUrl);

        File localFile = new File(ac.getCacheDir(), localName);
        if (localFile.exists()) {
            e.onNext(localFile);
        }
        e.onComplete();
    }

    /**
     * Runs on ioExecutor after a successful decode. If a cached file of the same length already
     * exists, the temp file is deleted; otherwise it is passed to ActionTracker.putFile. The
     * decoded value is ignored.
     */
    private void saveToCache(String localFilePath, ActionTracker ac, Object loaded) {
        File tempFile = new File(localFilePath);
        if (!tempFile.exists())
            return;

        File localFile = ac.getFile(url);
        if (localFile != null && localFile.length() == tempFile.length()) {
            Log.w("FenreRia", "save image, already exists.");
            tempFile.delete();
            return;
        }
        ac.putFile(url, new File(localFilePath));
    }

    private Observable<T> downloadObservable(final String imageUrl) {
        final ActionTracker ac = ActionTracker.getInstance(context);

        // The suffix is the counter mod 100 in two digits, e.g. the 7th call gives ".07.tmp" and
        // the 123rd ".23.tmp". This runs when load() builds the chain, so the counter advances on
        // every load, even when the cache hits.
        int count;
        synchronized (ImageLoadTask.class) {
            count = ++sequence;
        }

        int seq = count % 100;
        String tempName = ActionTracker.getFileName(imageUrl) +
                String.format(Locale.ENGLISH, ".%02d.tmp", seq);
        final String localFilePath = new File(ac.getCacheDir(), tempName).getAbsolutePath();

        return Single.create(HttpRequests.createImageDownload(imageUrl))
                .subscribeOn(Schedulers.io())
                .toObservable()
                .flatMap(response -> saveStream(localFilePath, response))
                .flatMap(file -> decodeDownloadedFile(file))
                .observeOn(Schedulers.from(ioExecutor))
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        saveToCache(localFilePath, ac, o);
                    }
                });
    }


    private ObservableSource<T> decodeDownloadedFile(Object file) {
        return Observable.create(decodeFile(context, (File) file, width, height));
    }

    /**
     * Errors on the download path are not swallowed and go to onLoadError, as does an empty result
     * from both paths.
     */
    public LoadHandle load() {
        Disposable cancelable = Observable.concat(
                createLoadObservable(url)
                        .onErrorResumeNext((Function<Throwable, ObservableSource<? extends T>>) throwable -> emptyOnError(throwable)),
                downloadObservable(url)
        ).firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T loaded) {
                        deliverResult((T) loaded);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onLoadError(throwable);
                    }
                });

        return new DisposableHandle(cancelable);
    }


    /**
     * Delivery reads this reference only when the result arrives, so it may be set after load().
     */
    public void setImageView(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
    }

    public void setCallback(LoadCallback<T> cb) {
        this.callbackRef = new WeakReference<>(cb);
    }
}
