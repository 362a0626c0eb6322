package ad.sdk;

import ad.request.AdData;
import app.util2.AdCacheUtils;

/**
 * Video helpers of the ad views.
 */
public class AdUtils {

    /** The local file of the ad's video when the video cache holds it, else null (play from the URL). */
    public static String getVideoPath(AdData adData) {
        if (adData == null || adData.getVideoData() == null) {
            return null;
        }
        String url = adData.getVideoData().getVideoUrl();
        return AdCacheUtils.isCached(url) ? AdCacheUtils.fileFor(url).getAbsolutePath() : null;
    }
}
