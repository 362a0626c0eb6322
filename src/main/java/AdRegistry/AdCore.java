package AdRegistry;

import android.app.Activity;

import ads.BannerAdHelper;
import ads.InterstitialAdManager;
import ads.bridge.AdsHost;
import ads.interact.InteractAdManager;
import app.interactive.InteractiveAds;

/**
 * What the game's ad posts reach: the interstitial (MAX when it has one ready, else the other networks),
 * the MAX banner, and the floating ad views of the other networks, placed where the game asks
 * (width, height, left, top).
 */
public class AdCore {

    private static final AdCore INSTANCE = new AdCore();

    public static AdCore getInstance() {
        return INSTANCE;
    }

    private Activity activity() {
        return AdsHost.getInstance().getActivity();
    }

    public void showInterstitialAd(String placementId) {
        if (InterstitialAdManager.getInstance().isReady(placementId)) {
            InterstitialAdManager.getInstance().show(activity(), placementId);
        } else {
            bridge.AdManager.showInterstitial(activity(), placementId);
        }
    }

    /** Opens an interstitial of the other networks at once. */
    public void loadAd(Activity activity, String placementId) {
        bridge.AdManager.showInterstitial(activity, placementId);
    }

    /** The interactive ad view. */
    public void loadBanner(String placementId, int width, int height, int left, int top) {
        InteractAdManager.getInstance().showAd(activity(), placementId, width, height, left, top);
    }

    public void closePlacement(String placementId) {
        InteractAdManager.getInstance().hideAd(placementId);
    }

    /** The spin icon. */
    public void loadNativeAd(String placementId, int width, int height, int left, int top) {
        bridge.AdManager.showInteractiveAd(activity(), placementId, left, top, width, height);
    }

    /** The interactive entrance. */
    public void showBanner(Activity activity, String placementId, int width, int height, int left, int top) {
        InteractiveAds.getInstance().showAd(activity, placementId, width, height, left, top);
    }

    /** Takes the banner down and loads a new one. */
    public void reload() {
        BannerAdHelper.getInstance().recycleAndReload();
    }
}
