/*
 * Wraps a third-party ad SDK as a lazily created singleton that loads and shows interstitial
 * ("interaction") and reward ads and places float icon ads in an overlay on an activity. The order
 * of calls matters: initialize stores the context and app ID and starts SDK setup, and init then
 * supplies the activity that ad objects are built with and starts both loads. Package-private
 * flags such as interactionLoading, interactionShowing and rewardLoading are shared with the
 * callback classes, which clear or set them as SDK events arrive. While enabled is false, every
 * load and float icon path returns early.
 */
package app.ads5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvanor.sdk.BDAdvanceFloatIconAd;
import com.dorvanor.sdk.BDAdvanceInteractionAd;
import com.dorvanor.sdk.BDAdvanceInteractionListener;
import com.dorvanor.sdk.BDAdvanceRewardAd;
import com.dorvanor.sdk.BDAdvanceRewardListener;
import com.dorvanor.sdk.manager.BDAdvanceConfig;
import com.dorvanor.sdk.manager.BDManager;

import ad.reward.AdEventListener;
import ad.reward.AdLoader;
import analytics2.Analytics;
import analytics2.UserIdProvider;
import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    /**
     * Assigned once in the static block below and used as the log tag by every log call in this
     * class.
     */
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Bound to the main looper, so the delayed user-binding runnable posted by initialize runs on
     * the UI thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    static int initCount = 0;
    /**
     * Set by init; ad objects and float views are constructed with it, and both loaders stop early
     * while it is null.
     */
    private Activity mActivity;
    Context context;

    private BDAdvanceInteractionAd interactionAd;
    private BDAdvanceRewardAd rewardAd;
    /**
     * Created on first use in loadFloatIcon and keyed by slot ID, so a repeated request for a slot
     * reloads the stored ad instead of constructing another.
     */
    private Map<String, BDAdvanceFloatIconAd> floatIcons;

    /**
     * Starts false and is not set to true anywhere in this class, so nothing loads or shows until
     * other package code enables it.
     */
    boolean enabled = false;

    boolean rewardBlocked = false;

    /**
     * Set just before a reward load starts so repeated calls while one is pending do nothing; this
     * class never clears it.
     */
    boolean rewardLoading = false;

    /**
     * Requires an active, available network; on API 21 and later it also needs some non-VPN
     * network in the CONNECTED state, so a device whose only connected network is a VPN yields
     * false. Any exception is printed and yields false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));

            if (manager == null) {
                return false;
            }

            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if (networkInfo == null) {
                return false;
            }

            if (!networkInfo.isAvailable()) {
                return false;
            }

            if (Build.VERSION.SDK_INT >= 21) {
                // a connected network that is not a VPN
                for (Network network : manager.getAllNetworks()) {
                    NetworkInfo info = manager.getNetworkInfo(network);
                    if (info != null) {
                        if (info.getType() != ConnectivityManager.TYPE_VPN) {
                            if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                // Before API 21 any connected network counts, with no VPN check.
                NetworkInfo[] infos = manager.getAllNetworkInfo();
                if (infos == null) {
                    return false;
                }

                for (NetworkInfo info : infos) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads appId and context, so it must run only after initialize has assigned both; the
     * listener receives this manager.
     */
    private void initSdk() {
        BDManager.getStance().init(context, appId, new SdkInitListener(this));
    }

    /**
     * True from onAdShow until onAdClose; while true, no new interstitial load starts.
     */
    boolean interactionShowing = false;
    boolean interactionLoading = false;
    String interactionAdId = "";
    String rewardAdId = "";
    String appId = "";

    /**
     * Guards run in order and each returns quietly: disabled, empty or rejected ad ID, load
     * already pending, no activity, no network, ad on screen. Only when all pass is a new ad
     * object built, replacing the previous one, with its callback attached before loadAD so no
     * event is missed.
     */
    final void loadInteractionAd() {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(interactionAdId) || TextUtils.equals(interactionAdId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + interactionAdId);

            return;
        }
        if (interactionLoading) {
            return;
        }

        Activity activity = mActivity;
        if (activity == null) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            return;
        }
        if (!isNetworkAvailable(activity)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            return;
        }
        if (interactionShowing) {
            return;
        }
        // Set before the ad is built so that any call reaching this method while the load is
        // pending, such as through isInteractionAdReady, returns at the pending-load check.
        interactionLoading = true;

        interactionAd = new BDAdvanceInteractionAd(mActivity, interactionAdId);

        interactionAd.setBdAdvanceInteractionListener(new InteractionAdCallback(this));
        interactionAd.loadAD();
    }

    private static AdManager instance = null;

    /**
     * The first call creates the single instance; every later call returns that same object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    private AdManager() {}

    /**
     * An empty ID, or one equal to the decoded value, is ignored and the previous ID kept;
     * returning this allows chained setters.
     */
    public AdManager setInteractionAdId(String id) {
        if (!TextUtils.isEmpty(id) && !TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), id)) {
            interactionAdId = id;
        }

        return this;
    }

    /**
     * Shows the ad only when it reports ready. Because the readiness check starts a load when the
     * ad is not ready, and it also runs once inside the log line, a call that shows nothing still
     * prepares the next ad. Exceptions are printed and swallowed.
     */
    public void showInteractionAd(Activity activity) {
        try {
            Log.v(TAG, StringDecoder.decode(new byte[]{16, 81, 92, 65, 45, 93, 23, 92, 65, 69, 16, 90, 23, 80, 82, 90, 37, 87, 67, 25, 82, 82, 54, 86, 2, 93, 74, 12}, "") + isInteractionAdReady() + StringDecoder.decode(new byte[]{}, "") + (interactionAd == null));

            if (isInteractionAdReady()) {
                if (interactionAd != null) {
                    interactionAd.showAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not a pure query: when no ready ad exists it calls loadInteractionAd, whose guards decide
     * whether a load actually starts.
     */
    public boolean isInteractionAdReady() {
        if (interactionAd != null && interactionAd.isAdReady()) {
            return true;
        }

        loadInteractionAd();

        return false;
    }

    /**
     * Like isInteractionAdReady, a false result also attempts a reward load.
     */
    public boolean isRewardAdReady() {
        if (rewardAd != null && rewardAd.isAdReady()) {
            return true;
        }

        loadRewardAd();

        return false;
    }

    /**
     * Unlike showInteractionAd, exceptions from the SDK are not caught here.
     */
    public void showRewardAd() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + isRewardAdReady() + StringDecoder.decode(new byte[]{}, "") + (rewardAd == null));

        if (isRewardAdReady()) {
            if (rewardAd != null) {
                rewardAd.showAd();
            }
        }
    }

    /**
     * Optional app listener; InteractionAdCallback forwards events to it only when it is non-null.
     */
    BDAdvanceInteractionListener interactionListener;

    public void setInteractionListener(BDAdvanceInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    BDAdvanceRewardListener rewardListener;

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public AdManager setRewardAdId(String id) {
        if (!TextUtils.isEmpty(id) && !TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), id)) {
            rewardAdId = id;
        }

        return this;
    }

    /**
     * The activity the float overlay was last attached to; placeFloatIcon compares against it to
     * decide whether the overlay must move.
     */
    private Activity currentActivity;

    /**
     * Returns early until init has supplied an activity, then again while disabled; exceptions
     * from placing the icon are printed and swallowed.
     */
    public void showFloatIcon(Activity activity, String slotId, int width, int height,
                              int x, int y, boolean once) {
        if (mActivity == null) {
            return;
        }

        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + slotId + " " + width + " " + height + " " + x + " " + y);
        try {
            if (!enabled) {
                return;
            }

            placeFloatIcon(activity, slotId, width, height, x, y, once);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single child view that hosts every float icon ad; later requests only rewrite its size and
     * margins.
     */
    private FrameLayout floatIconView = null;
    /**
     * Full-screen transparent overlay added to the activity content; hideFloatIcon hides it rather
     * than removing it.
     */
    private FrameLayout floatIconContainer = null;

    /**
     * The slot ID is only logged; hiding the shared container hides the icons of all slots at
     * once.
     */
    public void hideFloatIcon(String slotId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + slotId);
        try {
            if (!enabled) {
                return;
            }

            if (floatIconContainer != null) {
                floatIconContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Reports on the shared container, so the answer is the same for every slot ID.
     */
    public boolean isFloatIconShowing(String slotId) {
        try {
            if (floatIconContainer != null) {
                if (floatIconContainer.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Stores the activity both as the ad host and as the current float activity, then starts both
     * loads. A null activity is still stored, and the loaders then stop at their activity check.
     */
    public void init(Activity activity) {
        if (activity != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + activity.getClass().getSimpleName());
        }

        this.mActivity = activity;
        this.currentActivity = activity;

        if (!interactionLoading) {
            loadInteractionAd();
        }

        if (!rewardLoading) {
            loadRewardAd();
        }
    }

    /**
     * Follows the same guard chain as loadInteractionAd, except that rewardBlocked takes the place
     * of the showing check and an unusable ID or missing activity returns without logging.
     */
    final void loadRewardAd() {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(rewardAdId) || TextUtils.equals(rewardAdId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (rewardLoading) {
            return;
        }

        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        if (!isNetworkAvailable(activity)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            return;
        }

        if (rewardBlocked) {
            return;
        }
        rewardLoading = true;

        rewardAd = new BDAdvanceRewardAd(mActivity, rewardAdId);

        rewardAd.setBdAdvanceRewardListener(new RewardAdListener(this));
        rewardAd.loadAD();
    }

    /**
     * Returns early on an empty or rejected app ID, or when the SDK reports initialized and
     * enabled is already true, so repeated calls before enabling run SDK setup again. The context
     * and app ID are stored before initSdk reads them.
     */
    public void initialize(Application app, String appId) {
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            return;
        }
        if (BDManager.getStance().issInit() && enabled) {
            return;
        }

        context = app.getApplicationContext();
        this.appId = appId;

        String userId = UserIdProvider.getUid();

        BDAdvanceConfig.getInstance().setDebug(false);

        initSdk();

        // With no user ID yet, binding is left to BindUidRunnable, posted to run 2000 ms later;
        // otherwise the ID is bound at once after a decoded prefix.
        if (TextUtils.isEmpty(userId)) {
            handler.postDelayed(RUNNABLE, 2000);
        } else {
            BDManager.getStance().bindUserData(context, appId, StringDecoder.decode(new byte[]{}, "") + userId);
        }
    }

    /**
     * Built with the field initializers, before the constructor body runs, and holds this manager;
     * initialize posts it when no user ID is available.
     */
    final Runnable RUNNABLE = new BindUidRunnable(this);

    /**
     * Creates the overlay once on the calling activity and the icon view once, with x and y used
     * as left and top margins; for example, width 200, height 100, x 30 and y 50 give a 200 by 100
     * box 30 px from the left and 50 px from the top. Later calls rewrite those four values in
     * place and make the overlay visible again.
     */
    private void placeFloatIcon(Activity activity, String slotId, int width, int height,
                                int x, int y, boolean once) {
        if (floatIconContainer == null) {
            floatIconContainer = new FrameLayout(mActivity);
            floatIconContainer.setBackgroundColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            activity.addContentView(floatIconContainer, layoutParams);
        }

        if (floatIconView == null) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(width, height);
            params.topMargin = y;
            params.leftMargin = x;

            floatIconView = new FrameLayout(mActivity);
            floatIconContainer.addView(floatIconView, params);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatIconView.getLayoutParams();
            params.width = width;
            params.height = height;
            params.topMargin = y;
            params.leftMargin = x;

            floatIconView.setLayoutParams(params);
        }

        if (floatIconContainer.getVisibility() != View.VISIBLE) {
            floatIconContainer.setVisibility(View.VISIBLE);
        }

        // Activities are compared by hashCode; when they differ, the overlay is detached from its
        // old parent and re-added to the new activity's content.
        if (floatIconContainer.getParent() != null) {
            if (currentActivity.hashCode() != activity.hashCode()) {
                ((ViewGroup) floatIconContainer.getParent()).removeView(floatIconContainer);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );

                activity.addContentView(floatIconContainer, layoutParams);
            }
        }

        loadFloatIcon(activity, slotId, floatIconView, width, height, x, y, once);

        // Updated last so the next call compares against the activity that now holds the overlay.
        currentActivity = activity;
    }

    /**
     * The first request for a slot builds an ad bound to the shared icon view, with a
     * FloatAdListener that keeps the slot, the once flag and the geometry; later requests only
     * call loadAd, so values passed then do not reach the listener. A null entry stored for a slot
     * means nothing loads.
     */
    private void loadFloatIcon(Activity activity, String slotId, FrameLayout floatIconView,
                               int width, int height, int x, int y, boolean once) {
        if (floatIcons == null) {
            floatIcons = new HashMap<>();
        }

        if (floatIcons.containsKey(slotId)) {
            BDAdvanceFloatIconAd floatIconAd = floatIcons.get(slotId);
            if (floatIconAd != null) {
                floatIconAd.loadAd();
            }
        } else {
            BDAdvanceFloatIconAd floatIconAd = new BDAdvanceFloatIconAd(mActivity, floatIconView, slotId);

            floatIconAd.setBdAdvanceFloatIconListener(new FloatAdListener(this, slotId, once, activity,
                    slotId, width, height, x, y));
            floatIconAd.loadAd();

            floatIcons.put(slotId, floatIconAd);
        }
    }

    AdEventListener adListener;

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    AdLoader eventListener;

    public void setEventListener(AdLoader eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Passes all ten arguments unchanged to the analytics revenue call; the interstitial callbacks
     * send 0.0 revenue and empty currency and precision.
     */
    final void reportEvent(String placement, String adType, String adId, String network,
                           String adSource, double revenue, String currency, String precision, String status,
                           String creativeId) {
        Analytics.trackFullRevenue(placement, adType, adId, network, adSource, revenue, currency, precision,
                status, creativeId);
    }
}
