/*
 * Turns a VAST response fetched by AdManager into state on an AdData. loadVast stores the parsed
 * response and reports success when it has a video source. requestVast also copies the matching
 * media file, tracker URLs, duration, title, click-through and first companion image into the ad's
 * video config and trackers. Both entry points check their inputs, start an asynchronous load and
 * continue in a private handler that ends by calling the VastCallback. Some log and error text
 * comes from decodeString, which builds strings from slices of the static decodeTable under a lock
 * shared with CipherStateI.
 */
package ads.vast;

import ad.request.AdData;

import app.util2.AdCacheUtils;
import app.util2.AdEventSender;

import android.content.Context;
import android.text.TextUtils;

import crypto2.CipherStateI;

import java.util.ArrayList;
import java.util.Arrays;

import logging.LogUtil;

public class VastHelper {

    private static final String TAG = "AD.VastHelper";

    /**
     * Source characters for decodeString, set once in the static block; decodeString copies its
     * slice before changing anything, so this array is never written by it.
     */
    private static char[] decodeTable;

    static {
        decodeTable = new char[]{};
    }

    // Decodes a string from a slice of the shared character table.
    private static String decodeString(int[] params, boolean reverse, String mask) {
        // Any failure, including a bad index into params or the table, is rethrown unchanged
        // through sneakyThrow without being wrapped.
        try {
            byte[] maskBytes;
            // ISO-8859-1 maps each char to one byte, so each mask byte lines up with one output
            // position; the mask needs at least j bytes, and a byte equal to 1 adds one in the
            // chained step below.
            if (mask != null) {
                maskBytes = mask.getBytes("ISO-8859-1");
            } else {
                maskBytes = null;
            }

            // The loop counters are the static CipherStateI.index, shared with other code, so
            // every use of it runs under CipherStateI.lock; without the lock, concurrent calls
            // would advance each other's counter.
            synchronized (CipherStateI.lock) {
                // params holds, in order, the start offset in the table, the length, a value
                // subtracted from every char, and a rotation count.
                int i = params[0];
                int j = params[1];
                int k = params[2];
                int m = params[3];
                char[] chars = decodeTable;
                char[] temp = new char[j];
                char n = 0;

                // Works on a copy so that later steps never touch decodeTable itself.
                System.arraycopy(chars, i, temp, 0, j);

                if (maskBytes != null) {
                    chars = new char[j];

                    CipherStateI.index = 0;

                    while (CipherStateI.index < j) {
                        if (maskBytes[CipherStateI.index] == 1) {
                            // Each output depends on the one before it: output = 2 * input + bit -
                            // previous output; for inputs 5 and 7 with bits 1 and 0, the outputs
                            // are 10 + 1 - 0 = 11, then 14 - 11 = 3.
                            chars[CipherStateI.index] = (char) (((temp[CipherStateI.index] << 1) + 1) - n);
                        } else {
                            chars[CipherStateI.index] = (char) (((temp[CipherStateI.index] << 1) - n));
                        }

                        n = chars[CipherStateI.index];

                        CipherStateI.index++;
                    }
                } else {
                    chars = temp;
                }

                // Rotates left by m, moving the first m chars to the end; with j = 5 and m = 2,
                // "abcde" becomes "cdeab".
                if (m > 0) {
                    temp = new char[j];

                    System.arraycopy(chars, 0, temp, 0, j);

                    i = j - m;

                    System.arraycopy(temp, 0, chars, i, m);

                    System.arraycopy(temp, m, chars, 0, i);
                }

                if (reverse) {
                    temp = new char[j];

                    CipherStateI.index = 0;

                    while (CipherStateI.index < j) {
                        temp[CipherStateI.index] = chars[j - CipherStateI.index - 1];

                        CipherStateI.index++;
                    }
                } else {
                    temp = chars;
                }

                // Subtracts params[2] from each char, and only when it is positive; this is the
                // last step, so it applies after rotation and reversal.
                if (k > 0) {
                    CipherStateI.index = 0;

                    while (CipherStateI.index < j) {
                        temp[CipherStateI.index] = (char) (temp[CipherStateI.index] - params[2]);

                        CipherStateI.index++;
                    }
                }

                return new String(temp);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * True only for non-empty text that starts with "http", a prefix that also covers "https";
     * null and empty both give false.
     */
    private static boolean isHttpUrl(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return result;
            }
            result = true;
        }
        return result;
    }

    /**
     * The callback must be non-null, because onComplete is called on it even when the inputs are
     * rejected. The loader is always created with its cache flag set to true.
     */
    public static void requestVast(final Context context,
                                   final AdData adData, final String vastUrl, final VastHelper.VastCallback callback) {
        if (adData != null && adData.getTrackers() != null && adData.getVideoConfig() != null) {
            if (!TextUtils.isEmpty(vastUrl)) {
                AdManager mAdManager = new AdManager(context, true);
                mAdManager.setAdId(adData.getAdId());
                mAdManager.addParameter(adData.getPublisherId());
                mAdManager.addParameter(adData.getSlotId());
                // The load finishes asynchronously and continues in dispatchTrackers, which fills
                // adData from the parsed response.
                mAdManager.load(vastUrl, vastVideoConfig -> dispatchTrackers(adData, callback, vastVideoConfig), "", context);
                return;
            }
        }

        callback.onComplete();
    }

    /**
     * Unlike requestVast, this does not need trackers, takes the cache flag from the caller,
     * accepts a null callback, and reports rejected input through onError instead of onComplete.
     */
    public static void loadVast(Context context,
                                AdData adData, String vastUrl, boolean isCache,
                                VastHelper.VastCallback vastCallback) {
        if (adData != null && adData.getVideoConfig() != null && !TextUtils.isEmpty(vastUrl)) {
            AdManager adManager = new AdManager(context, isCache);
            adManager.setAdId(adData.getAdId());
            adManager.addParameter(adData.getPublisherId());
            adManager.addParameter(adData.getSlotId());
            adManager.load(vastUrl, vastVideoConfig -> onVastLoaded(adData, vastCallback, vastVideoConfig), "", context);
            return;
        }

        // When adData is null, the string "null" is appended in place of an ad id.
        LogUtil.logDebug(TAG,
                decodeString(
                        new int[]{}, true,
                        ""
                ).intern() + (adData != null ? adData.getAdId() : null));
        if (vastCallback != null) {
            vastCallback.onError("No Vast Content");
        }
    }

    /**
     * Succeeds only when the parsed response has a non-empty video source. The event key joins the
     * ad id and bid with no separator, so ad id "a1" and bid "7" give "a17".
     */
    private static void onVastLoaded(AdData adData, VastCallback vastCallback, ContextHelper vastVideoConfig) {
        if (vastVideoConfig != null && !TextUtils.isEmpty(vastVideoConfig.getVideoSource())) {
            String key = adData.getAdId() + adData.getBid();
            LogUtil.logDebug(TAG,
                    decodeString(
                            new int[]{}, true, null
                    ).intern() + key);
            adData.setVastResponse(vastVideoConfig);
            AdEventSender.send(key,
                    vastVideoConfig.getMediaFileUrl());

            if (vastCallback != null) {
                vastCallback.onComplete();
            }
            return;
        }

        // Reached for a null response or an empty video source; adData is left unchanged.
        LogUtil.logDebug(TAG,
                decodeString(
                        new int[]{}, false,
                        ""
                ).intern() + adData.getAdId());
        if (vastCallback != null) {
            vastCallback.onError(decodeString(
                    new int[]{}, true,
                    null
            ).intern());
        }
    }

    /**
     * Every Exception is caught and passed to callback.onError with its message, including a null
     * response or a missing video config. Anything added to adData before the failure stays there.
     */
    private static void dispatchTrackers(AdData adData, VastCallback callback, ContextHelper vastVideoConfig) {
        try {
            // Only the media file chosen by the loader is applied to the video config.
            for (VastMediaFile mediaFile : vastVideoConfig.getMediaFiles()) {
                if (mediaFile == null || mediaFile.getUrl() == null) {
                    continue;
                }
                // Matching is by exact URL equality. If several entries share the chosen URL, the
                // width, height and URL from the last one win.
                if (!mediaFile.getUrl().equals(vastVideoConfig.getMediaFileUrl())) {
                    continue;
                }

                adData.getVideoConfig().setMediaUrl(mediaFile.getUrl());
                if (mediaFile.getWidth() != null) {
                    adData.getVideoConfig().setWidth(mediaFile.getWidth().intValue());
                }
                if (mediaFile.getHeight() != null) {
                    adData.getVideoConfig().setHeight(mediaFile.getHeight().intValue());
                }

                LogUtil.logDebug(TAG,
                        "vastMediaXmlManager.getMediaUrl() = " + mediaFile.getUrl()
                                + " getType() = " + mediaFile.getType() + " getWidth() = " + mediaFile.getWidth() + " getHeight() = " + mediaFile.getHeight());
            }

            // Impression and click trackers accept any non-empty content, while the event trackers
            // below also need an http prefix and an event name matching a DeviceInfo constant.
            for (VastTracker tracker : vastVideoConfig.getImpressions()) {
                if (tracker == null) {
                    continue;
                }
                LogUtil.logDebug(TAG,
                        "vastVideoConfig.getImpressionTrackers Event = " + tracker.getEvent()
                                + "  content = " + tracker.getContent());
                if (!TextUtils.isEmpty(tracker.getContent())) {
                    adData.addImpressionTracker(tracker.getContent());
                }
            }

            for (VastTracker tracker : vastVideoConfig.getFractionalTrackers()) {
                if (tracker == null) {
                    continue;
                }
                LogUtil.logDebug(TAG,
                        "vastVideoConfig.getFractionalTrackers() Event = " + tracker.getEvent()
                                + "  content = " + tracker.getContent());
                // These checks are independent of each other, so each tracker is routed only by
                // its event name; unmatched names are logged and dropped.
                if (DeviceInfo.FIRST_QUARTILE.getName().equals(tracker.getEvent()) && isHttpUrl(tracker.getContent())) {
                    adData.getTrackers().addFirstQuartileTracker(tracker.getContent());
                }
                if (DeviceInfo.MIDPOINT.getName().equals(tracker.getEvent()) && isHttpUrl(tracker.getContent())) {
                    adData.getTrackers().addMidpointTracker(tracker.getContent());
                }
                if (DeviceInfo.THIRD_QUARTILE.getName().equals(tracker.getEvent()) && isHttpUrl(tracker.getContent())) {
                    adData.getTrackers().addThirdQuartileTracker(tracker.getContent());
                }
            }

            for (VastTracker tracker : vastVideoConfig.getClickTrackers()) {
                if (tracker == null) {
                    continue;
                }
                LogUtil.logDebug(TAG,
                        "vastVideoConfig.getClickTrackers() Event = " + tracker.getEvent()
                                + "  content = " + tracker.getContent());
                if (!TextUtils.isEmpty(tracker.getContent())) {
                    adData.addClickTracker(tracker.getContent());
                }
            }

            // Only trackers whose event is START are kept from the absolute list.
            for (VastTracker tracker : vastVideoConfig.getAbsoluteTrackers()) {
                if (tracker == null) {
                    continue;
                }
                LogUtil.logDebug(TAG,
                        "vastVideoConfig.getAbsoluteTrackers() Event = " + tracker.getEvent()
                                + "  content = " + tracker.getContent());
                if (DeviceInfo.START.getName().equals(tracker.getEvent()) && isHttpUrl(tracker.getContent())) {
                    adData.getTrackers().addStartTracker(tracker.getContent());
                }
            }

            // Close trackers are only logged.
            for (VastTracker tracker : vastVideoConfig.getCloseTrackers()) {
                if (tracker == null) {
                    continue;
                }
                LogUtil.logDebug(TAG,
                        "vastVideoConfig.getCloseTrackers() Event = " + tracker.getEvent()
                                + "  content = " + tracker.getContent());
            }

            for (VastTracker tracker : vastVideoConfig.getCompleteTrackers()) {
                if (tracker == null) {
                    continue;
                }
                LogUtil.logDebug(TAG,
                        "vastVideoConfig.getCompleteTrackers() Event = " + tracker.getEvent()
                                + "  content = " + tracker.getContent());
                if (DeviceInfo.COMPLETE.getName().equals(tracker.getEvent()) && isHttpUrl(tracker.getContent())) {
                    adData.getTrackers().addCompleteTracker(tracker.getContent());
                }
            }

            // Parsing can throw NumberFormatException; the outer catch turns it into onError after
            // the trackers above are already recorded.
            if (!TextUtils.isEmpty(vastVideoConfig.getDuration())) {
                LogUtil.logDebug(TAG,
                        "vastVideoConfig.Duration = " + vastVideoConfig.getDuration());
                adData.getVideoConfig().setDuration(parseDuration(vastVideoConfig.getDuration()));
            }

            if (!TextUtils.isEmpty(vastVideoConfig.getTitle())) {
                LogUtil.logDebug(TAG,
                        "vastVideoConfig.Title = " + vastVideoConfig.getTitle());
                adData.getVideoConfig().setTitle(vastVideoConfig.getTitle());
            }

            if (!TextUtils.isEmpty(vastVideoConfig.getClickThrough())) {
                LogUtil.logDebug(TAG,
                        "vastVideoConfig.ClickThrough = " + vastVideoConfig.getClickThrough());
                adData.setClickThrough(vastVideoConfig.getClickThrough());
            }

            // Only the first companion is used, and only when its resource has a non-empty URL; it
            // becomes a one-element mutable image list.
            if (vastVideoConfig.getCompanion(0) != null
                    && vastVideoConfig.getCompanion(0).getResource() != null
                    && !TextUtils.isEmpty(vastVideoConfig.getCompanion(0).getResource().getUrl())) {
                LogUtil.logDebug(TAG,
                        "image_url = " + vastVideoConfig.getCompanion(0).getResource().getUrl());
                adData.getVideoConfig().setImageUrls(new ArrayList<>(Arrays.asList(new String[]{vastVideoConfig.getCompanion(0)
                        .getResource().getUrl()})));
            }

            // Impressions fire before the response is stored and before onComplete, so they are
            // sent even if a later step fails. The media URL is preloaded for later playback.
            adData.getTrackers().fireImpressions();
            adData.setVastResponse(vastVideoConfig);
            AdCacheUtils.preloadMedia(vastVideoConfig.getMediaFileUrl());
            callback.onComplete();
        } catch (Exception e) {
            LogUtil.logError(TAG,
                    "vast protocol error = " + e);
            callback.onError(e.getMessage());
        }
    }

    // Converts a "HH:MM:SS"-style duration into seconds.
    private static Long parseDuration(String duration) {
        // Reads the parts from right to left, giving part n from the end a weight of 60^n;
        // "01:02:03" gives 3 + 2*60 + 1*3600 = 3723, and "90" gives 90. A non-numeric part throws
        // NumberFormatException.
        Long seconds = 0L;
        String[] parts = duration.split(":");
        for (int i = parts.length - 1; i >= 0; i--) {
            seconds = seconds + Long.parseLong(parts[i]) * (long) Math.pow(60.0, parts.length - 1 - i);
        }
        return seconds;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the outcome of requestVast or loadVast, called once from the loader's continuation
     * or at once when the input is rejected.
     */
    public interface VastCallback {
        void onComplete();

        void onError(String message);
    }
}
