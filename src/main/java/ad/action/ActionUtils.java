/*
 * Static helpers shared by the action code: building event and APK report records from AdData,
 * launching the in-app web view or a deep link intent, sending click tracking and recording its
 * outcome, and mapping status values to result codes. Builders and launchers catch exceptions and
 * signal failure as null, false or an empty string instead of throwing. reportActionTrack is the
 * tracking path: it fills the effect type into the ad's click URLs, appends its spot URLs,
 * dispatches them all, and on completion reports failures and stats through onActionTrackReported.
 */
package ad.action;

import android.content.Context;
import android.content.Intent;

import ad.attribution.AttributionManager;
import ad.attribution.EventTracker;
import ad.request.AdData;
import ad.request.CreativeInfo;
import apk.ApkReport;
import app.stats.StatsReporter;
import app.util2.AppContextHolder;
import app.util2.IdGenerator;
import com.brivatix.bridge.BridgeManager;
import com.brivatix.mads.webview.WebViewActivity;
import event.ProductInfo;
import logging.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActionUtils {
    public static ProductInfo buildProductInfo(AdData adData, String portal,String landingUrl) {
        // Any exception ends in null; a null CreativeInfo is logged, then reaches
        // pakInfo.getPackageName(), so it also yields null.
        try {
            CreativeInfo pakInfo = adData.getCreativeInfo();
            if (pakInfo != null) {
                LogUtil.logDebug("AD.ActionUtils", " productData  : " + pakInfo.toString());
            } else {
                LogUtil.logDebug("AD.ActionUtils", " productData   null  ");
            }

            return new ProductInfo.Builder()
                    .withProduct(pakInfo.getPackageName(), pakInfo.getVersionName(), pakInfo.getVersionCode(), pakInfo.getInstallPath(), pakInfo.getLastModified())
                    .withPlacement(adData.getPlacementKey(), adData.getAdId())
                    .withMeta(adData.getPlacementKey(), portal, adData.getLocalExtras(), adData.getBid())
                    .withFormat(adData.getAdFormat() + "", adData.getChecksum())
                    .withTracker(adData.getCampaignType(), landingUrl, adData.isEventEnabled() ? EventTracker.buildTrackerInfo(adData) : null)
                    .withDescription(adData.getDescription())
                    .withPortal("ad")
                    .withVersionCode(adData.getVersionCode())
                    .withSource("ad")
                    .withDebug(true)
                    .build();
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Opens a page inside a WebViewActivity.
     *
     * @param htmlPage The page to display.
     * @param adData   The associated AdData object.
     * @param address  Extra info passed to the activity.
     * @return True if launched successfully; false otherwise.
     */
    public static boolean  openWebView(String htmlPage, AdData adData, String address) {
        try {
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, WebViewActivity.class);
            // The activity is started from the application context held by AppContextHolder, and
            // starting an activity outside an Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", htmlPage);
            intent.putExtra("info", address);
            // The ad is stored in the holder before startActivity, so it is already set when the
            // activity launches.
            AppContextHolder.setPortalAd("ad", adData);
            AppContextHolder.getContext().startActivity(intent);
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Does nothing when the ad is null, so no stats or error reports follow in that case.
     */
    public static void reportActionTrack(ActionParam actionParam) {
        LogUtil.logDebug("AD.ActionUtils", "reportActionTracker  actionParam :" + actionParam.toString());
        if (actionParam.adData != null) {
            List<String> predefinedTrackingUrls = actionParam.adData.getClickUrls();
            List<String> placementTrackingUrls = new ArrayList<>();
            for (String url : predefinedTrackingUrls) {
                // String.replace swaps every occurrence; with effectType 2, a URL ending in
                // e={EFFECT_TYPE} ends in e=2.
                url = url.replace("{EFFECT_TYPE}", String.valueOf(actionParam.effectType));
                placementTrackingUrls.add(url);
            }

            // Spot URLs are appended after the click URLs without placeholder substitution.
            List<String> contextualTrackingUrls = actionParam.adData.getSpotId();
            List<String> allTrackingUrls = new ArrayList<>();
            if (!placementTrackingUrls.isEmpty()) {
                allTrackingUrls.addAll(placementTrackingUrls);
            }

            if (!contextualTrackingUrls.isEmpty()) {
                allTrackingUrls.addAll(contextualTrackingUrls);
            }

            // An empty list is only logged; it is still dispatched, so the completion callback and
            // stats reporting still run.
            if (allTrackingUrls.isEmpty()) {
                LogUtil.logDebug("AD.ActionUtils", "reportActionTracker  track url is empty :" + actionParam.adData.getAdId());
            }

            // Only the substituted click URLs, not the spot URLs, go to the completion handler for
            // error reporting.
            AttributionManager.getInstance().dispatchClicks(allTrackingUrls, actionParam.adData, hasFailure -> onActionTrackReported(actionParam, placementTrackingUrls, hasFailure));
        }
    }

    private static void onActionTrackReported(ActionParam actionParam, List<String> urls, boolean reportFailed) {
        LogUtil.logDebug("AD.ActionUtils", "report Action Tracker isMainThread : " + IdGenerator.isMainThread());
        // An error report needs both a failure and events enabled; stats are sent in every case,
        // with 1 for success and 0 for failure.
        if (reportFailed && actionParam.adData.isEventEnabled()) {
            LogUtil.logDebug("AD.ActionUtils", "ReportFailure: insertTrackUrls:" + actionParam.adData.getPlacementKey() + "|" + actionParam.adData.getAdId());
            BridgeManager.reportAdError(actionParam.adData, urls);
        }
        StatsReporter.reportResult(reportFailed ? 0 : 1, actionParam.adData, actionParam.portal, actionParam.effectType);
    }


    /**
     * Returns null on any exception, including a null CreativeInfo, which is logged and then
     * dereferenced.
     */
    public static ApkReport.ApkInfo buildReportInfo(AdData adData, String placementId) {
        try {
            ApkReport.ApkInfo info = new ApkReport.ApkInfo();
            CreativeInfo pakInfo = adData.getCreativeInfo();
            if (pakInfo != null) {
                LogUtil.logDebug("AD.ActionUtils", " productData  : " + pakInfo.toString());
            } else {
                LogUtil.logDebug("AD.ActionUtils", " productData   null  ");
            }
            info.packageName = pakInfo.getPackageName();
            info.versionLabel = pakInfo.getVersionName();
            info.versionCodeRaw = pakInfo.getVersionCode();
            info.installPath = pakInfo.getInstallPath();
            info.lastModified = pakInfo.getLastModified();

            info.placementKey = adData.getPlacementKey();
            // versionName receives the ad id, and the placement key fills both placementKey and
            // metaPlacementKey.
            info.versionName = adData.getAdId();
            info.metaPlacementKey = adData.getPlacementKey();
            info.displayName = placementId;
            info.dirPath = adData.getLocalExtras();
            info.extra = adData.getBid();
            info.category = adData.getAdFormat() + "";
            info.checksum = adData.getChecksum();
            info.cached = pakInfo.isCached();
            info.trackerInfo = adData.isEventEnabled() ? EventTracker.buildTrackerInfo(adData) : null;
            info.description = adData.getDescription();
            info.versionCode = adData.getVersionCode();
            info.portal = "ad";
            info.adFlag = true;
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks run in a fixed precedence: errorMsg first, then errorCode -2 or -3, then state; for
     * example errorMsg 0, errorCode -3 and state 6 give -3, not 4, and unmatched input gives -1.
     */
    public static int mapErrorCode(int errorMsg, int state, int errorCode) {
        if (errorMsg == 1) {
            return 8;
        }
        if (errorMsg == 2) {
            return 7;
        }
        if (errorCode == -2) {
            return -2;
        }
        if (errorCode == -3) {
            return -3;
        }
        if (state == 2 || state == 3) {
            return 1;
        } else if (state == 6) {
            return 4;
        } else if (state == 1) {
            return 5;
        } else if (state == 7) {
            return 6;
        }
        return -1;
    }

    public static boolean isLevelOne(AdData adData) {
        if (adData == null) {
            return false;
        }
        return adData.getLevel() == 1;
    }

    public static boolean openDeepLink(String url) {
        try {
            // Flags 0 parses the string as a plain URI; a parse failure is caught below and
            // returns false.
            Intent deepLinkIntent = Intent.parseUri(url, 0);
            deepLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector means the parsed string cannot pick a specific
            // activity; the system resolves it through activities whose filters accept BROWSABLE.
            deepLinkIntent.setComponent(null);
            deepLinkIntent.setSelector(null);
            // Removes any URI permission grant flags carried in the parsed intent, so the launched
            // activity receives no read, write, persistable or prefix grants from it.
            deepLinkIntent.setFlags(deepLinkIntent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            deepLinkIntent.putExtra("need_safe", true);
            AppContextHolder.getContext().startActivity(deepLinkIntent);
            return true;
        } catch (Exception ignore) {
        }
        // Any failure, including no activity being able to handle the intent, yields false.
        return false;
    }

    /** Set at SDK init from the launch count; nothing reads it yet. */
    static int limit;

    public static void setLimit(int value) {
        limit = value;
    }

    /** A click can fall back to the browser only when the ad has a landing page. */
    public static boolean isClickable(AdData adData) {
        return adData != null && !android.text.TextUtils.isEmpty(adData.getTargetUrl());
    }

    /** True when an installed app opens the deep link. */
    public static boolean isForThisApp(String deepLink) {
        try {
            // Parses and categorizes the intent like openDeepLink but only queries the package
            // manager; nothing is started, and a parse failure gives false.
            Intent intent = Intent.parseUri(deepLink, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            return !AppContextHolder.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /** The info extra of the in-app browser: the ad's basic message. */
    public static String setErrorMessage(AdData adData) {
        return buildBasicMsg(adData);
    }

    /**
     * Cancellation wins over error: both true gives -2, only an error gives -3, neither gives -1.
     */
    public static int resultCode(boolean hasError, boolean isCanceled) {
        if (isCanceled) {
            return -2;
        }
        if (hasError) {
            return -3;
        }
        return -1;
    }

    /**
     * Creative fields are added only when CreativeInfo exists; any JSON or data exception is
     * logged and yields an empty string.
     */
    public static String buildBasicMsg(AdData adData) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("portal", "ad");
            jsonObject.put("rid", adData.getLocalExtras());
            jsonObject.put("placement_id", adData.getPlacementKey());
            jsonObject.put("ad_id", adData.getAdId());
            jsonObject.put("cid", adData.getBid());
            jsonObject.put("did", adData.getAdFormat());
            jsonObject.put("sid", adData.getLoaderClassName());
            jsonObject.put("cpiparam", adData.getChecksum());
            if (adData.getCreativeInfo() != null) {
                jsonObject.put("versionCode", adData.getCreativeInfo().getVersionCode());
                jsonObject.put("versionName", adData.getCreativeInfo().getVersionName());
                jsonObject.put("pkg", adData.getCreativeInfo().getPackageName());
            }
            return jsonObject.toString();
        } catch (Exception e) {
            LogUtil.logDebug("AD.ActionUtils", "#getMadsBasicMsg exception =" + e.getMessage());
        }
        return "";
    }
}
