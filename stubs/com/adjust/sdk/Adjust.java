/*
 * Stand-in for the Adjust attribution SDK (com.adjust.sdk), which can't be had here. It records what
 * the app hands it (the config, events, ad revenue, pause/resume) and answers from that; the attribution
 * that Adjust's server would send is handed in with deliverAttribution, which keeps it and calls the
 * config's listener.
 */
package com.adjust.sdk;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {

    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static String adid;
    private static boolean resumed;
    private static final List<AdjustEvent> EVENTS = new CopyOnWriteArrayList<>();
    private static final List<AdjustAdRevenue> AD_REVENUES = new CopyOnWriteArrayList<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        adid = UUID.randomUUID().toString().replace("-", "");
    }

    public static void trackEvent(AdjustEvent event) {
        if (config != null) {
            EVENTS.add(event);
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue revenue) {
        if (config != null) {
            AD_REVENUES.add(revenue);
        }
    }

    public static void onPause() {
        resumed = false;
    }

    public static void onResume() {
        resumed = true;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /** The Adjust device id, once the SDK is started (else null, as before the first session). */
    public static String getAdid() {
        return adid;
    }

    public static String getSdkVersion() {
        return "android4.38.0-standin";
    }

    // ---- stand-in only: what was handed in, and the server's side ----

    /** The attribution answer of Adjust's server: kept for getAttribution, then handed to the listener. */
    public static void deliverAttribution(AdjustAttribution value) {
        attribution = value;
        if (config != null && config.listener != null) {
            config.listener.onAttributionChanged(value);
        }
    }

    public static AdjustConfig getConfig() {
        return config;
    }

    public static List<AdjustEvent> getTrackedEvents() {
        return EVENTS;
    }

    public static List<AdjustAdRevenue> getTrackedAdRevenues() {
        return AD_REVENUES;
    }

    public static boolean isResumed() {
        return resumed;
    }

    /** Forgets everything (a fresh install). */
    public static void reset() {
        config = null;
        attribution = null;
        adid = null;
        resumed = false;
        EVENTS.clear();
        AD_REVENUES.clear();
    }
}
