/*
 * Singleton that starts the ad stack and routes configuration, show requests and analytics for
 * rewarded, interstitial and banner ads. startAds should run first: it initializes mediation and
 * the shared AdManager, installs bridge callbacks for rewarded and interstitial ads, and attaches
 * the banner. Each process*Config method parses a JSON string and passes the arrays it finds to
 * loaders or reporting helpers, and its own applied flag stops it from running again once it
 * succeeds. Show methods prefer a ready rewarded video for the placement and otherwise fall back
 * to an interstitial; reportEvent builds the analytics payload that several of these paths send.
 */
package ads8;

import ads.BannerAdHelper;
import ads.InterstitialAdManager;
import ads.RewardedAdController;
import ads.listeners.AdEventListener;
import ads.listeners.AdLoadListener2;
import ads.listeners.AdStateListener;
import analytics2.Analytics;
import analytics2.AppLogger;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import app.AppContext;
import events.EventReporter;
import java.util.Date;
import mediation.MediationManager;
import org.json.JSONArray;
import org.json.JSONObject;
import reporting.AdManager_ext;
import strings.StringDecoder;

public class AdManager2 {

    /**
     * Initializes the rewarded controller with the activity, then registers a bridge holding this
     * instance as AdManager's rewarded callback; startAds calls this only after
     * AdManager.getInstance().init().
     */
    private void initRewardedAdSdk(Activity act) {
        RewardedAdController.getInstance().init(act);
        AdManager.getInstance().setRewardedCallback(new RewardedCallbackBridge(this));
    }

    private void initInterstitialSdk(Activity act) {
        InterstitialAdManager.getInstance().init(act);
        AdManager.getInstance().setInterstitialCallback(new InterstitialListenerBridge(this));
    }
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Once set, each applied flag turns its process*Config method into a no-op. No shown code
     * resets them, so each config can succeed at most once per process.
     */
    private boolean waterfallApplied = false;
    private boolean initConfigApplied = false;
    private boolean rewardConfigApplied = false;
    private boolean offerConfigApplied = false;
    private boolean bannerConfigApplied = false;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AdManager2 INSTANCE = new AdManager2();

