/*
 * Keeps one manager per ad unit id, each wrapping a MaxRewardedAd whose listener and revenue
 * callbacks go to objects built around that manager. RewardedRevenueForwarder reads
 * revenueListener when each callback arrives, so it can be set at any time. Callers get a manager
 * from getInstance, set listeners, call loadAd, check isReady and then show the ad.
 */
package app.ads4;

import android.app.Activity;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

public class  RewardedAdManager {

    /**
     * Cache keyed by ad unit id. Entries are never removed, so each id keeps its first manager for
     * the life of the process.
     */
    private static final Map<String, RewardedAdManager> instances = new HashMap<>();
    MaxRewardedAdListener mListener;
    MaxAdRevenueListener revenueListener;
    private MaxRewardedAd rewardedAd;

    private RewardedAdManager(String adId, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adId, activity);
        rewardedAd.setListener(new RewardedAdListenerAdapter(this));
        rewardedAd.setRevenueListener(new RewardedRevenueForwarder(this));
    }

    /**
     * Only the first call for an adId uses the activity argument, and later calls return the
     * cached manager and ignore it.
     */
    public static RewardedAdManager getInstance(String adId, Activity activity) {
        RewardedAdManager instance = instances.get(adId);
        if (instance != null) {
            return instance;
        }

        instance = new RewardedAdManager(adId, activity);
        instances.put(adId, instance);
        return instance;
    }

    /**
     * The activity argument is not used, and the ad is shown with the placement only.
     */
    public void showAdFromActivity(Activity activity, String placement) {
        showAd(placement);
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void loadAd() {
        rewardedAd.loadAd();
    }

    public void setListener(final MaxRewardedAdListener listener) {
        this.mListener = listener;
    }

    public void setRevenueListener(final MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void showAd() {
        rewardedAd.showAd();
    }

    public void showAd(String placement) {
        rewardedAd.showAd(placement);
    }
}
