/*
 * Static predicates over AdData and AdErrorInfo. The error tests compare getErrorCode() with fixed
 * codes, and the creative tests look at which URLs, tags and media an ad carries. Every method
 * returns false for a null argument instead of throwing.
 */
package ad.request;

import android.text.TextUtils;

public class AdStateChecks {

    /**
     * 判断 {@link AdData} 是否含有广告信息，且错误码属于 {@link #isRetryableError} 所列错误码
     *
     * @param adData 广告请求结果
     */
    public static boolean hasValidAd(AdData adData) {
        // An ad with info but a null error also yields false, because isRetryableError rejects
        // null.
        if (adData == null || adData.getAdInfo() == null) {
            return false;
        }
        return isRetryableError(adData.getError());
    }

    // 【便】判断错误码
    // ----------------------------------------------------------------------------------------------------------------

    public static boolean hasFiveOrTenError(AdData adData) {
        return adData != null && isFiveOrTenError(adData.getError());
    }

    public static boolean isFiveOrTenError(AdErrorInfo errorInfo) {
        if (errorInfo == null) {
            return false;
        }
        final int errorCode = errorInfo.getErrorCode();
        return errorCode == 5 || errorCode == 10;
    }

    public static boolean isThreeError(AdErrorInfo errorInfo) {
        if (errorInfo == null) {
            return false;
        }
        final int errorCode = errorInfo.getErrorCode();
        return errorCode == 3;
    }

    public static boolean isErrorOneOrFifteen(AdErrorInfo errorInfo) {
        if (errorInfo == null) {
            return false;
        }
        final int errorCode = errorInfo.getErrorCode();
        return errorCode == 1 || errorCode == 15;
    }

    /**
     * 错误码为7且带有原始数据
     */
    public static boolean hasSevenErrorWithMessage(AdData adData) {
        return adData != null && adData.getError() != null
                && adData.getError().getErrorCode() == 7
                && !TextUtils.isEmpty(adData.getRawData());
    }


    public static boolean hasThreeError(AdData adData) {
        return adData != null && isThreeError(adData.getError());
    }

    public static boolean hasErrorOneOrFifteen(AdData adData) {
        return adData != null && isErrorOneOrFifteen(adData.getError());
    }

    public static boolean isRetryableError(AdErrorInfo errorInfo) {
        if (errorInfo == null) {
            return false;
        }
        final int errorCode = errorInfo.getErrorCode();
        // True for exactly eight codes: 4, 7, 12, 17, 22, 26, 27 and 28. A null info, or any other
        // code including 0, gives false.
        return errorCode == 4
                || errorCode == 12
                || errorCode == 7
                || errorCode == 17
                || errorCode == 22
                || errorCode == 26
                || errorCode == 27
                || errorCode == 28;
    }

    /** A web (JS-tag) creative: it loads from the network when shown. */
    public static boolean requiresNetwork(AdData adData) {
        CreativeData creative = adData == null ? null : adData.getCreativeData();
        return creative != null && !TextUtils.isEmpty(creative.getJsTag());
    }

    /** A creative of one image only, with no title and no video. */
    public static boolean isOnePosterAd(AdData adData) {
        CreativeData creative = adData == null ? null : adData.getCreativeData();
        // For example, an image URL with an empty title and neither video data nor a VAST URL
        // counts as a poster; adding a title or a VAST URL makes it false.
        return creative != null && !TextUtils.isEmpty(creative.getImageUrl())
                && TextUtils.isEmpty(creative.getTitle()) && !isVideoAd(adData);
    }

    public static boolean isVideoAd(AdData adData) {
        // Either parsed video data or a VAST URL is enough, so a VAST ad whose document is not yet
        // fetched already counts as video.
        return adData != null && (adData.getVideoData() != null || !TextUtils.isEmpty(adData.getVastUrl()));
    }

    /** A JS-tag ad: the banner takes its web click path, the show stats say "jstag". */
    public static boolean hasRetryableError(AdData adData) {
        // Delegates to requiresNetwork, so it is true exactly when the creative has a non-empty JS
        // tag; the error code is never read.
        return requiresNetwork(adData);
    }

    /** A stored VAST ad whose document must be fetched again before it can play. */
    public static boolean isNeedReload(AdData adData) {
        return adData != null && !TextUtils.isEmpty(adData.getVastUrl()) && adData.getExtra() == null;
    }

    /** An icon creative: an icon and no main image. */
    public static boolean isIconAd(AdData adData) {
        CreativeData creative = adData == null ? null : adData.getCreativeData();
        // For example, an icon URL with an empty image URL is an icon ad; once an image URL is
        // set, it is not.
        return creative != null && !TextUtils.isEmpty(creative.getIconUrl()) && TextUtils.isEmpty(creative.getImageUrl());
    }
}
