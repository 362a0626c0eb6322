/*
 * Keeps one process-wide manager that shows an interactive ad at a given size and position over an
 * activity's content. initSdk starts the ad SDK, and SdkInitCallback sets the initialized flag;
 * init records the activity used as Context. showAd runs only when an activity is set, the SDK is
 * ready and no load is pending. placeAdView then sizes a frame inside a full-screen transparent
 * overlay, and loadAd loads the placement's ad, whose InteractAdCallback fills that frame. hideAd
 * and isAdShowing work through the overlay's visibility.
 */
package ads.interact;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.reward.AdEventListener;
import ad.reward.AdLoader;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.ad.interact.InteractAd;
import com.maticoo.sdk.ad.interact.InteractAdListener;
import com.maticoo.sdk.core.MaticooAds;

import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

public class InteractAdManager {
    /**
     * Created lazily in getInstance with no locking.
     */
    private static InteractAdManager instance;
    /**
     * currentActivity is the activity the overlay was last attached for; mActivity comes from init
     * and is the Context for every view and ad built here.
     */
    private Activity currentActivity;
    private Activity mActivity;
    /**
     * One ad object per placement id, created on first load and reused for later loads.
     */
    private Map<String, InteractAd> adCache;
    /**
     * layoutListener and adCallback are package-visible so the callbacks can read them; either may
     * be null.
     */
    AdLoader layoutListener;
    AdEventListener adCallback;
    /**
     * Written only by SdkInitCallback; showAd and hideAd return early while it is false.
     */
    boolean initialized = false;


    private FrameLayout containerLayout = null;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * True from the start of a load until the callback reports ready or failed; showAd ignores
     * requests in between.
     */
    boolean loading = false;

    /**
     * The single frame the ad view sits in, created once and then resized and moved on each show.
     */
    private FrameLayout adView = null;

    private void placeAdView(Activity activity, String placementId, int width, int height, int left, int top) {
        // The overlay is built once and laid over the activity's content, so the ad frame can be
        // placed anywhere on it with margins.
        if (containerLayout == null) {
            containerLayout = new FrameLayout(mActivity);
            containerLayout.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(containerLayout, layoutParams);
        }

        // Example: showAd(a, p, 300, 250, 20, 100) gives a 300 by 250 frame whose corner is 20 px
        // from the overlay's left and 100 px from its top; a later call overwrites these four
        // values in place.
        if (adView == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.topMargin = top;
            layoutParams.leftMargin = left;
            adView = new FrameLayout(mActivity);
            containerLayout.addView(adView, layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.topMargin = top;
            layoutParams.leftMargin = left;

            adView.setLayoutParams(layoutParams);
        }

        // Brings the overlay back after hideAd set it to GONE.
        if (containerLayout.getVisibility() != View.VISIBLE) {
            containerLayout.setVisibility(View.VISIBLE);
        }

        // Move the container over when the ad is shown in another activity
        if (containerLayout.getParent() != null && currentActivity.hashCode() != activity.hashCode()) {
            ((ViewGroup) containerLayout.getParent()).removeView(containerLayout);
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(containerLayout, layoutparams);
        }

        loadAd(activity, placementId, adView, width, height, left, top);
        // Updated only after the move check, because that check compares against the previous
        // activity.
        currentActivity = activity;
    }


    private InteractAdManager() {
    }

    public static InteractAdManager getInstance() {
        if (null == instance) {
            instance = new InteractAdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        if (activity != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + activity.getClass().getSimpleName());
        }
        mActivity = activity;

        currentActivity = activity;
    }

    public void initSdk(Application application, String appKey) {
        // An empty key, or one equal to the decoded constant, skips SDK setup, so initialized
        // stays false and showAd keeps returning early.
        if (TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        InitConfiguration initConfig = new InitConfiguration.Builder()
                .appKey(appKey)
                .logEnable(true)
                .build();
        // The outcome arrives through SdkInitCallback, which alone sets initialized.
        MaticooAds.init(initConfig, new SdkInitCallback(this));
    }

    public void setLayoutListener(AdLoader layoutListener) {
        this.layoutListener = layoutListener;
    }


    public void showAd(Activity activity, String placementId, int width, int height, int left, int top) {
        // Without init there is no Context for building views, so the request is dropped silently.
        if (mActivity == null) {
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placementId + " " + width + " " + height + " " + left + " " + top);
        try {
            if (!initialized) {
                return;
            }
            if (loading) {
                return;
            }
            placeAdView(activity, placementId, width, height, left, top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the whole overlay whatever the placementId; the frame, cached ads and loaded views are
     * kept for the next showAd.
     */
    public void hideAd(String placementId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            if (!initialized) {
                return;
            }
            if (containerLayout != null) {
                containerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects overlay visibility only and ignores placementId; it turns true as soon as
     * placeAdView runs, before the ad has loaded.
     */
    public boolean isAdShowing(String placementId) {
        boolean showing = false;
        try {
            if (containerLayout != null && containerLayout.getVisibility() == View.VISIBLE) {
                showing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showing;
    }

    public Activity getCurrentActivity() {
		return currentActivity;
	}


    /**
     * Reloads the cached ad for the placement, or creates, loads and caches a new one.
     */
    private void loadAd(Activity activity, String placementId, FrameLayout adView, int width, int height, int left, int top) {
        if (adCache == null) {
            adCache = new HashMap<>();
        }
        // A cached ad keeps the listener built on its first load, so its callbacks use the frame,
        // activity and geometry captured then; placeAdView refreshes only the frame's layout
        // params.
        if (adCache.containsKey(placementId)) {
            InteractAd ad = adCache.get(placementId);
            if (ad != null) {
                loading = true;
                ad.loadAd();
            }
        } else {
            InteractAd ad = new InteractAd(mActivity, placementId);
            InteractAdListener adListener = new InteractAdCallback(this, adView, activity, placementId, width, height, left, top);
            ad.setAdListener(adListener);
            // The flag is raised before loadAd so that a repeated showAd during the load returns
            // early.
            loading = true;
            ad.loadAd();
            adCache.put(placementId, ad);
        }
    }


    public void setAdCallback(AdEventListener adCallback) {
        this.adCallback = adCallback;
    }


    public boolean isInitialized() {
        return initialized;
    }

}
