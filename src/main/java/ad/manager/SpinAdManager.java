/*
 * Wraps the OkSpin SDK behind a lazily created singleton that holds the placement whitelist, the
 * cached icon views, the activity that hosts them and the registered listeners. init(Application,
 * key) starts the SDK once and attaches a SpinListenerBridge bound to this manager. init(Activity)
 * records the host activity. showIcon then places SDK icon views on a transparent full-screen
 * overlay in that activity, caching each view by placement so that later calls only move it.
 * loadIcon and showIcon do nothing until the package-visible initialized flag is true, and the
 * user id from Analytics is passed to the SDK at most once.
 */
package ad.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;

import analytics2.Analytics;
import ad.reward.AdEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * No member is synchronized, so the singleton and its collections have no protection against
 * concurrent callers.
 */
public class SpinAdManager {
    /**
     * Created on the first getInstance call by an unsynchronized null check.
     */
    private static SpinAdManager instance = null;
    static String TAG = Strings.StringDecoder.decode(new byte[]{}, "");
    /**
     * Gates loadIcon and showIcon; it starts false and no method in this class sets it.
     */
    boolean initialized = false;

    /**
     * Holds the value from the most recent showIcon call; nothing in this class reads it.
     */
    boolean mediation;
    private boolean debugEnabled = false;

    SpinEventListener listener = null;
    AdEventListener rewardListener = null;
    /**
     * Activity whose content view holds the overlay; showIcon updates it and compares it with each
     * new activity to decide whether the overlay must move.
     */
    private Activity currentActivity = null;
    /**
     * Set only by init(Activity); showIcon returns early while it is null.
     */
    private Activity mActivity = null;

    /**
     * Created once, inside the first activity that passes showIcon's checks, then reused and moved
     * between activities.
     */
    private FrameLayout overlayLayout = null;
    /**
     * Whitelist for isPlacementBlocked; while it is empty, every placement counts as blocked.
     */
    private Set<String> allowedPlacements = new HashSet<>();
    private Map<String, SpinEventListener> placementListeners = new HashMap<>();
    /**
     * The last placement setPlacement accepted; isInteractiveReady3 and openInteractive use it,
     * and it is the empty string until a placement is accepted.
     */
    private String placement = "";
    SpinEventListener offerWallListener = null;
    /**
     * Stays false while Analytics returns an empty uid, so each later initUserId call tries again.
     */
    private boolean userIdSet = false;

    /**
     * Searched by notifyPayout; null or empty means no payout is sent.
     */
    List<GSpaceReward.GSpaceOrder> gSpaceOrders = null;

    /**
     * SDK icon views keyed by placement; showIcon adds non-null views and removeIcon drops them.
     */
    private Map<String, View> iconViews = new HashMap<>();

