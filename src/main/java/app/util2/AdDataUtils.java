/*
 * Normalizes an ad from its creative info in two independent phases. A config flag for
 * landing-page checks makes a type-7 ad use action type 1 and, when creative info exists, rewrites
 * its target URL and app name toward a Play Store details link. A separate product-parsing flag
 * reports a name/URL pair through AdEventSender and copies the name into the app name.
 */
package app.util2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.request.AdData;
import ad.request.CreativeInfo;
import ads.config.AdConfig2;
import ads.vast.ContextHelper;
import logging.LogUtil;

public class AdDataUtils {

    public static void parseProductData(AdData ad) {

        CreativeInfo creativeInfo = ad.getCreativeInfo();

        if (ad.getAdType() == 7 && AdConfig2.isCheckLandingPage()) {

            // Set even when creative info is null; only the rewrite below needs it.
            ad.setActionType(1);

            if (creativeInfo != null) {

                // String concatenation turns a null product id into the text "null" in the link.
                String storeUrl = "https://play.google.com/store/apps/details?id=" + creativeInfo.getProductId();

                String deepLink = ad.getDeepLink();
                String appName = ad.getTitle();

                // Non-empty fields are replaced by the store link, empty ones stay empty
                ad.setTargetUrl(!TextUtils.isEmpty(deepLink) ? storeUrl : deepLink);
                ad.setAppName(TextUtils.isEmpty(appName) ? appName : storeUrl);
                // Reset only when the rewrite ran, that is, when creative info exists.
                ad.setLoadStatus(0);
            }
        }

        if (!AdConfig2.isProductParseEnabled()) {

            return;
        }

        if (creativeInfo == null) {

            return;
        }

        try {

            // Type 7 takes its URL candidate from the title, types 3 and 2 from the package name;
            // any other type changes nothing.
            if (ad.getAdType() == 7) {

                String url = ad.getTitle();
                String appName = creativeInfo.getName();

                // Reads as: URL non-empty, accepted by UrlChecker, and name non-empty.
                if (!(TextUtils.isEmpty(url) || !UrlChecker.isUrl(url) || TextUtils.isEmpty(appName))) {

                    AdEventSender.sendEvent(appName, url);

                    ad.setAppName(appName);
                }
            } else if (ad.getAdType() == 3 || ad.getAdType() == 2) {

                String packageUrl = creativeInfo.getPackageName();
                String appName = creativeInfo.getName();

                if (!(TextUtils.isEmpty(packageUrl) || !UrlChecker.isUrl(packageUrl) || TextUtils.isEmpty(appName))) {

                    AdEventSender.sendEvent(appName, packageUrl);

                    ad.setAppName(appName);
                }
            }
        } catch (Exception e) {

            LogUtil.logWarn("AdDataUtils", "#parseProductData" + e.getMessage());
        }
    }

    /**
     * A non-ContextHelper extra throws ClassCastException, which is logged and yields null; a null
     * extra casts to null.
     */
    public static ContextHelper getContextHelper(AdData ad) {

        ContextHelper contextHelper = null;

        try {

            Object extra = ad.getExtra();

            contextHelper = (ContextHelper) extra;
        } catch (Exception e) {

            LogUtil.logWarn("AdDataUtils", e.getMessage());
        }

        return contextHelper;
    }

    /**
     * True only for interval codes 1 and 5.
     */
    public static boolean hasValidInterval(@NonNull AdData ad) {

        return ad.getMinIntervalToReturn() == 1 || ad.getMinIntervalToReturn() == 5;
    }

    public static boolean hasMinIntervalOne(@NonNull AdData ad) {

        return ad.getMinIntervalToReturn() == 1;
    }
}
