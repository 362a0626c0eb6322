package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import logging.LogUtil;

/**
 * Opens landing pages and store pages.
 */
public final class MarketLauncher {

    private static final String PLAY_STORE = "com.android.vending";

    private MarketLauncher() {
    }

    private static Intent view(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the url in a browser; without a chooser the first browser found is used. */
    public static boolean openUrl(Context context, String url, boolean noChooser) {
        if (context == null || TextUtils.isEmpty(url)) return false;
        try {
            Intent intent = view(context, url);
            if (noChooser) intent.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.logWarn("Mads.Market", "openUrl failed: " + e.getMessage());
            return false;
        }
    }

    /** Opens the package's page in the Play Store app, or the url in a browser without it. */
    public static boolean openMarket(Context context, String url, String packageName, String adId) {
        if (context == null) return false;
        try {
            Intent intent = view(context, "market://details?id=" + packageName);
            intent.setPackage(PLAY_STORE);
            intent.putExtra("ad_id", adId);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return openUrl(context, url, true);
        }
    }
}
