package app.util2;

import ad.report2.MadsStats;
import ad.request.AdData;
import ad.request.AdStateChecks;
import ad.request.CreativeData;
import ad.source.Callback;
import ad.source.SourceManager;
import app.ads.force.AdReporter;

import logging.LogUtil;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The files of MADS creatives (image, video) in the source cache that the players read
 * (SourceManager), fetched over HTTP, and the readiness of an ad for showing: an ad is ready when
 * the files it shows are there.
 */
public final class AdCacheUtils {

    private static final String TAG = "Mads.CacheUtils";
    private static final Set<String> DISPLAYED = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private AdCacheUtils() {
    }

    private static String imageUrl(AdData ad) {
        CreativeData creative = ad.getCreativeData();
        return creative == null ? "" : creative.getImageUrl();
    }

    private static String videoUrl(AdData ad) {
        return ad.getVideoData() == null ? "" : ad.getVideoData().getVideoUrl();
    }

    public static File fileFor(String url) {
        return new File(SourceManager.getCachePath(url));
    }

    public static boolean isCached(String url) {
        return !TextUtils.isEmpty(url) && fileFor(url).length() > 0;
    }

    /** (ready, what is missing or checked: "image", "video" or ""). */
    public static Pair<Boolean, String> checkReady(AdData ad) {
        if (AdStateChecks.isVideoAd(ad) && !TextUtils.isEmpty(videoUrl(ad))) {
            return new Pair<>(isCached(videoUrl(ad)), "video");
        }
        String image = imageUrl(ad);
        if (!TextUtils.isEmpty(image)) {
            return new Pair<>(isCached(image), "image");
        }
        return new Pair<>(true, "");
    }

    /** Fetches the creative's image into the cache; true when it is there afterwards. */
    public static boolean tryDownload(AdData ad) {
        String image = imageUrl(ad);
        return TextUtils.isEmpty(image) || download(image) >= 0;
    }

    public static boolean isPosterCached(AdData ad) {
        return isCached(imageUrl(ad)) || tryDownload(ad);
    }

    /** Downloads url into the cache; the length, or -1 on failure. */
    static long download(String url) {
        File file = fileFor(url);
        if (file.length() > 0) {
            return file.length();
        }
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return -1;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            return part.renameTo(file) ? file.length() : -1;
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "download " + url + " failed: " + e);
            part.delete();
            return -1;
        }
    }

    /** Downloads the ad's video on a background thread, then reports the length or the failure. */
    public static void preloadVideo(AdData ad, Callback callback, long timeout) {
        final String url = videoUrl(ad);
        new Thread(() -> {
            long len = TextUtils.isEmpty(url) ? -1 : download(url);
            if (len >= 0) {
                callback.onProgress(len);
            } else {
                callback.onError();
            }
        }, "mads-video-preload").start();
    }

    /** Downloads a loaded VAST ad's media file on a background thread. */
    public static void preloadMedia(String url) {
        if (!TextUtils.isEmpty(url)) {
            new Thread(() -> download(url), "mads-video-preload").start();
        }
    }

    public static void skipVideoPreload(AdData ad) {
        LogUtil.logDebug(TAG, "#skipVideoPreload " + ad);
    }

    /** Reports the answered ad as loaded (Mads_LoadResult), with its creative type and where it came from. */
    public static void recordAdLoaded(AdData ad) {
        MadsStats.reportLoadResult(true, ad.getPlacementId(), ad.getAdId(), AdReporter.getCreativeType(ad), true, 200, "",
                ad.getLoadSource(), 0);
    }

    /** Reports whether the loaded ad's files are in the cache yet (Mads_ResReadyStatus), as the engine does for a cached ad. */
    public static void updateCacheState(AdData ad) {
        Pair<Boolean, String> ready = checkReady(ad);
        MadsStats.reportReadyStatus(ready.first, ad.getPlacementId(), ad.getAdId(), ad.getBid(), ad.isCacheable(), ready.second);
    }

    public static void markDisplayed(AdData ad) {
        DISPLAYED.add(ad.getAdId() + "/" + ad.getBid());
    }

    /** Caches the creative of a displayable ad. */
    public static void saveAd(AdData ad) {
        tryDownload(ad);
    }

    public static void removeAd(AdData ad) {
        DISPLAYED.remove(ad.getAdId() + "/" + ad.getBid());
    }
}