    /**
     * Null until the matching setter runs; interstitialAdListener is null-checked before each use
     * in this class.
     */
    AdLoadListener2 interstitialAdListener = null;
    AdStateListener rewardedAdListener = null;
    AdEventListener adListener = null;
    /**
     * Zero until recordShowTime runs, then milliseconds since the epoch.
     */
    private long lastShowTime = 0;

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void processInitConfig(String json) {
        android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppLogger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + json);
        // Null or empty input returns before parsing and leaves the applied flag unchanged.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (initConfigApplied) {
            return;
        }

        try {
            JSONObject config = new JSONObject(json);
            // Requires the eia() check to pass, the first key to be present, and at least one of
            // the other two keys. If any part fails, nothing is loaded and the flag stays false.
            if (com.unity3d.sdk.core.d_2.eia() && config.has(StringDecoder.decode(new byte[]{}, ""))
                    && (config.has(StringDecoder.decode(new byte[]{}, "")) || config.has(StringDecoder.decode(new byte[]{}, "")))) {
                JSONArray rewardedIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                JSONArray sessionIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                JSONArray reporterIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));

                if (rewardedIds != null && rewardedIds.length() > 0) {
                    android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    AdManager.getInstance().loadRewardedFromJson(rewardedIds);
                    // The flag depends only on the rewarded list. A config that carries only
                    // session or reporter arrays leaves it false, so a later call sends those
                    // arrays again.
                    this.initConfigApplied = true;
                }
                if (sessionIds != null && sessionIds.length() > 0) {
                    android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    AdManager_ext.sendSessionData(sessionIds);
                }
                if (reporterIds != null && reporterIds.length() > 0) {
                    android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    EventReporter.configure(reporterIds);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Loads three waterfalls, each from its own array or, when that array is missing or empty,
     * from the shared one. For example, with no second array the second loadWaterfall call gets
     * the shared list. If the shared array is also absent, the null is passed through unchanged.
     */
    public void processWaterfallConfig(String json) {
        android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppLogger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (waterfallApplied) {
            return;
        }
        try {
            JSONObject config = new JSONObject(json);
            JSONArray fallbackIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
            JSONArray firstIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
            JSONArray secondIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
            JSONArray thirdIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
            // Each list falls back to the shared one when it is missing or empty.
            if (firstIds != null && firstIds.length() > 0) {
                AdEventHub.getInstance().loadWaterfall(firstIds, StringDecoder.decode(new byte[]{}, ""));
            } else {
                AdEventHub.getInstance().loadWaterfall(fallbackIds, StringDecoder.decode(new byte[]{}, ""));
            }

            if (secondIds != null && secondIds.length() > 0) {
                AdEventHub.getInstance().loadWaterfall(secondIds, StringDecoder.decode(new byte[]{}, ""));
            } else {
                AdEventHub.getInstance().loadWaterfall(fallbackIds, StringDecoder.decode(new byte[]{}, ""));
            }
            if (thirdIds != null && thirdIds.length() > 0) {
                AdEventHub.getInstance().loadWaterfall(thirdIds, StringDecoder.decode(new byte[]{}, ""));
            } else {
                AdEventHub.getInstance().loadWaterfall(fallbackIds, StringDecoder.decode(new byte[]{}, ""));

            }
            // Reached only after all three loads return without throwing. An exception leaves the
            // flag false, so a later call runs all three loads again.
            waterfallApplied = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same routing as showRewardedOrInterstitial, but it uses the activity from AppContext. The
     * interstitial listener is muted only on the fallback path.
     */
    public void showAdWithFallback(String pl) {
        if (AdManager.getInstance().hasRewardedVideo(pl)) {
            AdManager.getInstance().showRewarded(AppContext.getCurrentActivity(), pl);
        } else {
            if (interstitialAdListener != null) {
                interstitialAdListener.setMuted(true);
            }
            AdManager.getInstance().showInterstitial(AppContext.getCurrentActivity(), pl);
        }
    }

    /**
     * Unlike the other config methods, this one parses the input as a JSON array rather than an
     * object. The flag is set only when the eia() check passes and the array is non-empty. A parse
     * failure logs its message and leaves the flag false.
     */
    public void processRewardConfig(String json) {
        android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppLogger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + json);
        if (TextUtils.isEmpty(json)) return;
        if (rewardConfigApplied) return;

        try {
            if (com.unity3d.sdk.core.d_2.eia()) {
                JSONArray rewardTypes = new JSONArray(json);
                if (rewardTypes.length() > 0) {
                    android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    AdManager_ext.trackEvents(rewardTypes);
                    rewardConfigApplied = true;
                }
            }
        } catch (Exception e) {
            android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + e.getMessage());
        }
    }

    public void reportPlacementRequested(String pl) {
        // The ad unit and network are null, so reportEvent puts only the event name and the
        // placement in the properties.
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, pl);
    }

    public void setBannerPosition(int position) {
        BannerAdHelper.getInstance().show(AppContext.getCurrentActivity(), position);
    }

    public void reportPlacementFailed(String pl) {
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, pl);
    }

    public boolean hasInterstitialAd(String pl) {
        return AdManager.getInstance().isInterstitialReady(pl);
    }

    /**
     * Needs the eia() check and both keys. It loads interstitial ids through AdManager and sends
     * user properties. Only a non-empty interstitial list sets the flag; the property array alone
     * leaves it false for a retry.
     */
    public void processBannerConfig(String json) {
        android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppLogger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (bannerConfigApplied) {
            return;
        }

        try {
            JSONObject config = new JSONObject(json);
            if (com.unity3d.sdk.core.d_2.eia() && config.has(StringDecoder.decode(new byte[]{}, ""))
                    && config.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray interstitialIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                JSONArray propertyIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));

                if (interstitialIds != null && interstitialIds.length() > 0) {
                    android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    AdManager.getInstance().loadInterstitialFromJson(interstitialIds);
                    this.bannerConfigApplied = true;
                }
                if (propertyIds != null && propertyIds.length() > 0) {
                    android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    AdManager_ext.sendUserProperties(propertyIds);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Applies only when the eia() check passes and the key is present with a non-empty array.
     * Parse errors are swallowed and leave the flag false.
     */
    public void processOfferConfig(String json) {
        android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppLogger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + json);
        if (TextUtils.isEmpty(json)) return;
        if (offerConfigApplied) return;

        try {
            JSONObject config = new JSONObject(json);
            if (com.unity3d.sdk.core.d_2.eia() && config.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray purchaseIds = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (purchaseIds != null && purchaseIds.length() > 0) {

                    android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    AdManager_ext.reportPurchases(purchaseIds);
                    offerConfigApplied = true;
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * An explicit interstitial request unmutes the listener, while the fallback paths mute it.
     */
    public void showInterstitial(Activity act, String pl) {
        if (interstitialAdListener != null) {
            interstitialAdListener.setMuted(false);
        }
        AdManager.getInstance().showInterstitial(act, pl);
    }

    public void resumeAds() {
        // Recycles the banner and reloads it through the helper; nothing here touches rewarded or
        // interstitial state.
        BannerAdHelper.getInstance().recycleAndReload();
    }


    /**
     * Shows a rewarded video when one is ready for the placement. Otherwise it mutes the
     * interstitial listener and shows an interstitial without checking whether one is ready.
     */
    public void showRewardedOrInterstitial(Activity act, String pl) {
        if (AdManager.getInstance().hasRewardedVideo(pl)) {
            AdManager.getInstance().showRewarded(act, pl);
        } else {
            if (interstitialAdListener != null) {
                interstitialAdListener.setMuted(true);
            }
            AdManager.getInstance().showInterstitial(act, pl);
        }
    }

    public boolean hasRewardedVideo(String pl) {
        // True when either ad type is ready, which matches the fallback used by the show methods;
        // a true result does not mean a rewarded video is available.
        return AdManager.getInstance().hasRewardedVideo(pl) || hasInterstitialAd(pl);
    }

    public void showAdWithReport(Activity act, String pl) {
        // The event is reported before availability is checked, so it is logged even when neither
        // ad type turns out to be ready.
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, pl);
        if (AdManager.getInstance().hasRewardedVideo(pl)) {
            AdManager.getInstance().showRewarded(act, pl);
        } else {
            if (interstitialAdListener != null) {
                interstitialAdListener.setMuted(true);
            }
            AdManager.getInstance().showInterstitial(act, pl);
        }
    }

    public void showInterstitialAd(String pl) {
        if (interstitialAdListener != null) {
            interstitialAdListener.setMuted(false);
        }
        AdManager.getInstance().showInterstitial(AppContext.getCurrentActivity(), pl);
    }

    public void showRewardedVideo(String pl) {
        // Same as showAdWithReport, but it uses the activity from AppContext instead of taking one
        // as a parameter.
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, pl);
        if (AdManager.getInstance().hasRewardedVideo(pl)) {
            AdManager.getInstance().showRewarded(AppContext.getCurrentActivity(), pl);
        } else {
            if (interstitialAdListener != null) {
                interstitialAdListener.setMuted(true);
            }
            AdManager.getInstance().showInterstitial(AppContext.getCurrentActivity(), pl);
        }
    }

    public long getLastShowTime() {
        return lastShowTime;
    }


    /**
     * Package-private: stores wall-clock milliseconds from Date, which getLastShowTime then
     * returns.
     */
    final void recordShowTime() {
        lastShowTime = new Date().getTime();
    }

    /**
     * The properties object always holds the event name; ad unit, network and placement are added
     * only when non-empty. For example, reportEvent(name, null, null, "p") produces two
     * properties. The wrapper gets one fixed entry plus the properties, and is sent raw to
     * Analytics. JSON errors are printed and the event is dropped.
     */
    void reportEvent(String eventName, String adUnit, String network, String placement) {
        try {
            JSONObject eventData = new JSONObject();
            JSONObject properties = new JSONObject();

            properties.put(StringDecoder.decode(new byte[]{}, ""), eventName);
            if (!TextUtils.isEmpty(adUnit)) {
                properties.put(StringDecoder.decode(new byte[]{}, ""), adUnit);
            }
            if (!TextUtils.isEmpty(network)) {
                properties.put(StringDecoder.decode(new byte[]{}, ""), network);
            }
            if (!TextUtils.isEmpty(placement)) {
                properties.put(StringDecoder.decode(new byte[]{}, ""), placement);
            }

            eventData.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            eventData.put(StringDecoder.decode(new byte[]{}, ""), properties);
            Analytics.trackJsonObjectRaw(StringDecoder.decode(new byte[]{}, ""), eventData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any previous listener; passing null clears it, which the null checks in the show
     * methods allow.
     */
    public void setInterstitialAdListener(AdLoadListener2 listener) {
        this.interstitialAdListener = listener;
    }

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    public void setRewardedAdListener(AdStateListener listener) {
        this.rewardedAdListener = listener;
    }

    /**
     * The order matters: mediation and AdManager are initialized before the rewarded and
     * interstitial setups register their bridges on AdManager, and the banner is attached last.
     */
    public void startAds(Activity activity, ViewGroup layout) {
        MediationManager.initialize(activity);
        AdManager.getInstance().init();
        initRewardedAdSdk(activity);
        initInterstitialSdk(activity);
        attachBannerView(activity, layout);
    }

    private void attachBannerView(Activity act, ViewGroup layout) {
        // setAdListener returns the helper, so attach runs on the same instance with the
        // forwarding callback already installed.
        BannerAdHelper.getInstance().setAdListener(new ForwardingAdCallback(this)).attach(act, layout);
    }

    public void applyBannerPosition(Activity act, int position) {
        // Same as setBannerPosition but with a caller-supplied activity instead of the one from
        // AppContext.
        BannerAdHelper.getInstance().show(act, position);
    }
}
