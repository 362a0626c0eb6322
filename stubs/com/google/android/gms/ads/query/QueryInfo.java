/*
 * Stand-in for the Google Mobile Ads SDK's query info (the ad service is not rebuilt here): generate
 * answers on the main thread with a query signal made on this device for the format, or with an error
 * when no context or format is given.
 */
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class QueryInfo {

    private final String query;

    QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || format == null) {
                callback.onFailure("no context or format");
                return;
            }
            String signal = format.name() + ":" + context.getPackageName() + ":" + UUID.randomUUID();
            callback.onSuccess(new QueryInfo(Base64.encodeToString(signal.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        });
    }
}
