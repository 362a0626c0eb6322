/*
 * Factories for lazy RxJava Single sources, each making one blocking HttpCall when subscribed: a
 * raw-body POST, a form POST or a streamed download. Each builds the call and adds the SDK
 * context's User-Agent with non-ASCII replaced. It registers a cancellable so that disposing the
 * Single aborts the call. It then runs the call on the subscribing thread and emits the response
 * or the exception, unless the subscriber has already disposed. Status codes are not checked here;
 * callers decide what a non-200 response means.
 */
package com.fenreria.sdk;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Cancellable;

import android.content.Context;

import com.fenreria.sdk.core.FenreRiaSdk;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class HttpRequests {
    /**
     * A null body throws NullPointerException inside subscribe, which Single.create reports
     * through onError; the bytes use the platform default charset.
     */
    public static SingleOnSubscribe<HttpCall.Response<String>> createRawPost(final String url, final String body) {
        return new SingleOnSubscribe<HttpCall.Response<String>>() {
            @Override
            public void subscribe(@NonNull final SingleEmitter<HttpCall.Response<String>> emitter) {
                HttpCall.Builder builder = new HttpCall.Builder(url).body(body.getBytes());

                //Add User-Agent if available
                Context context = FenreRiaSdk.getInstance().getContext();
                // The header is added only when the SDK has a context and UserAgents returns a
                // value.
                if (context != null) {
                    String ua = UserAgents.getUserAgent(context);
                    if (ua != null)
                        builder.header("User-Agent", stripNonAscii(ua));
                }

                final HttpCall call = builder.build();
                // Registered before the blocking call, so a dispose during the call cancels it.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });

                try {
                    HttpCall.Response<String> response = call.executeRaw();
                    // When emitter.isDisposed() is true, the response is dropped and an exception is only
                    // printed, not passed to onError.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * A null params map builds a request with no form fields.
     */
    public static SingleOnSubscribe<HttpCall.Response<String>> createFormPost(final String url, final Map<String, String> params) {
        return new SingleOnSubscribe<HttpCall.Response<String>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<HttpCall.Response<String>> emitter) throws UnsupportedEncodingException {
                HttpCall.Builder builder = new HttpCall.Builder(url);

                if (params != null) {
                    // Flattens the entries into alternating key and value slots in the map's
                    // iteration order, e.g. {a=1, b=2} becomes [a, 1, b, 2], so the length is
                    // twice the entry count.
                    String[] values = new String[params.size() * 2];
                    int index = 0;
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        values[index] = e.getKey();
                        values[index + 1] = e.getValue();
                        index += 2;
                    }
                    builder.params(values);
                }

                //Add User-Agent if available
                Context context = FenreRiaSdk.getInstance().getContext();
                if (context != null) {
                    String ua = UserAgents.getUserAgent(context);
                    if (ua != null)
                        builder.header("User-Agent", stripNonAscii(ua));
                }

                final HttpCall call = builder.build();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                try {
                    HttpCall.Response<String> response = call.executeForm();
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Performs a download with no request body and emits a response whose body is an InputStream,
     * left for the subscriber to consume.
     */
    public static SingleOnSubscribe<HttpCall.Response<InputStream>> createImageDownload(final String imageUrl) {
        return new SingleOnSubscribe<HttpCall.Response<InputStream>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<HttpCall.Response<InputStream>> emitter) {
                // Only this factory sets a timeout, passing 601 * 1000 to the builder.
                HttpCall.Builder builder = new HttpCall.Builder(imageUrl).timeout(601 * 1000);
                //Add User-Agent if available
                Context context = FenreRiaSdk.getInstance().getContext();
                if (context != null) {
                    String ua = UserAgents.getUserAgent(context);
                    if (ua != null)
                        builder.header("User-Agent", stripNonAscii(ua));
                }

                final HttpCall call = builder.build();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });

                try {
                    HttpCall.Response<InputStream> response = call.executeStream();
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Replaces each UTF-16 char above 0x7F with "?", e.g. "Café" becomes "Caf?"; a character
     * outside the Basic Multilingual Plane is two chars and becomes "??".
     */
    private static String stripNonAscii(String s) {
        return s == null ? null : s.replaceAll("[^\\x00-\\x7F]", "?");
    }


}