    private SpinAdManager() {
    }

    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
    /**
     * Writes only when debugEnabled is true, which needs a successful init(Application, key) on a
     * debuggable app.
     */
    final void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }

    @TargetApi(21)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Strings.StringDecoder.decode(new byte[]{}, ""));
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo net = connectivity.getActiveNetworkInfo();
                if(net == null){
                    return false;
                }
                if(!net.isAvailable()){
                    return false;
                }
                // @TargetApi only silences lint; this runtime check keeps getAllNetworks off older
                // devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Network[] networks = connectivity.getAllNetworks();
                    for (Network network : networks) {
                        NetworkInfo networkInfo = connectivity.getNetworkInfo(network);
                        if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN) {
                            if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    }
                } else {
                    NetworkInfo[] networks = connectivity.getAllNetworkInfo();
                    if(networks == null){
                        return false;
                    }
                    for (NetworkInfo card : networks) {
                        if (card.isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Inverted whitelist lookup: "a" is blocked unless setPlacement or addPlacements added "a".
     */
    final boolean isPlacementBlocked(String placement) {
        return !allowedPlacements.contains(placement);
    }

    /**
     * Converts dp to px by scaling with density and adding 0.5 before truncating. For example,
     * 11dp at density 1.5 gives 16.5 + 0.5 = 17.0, which becomes 17.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Callers run this before SDK calls, so the uid reaches the SDK as soon as Analytics has one.
     */
    private void initUserId() {
        if (userIdSet) {
            return;
        }

        String userId = Analytics.getUid();
        if (!TextUtils.isEmpty(userId)) {
            OkSpin.setUserId(userId);
            userIdSet = true;
        }
    }

    private Activity getActivity() {
        return mActivity;
    }

    public static SpinAdManager getInstance() {
        if (instance == null) {
            instance = new SpinAdManager();
        }

        return instance;
    }

    /**
     * Ignores empty input and one reserved value. An accepted value becomes the current placement
     * and is also whitelisted, and earlier placements stay whitelisted. Returns this so calls can
     * be chained.
     */
    public SpinAdManager setPlacement(String p) {
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + p);
        if (!TextUtils.isEmpty(p) && !TextUtils.equals(Strings.StringDecoder.decode(new byte[]{}, ""), p)) {
            placement = p;
            allowedPlacements.add(p);
        }
        return this;
    }

    /**
     * Refreshes the user id before asking the SDK to load the icon.
     */
    public void loadIcon(String p) {
        if (!initialized) {
            return;
        }
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + p);
        initUserId();
        OkSpin.loadIcon(p);
    }

    /**
     * Does a linear search for the first order whose id equals orderId; TextUtils.equals lets a
     * null orderId match an order with a null id. Only that one order is sent, wrapped in a
     * single-element list with a PubTaskPayoutHandler bound to this manager. An unknown id does
     * nothing, and exceptions are swallowed.
     */
    public void notifyPayout(String orderId) {
        try {
            if (gSpaceOrders != null && gSpaceOrders.size() > 0) {
                for (int i = 0; i < gSpaceOrders.size(); i++) {
                    if (TextUtils.equals(orderId, gSpaceOrders.get(i).getOrderId())) {
                        List<GSpaceReward.GSpaceOrder> orders = new ArrayList<>();
                        orders.add(gSpaceOrders.get(i));
                        PubTaskPayoutHandler handler = new PubTaskPayoutHandler(this);
                        OkSpin.notifyGSPubTaskPayout(orders, handler);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropping the cache entry means the next showIcon for this placement asks the SDK for a new
     * view instead of reattaching this one.
     */
    public void removeIcon(String p) {
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + p);
        try {
            View view = iconViews.remove(p);
            if (view != null && view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the view's own visibility flag, not whether it is attached or its parents are
     * visible; a placement with no cached view gives false.
     */
    public boolean isIconVisible(String p) {
        try {
            View view = iconViews.get(p);
            return view != null && view.getVisibility() == View.VISIBLE;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setRewardListener(AdEventListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * An empty key or the one reserved value is logged and rejected before anything else, leaving
     * debugEnabled unchanged. OkSpin.isInit guards SDK start and listener attachment, so a second
     * call with another key does not reinitialise the SDK. This method does not set initialized.
     */
    public void init(Application application, String key) {
        if (TextUtils.isEmpty(key) || TextUtils.equals(key, Strings.StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        debugEnabled = isDebuggable(application);

        if (!OkSpin.isInit()) {
            OkSpin.initSDK(key);
            OkSpin.setListener(new SpinListenerBridge(this));
        }

        initUserId();
    }

    public boolean isIconReady(String p) {
        boolean iconReady = OkSpin.isIconReady(p);
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + p + " " + iconReady);
        return iconReady;
    }

    /**
     * Refreshes the user id first, unlike isInteractiveReady3.
     */
    public boolean isInteractiveReady(String placement) {
        initUserId();
        return OkSpin.isInteractiveReady(placement);
    }

    /**
     * Checks the stored placement; any exception is reported as not ready.
     */
    public boolean isInteractiveReady3() {
        try {
            boolean iReady = OkSpin.isInteractiveReady(placement);
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + placement + Strings.StringDecoder.decode(new byte[]{}, "") + iReady);
            return iReady;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the stored placement, which is the empty string if setPlacement never accepted one.
     */
    public void openInteractive() {
        try {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + placement + Strings.StringDecoder.decode(new byte[]{}, ""));
            OkSpin.openInteractive(placement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two SDK calls are wrapped separately, so a failure opening the first does not stop the
     * second.
     */
    public void openInteractiveAndGSpace(Activity activity, String placement) {
        try {
            OkSpin.openInteractive(placement);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OkSpin.openGSpace(placement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty set is ignored; otherwise the whitelist becomes the union of both sets.
     */
    public void addPlacements(Set<String> placements) {
        if (placements != null && !placements.isEmpty()) {
            allowedPlacements.addAll(placements);
        }
    }

    /**
     * The width, height, x and y values are used as pixels with no dip2px conversion. The method
     * needs initialized to be true and init(Activity) to have run, and exceptions are swallowed.
     */
    public void showIcon(Activity activity, String p, int w, int h, int x, int y, boolean mediation) {
        if (!initialized) {
            return;
        }
        initUserId();
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + p + " " + w + " " + h + " " + x + " " + y);

        try {
            if (getActivity() == null) {
                return;
            }
            if (overlayLayout == null) {
                overlayLayout = new FrameLayout(getActivity());
                overlayLayout.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(overlayLayout, layoutParams);
            }
            // Move the overlay to the activity the icon is shown in.
            if (overlayLayout.getParent() != null) {
                // Activities are compared by hashCode; when they differ, the overlay is detached
                // from its old parent and added to the new activity's content.
                if (currentActivity.hashCode() != activity.hashCode()) {
                    ViewGroup parent = (ViewGroup) overlayLayout.getParent();
                    parent.removeView(overlayLayout);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    activity.addContentView(overlayLayout, layoutParams);
                }
            }
            currentActivity = activity;
            this.mediation = mediation;
            // The SDK is asked for a view only when the cache misses; a null view is not cached,
            // so the next call asks again.
            View view = iconViews.get(p);
            if (view == null) {
                view = OkSpin.showIcon(p);
                if (view != null) {
                    iconViews.put(p, view);
                }
            }

            if (view != null) {
                // An attached view is only moved, so new w and h values are ignored until
                // removeIcon detaches it.
                if (view.getParent() != null) {
                    view.setX(x);
                    view.setY(y);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
                    view.setX(x);
                    view.setY(y);
                    overlayLayout.addView(view, layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(SpinEventListener listener) {
        this.listener = listener;
    }

    public void setOfferWallListener(SpinEventListener offerWallListener) {
       this.offerWallListener = offerWallListener;
    }

    private void putPlacementListener(String placement, SpinEventListener listener) {
        placementListeners.put(placement, listener);
    }

    /**
     * Must run before showIcon, and it also resets currentActivity to this activity.
     */
    public void init(Activity activity) {
        mActivity = activity;
        currentActivity = activity;
    }

    final void sendEvent(String other, String type, String data, String extra_0, String extra_1, double revenue, String adFormat, String network, String unitId, String currency) {
        Analytics.trackFullRevenue(other, type, data, extra_0, extra_1, revenue, adFormat, network, unitId, currency);
    }
}
