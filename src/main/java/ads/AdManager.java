package ads;

import android.app.Activity;
import android.app.Application;

import com.unity3d.sdk.core.h_2;

import app.util.AppUtils;

/**
 * The game's view of the ads that it asks about by placement: rewarded video (MAX when ready, else the
 * other networks), interstitials, the spin icon and the spin interstitial; and the campaign that the
 * game is playing a rewarded video for.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private String currentCampaignId;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentCampaignId(String campaignId) {
        currentCampaignId = campaignId;
    }

    public String getCurrentCampaignId() {
        return currentCampaignId;
    }

    public boolean hasRewardedVideo(String placementId) {
        return RewardedAdController.getInstance().hasRewardedVideo(placementId)
                || bridge.AdManager.hasRewardedVideo(placementId);
    }

    /** Shows the rewarded video that hasRewardedVideo found ready. */
    public void showRewardedVideo(Activity activity, String placementId) {
        if (RewardedAdController.getInstance().hasRewardedVideo(placementId)) {
            RewardedAdController.getInstance().show(activity, placementId);
        } else {
            bridge.AdManager.showRewardedVideo(activity, placementId);
        }
    }

    /** The game's keys of the other ad networks (JSON object), with which they start. */
    public void applySettings(String json) {
        bridge.AdManager.initSdks((Application) h_2.getContext().getApplicationContext(), AppUtils.parseJsonToMap(json), false);
    }

    /** An interstitial is ready. */
    public boolean hasFlag(String placementId) {
        return InterstitialAdManager.getInstance().isReady(placementId) || bridge.AdManager.isInterstitialReady(placementId);
    }

    /** The spin icon is ready. */
    public boolean queryFlag(String placementId) {
        return bridge.AdManager.isIconReady(placementId);
    }

    /** The spin interstitial is ready. */
    public boolean checkFlag(String placementId) {
        return bridge.AdManager.isInteractiveReady(placementId);
    }
}
