/*
 * Part of the AppLovin MAX stand-in (the SDK isn't served here). There is no ad server: an ad unit fills only
 * when a fill was offered for it (unit id, network name, revenue), e.g. by a test; otherwise a load fails with
 * "no fill" (code 204). Loads answer after LOAD_DELAY_MS on the main looper, like the SDK's callbacks.
 */
package com.applovin.impl;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public final class StandInAds {

    public static final long LOAD_DELAY_MS = 500;
    public static final int NO_FILL = 204;
    public static final int NOT_READY = -24;

    private static final Map<String, ArrayDeque<String[]>> fills = new HashMap<>();
    private static Handler handler;

    private StandInAds() {
    }

    /** Offers one fill for the unit: the next load of that unit gets an ad from this network with this revenue. */
    public static synchronized void offerFill(String adUnitId, String networkName, double revenue) {
        ArrayDeque<String[]> queue = fills.get(adUnitId);
        if (queue == null) {
            queue = new ArrayDeque<>();
            fills.put(adUnitId, queue);
        }
        queue.add(new String[]{networkName, String.valueOf(revenue)});
    }

    public static synchronized void clear() {
        fills.clear();
    }

    /** Takes the next fill of the unit, or null (no fill). */
    public static synchronized MaxAd takeFill(String adUnitId, MaxAdFormat format, String placement) {
        ArrayDeque<String[]> queue = fills.get(adUnitId);
        if (queue == null || queue.isEmpty()) {
            return null;
        }
        String[] fill = queue.poll();
        return new Ad(format, adUnitId, fill[0], Double.parseDouble(fill[1]), placement);
    }

    public static Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static MaxError error(int code, String message) {
        return new Error(code, message);
    }

    public static MaxReward reward() {
        return new MaxReward() {
        };
    }

    /** The ad as shown: the same fill, with the placement it was shown for. */
    public static MaxAd withPlacement(MaxAd ad, String placement) {
        return new Ad(ad.getFormat(), ad.getAdUnitId(), ad.getNetworkName(), ad.getRevenue(), placement);
    }

    static final class Ad implements MaxAd {
        private final MaxAdFormat format;
        private final String adUnitId;
        private final String networkName;
        private final double revenue;
        private final String placement;

        Ad(MaxAdFormat format, String adUnitId, String networkName, double revenue, String placement) {
            this.format = format;
            this.adUnitId = adUnitId;
            this.networkName = networkName;
            this.revenue = revenue;
            this.placement = placement;
        }

        @Override public MaxAdFormat getFormat() { return format; }
        @Override public String getAdUnitId() { return adUnitId; }
        @Override public String getNetworkName() { return networkName; }
        @Override public String getNetworkPlacement() { return adUnitId; }
        @Override public String getPlacement() { return placement; }
        @Override public double getRevenue() { return revenue; }
    }

    static final class Error implements MaxError {
        private final int code;
        private final String message;

        Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override public int getCode() { return code; }
        @Override public String getMessage() { return message; }
        @Override public String getAdLoadFailureInfo() { return code + " " + message; }
    }
}
