/*
 * Singleton that keeps one static banner from BannerAdWrapper and places it at the bottom of an
 * Activity. attach records the host Activity and an optional container, starts the first load, and
 * computes the banner size from the screen width. show adds the banner view to the container or
 * the Activity's content view and starts auto refresh. BannerAdListener2 reports a failed load
 * through loadFailed, and the next show then recycles and reloads instead of displaying.
 * setUnitIdAndLoad stores a new id and posts a ReloadTask.
 */
package ads;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads4.BannerAdWrapper;
import mediation.AppContext;
import strings.StringDecoder;

public class BannerAdManager {
    private Activity currentActivity;
    private ViewGroup container;
    private Activity activity;
    private static final BannerAdManager INSTANCE;
    private int height;
    private int width;
    /**
     * Static, so the banner outlives any single Activity; null means none has been created or it
     * was recycled.
     */
    private static BannerAdWrapper bannerAd;
    private static String TAG;
    private String unitId;
    RewardedAdCallback adListener;
    /**
     * Written by BannerAdListener2 on load failure and reset by loadAd; while true, show reloads
     * instead of displaying.
     */
    boolean loadFailed;

    private boolean isAvailable() {
        return this.activity != null;
    }


    /**
     * Builds and loads a banner only when none exists. A new unit id therefore takes effect only
     * after recycleAndReload nulls the static field.
     */
    private void loadAd() {
        if (TextUtils.isEmpty(this.unitId)) {
            String tag = TAG;
            String message = StringDecoder.e(new byte[]{}, "");
            Log.e(tag, message);
            return;
        }
        if (TextUtils.equals(this.unitId, StringDecoder.e(new byte[]{}, ""))) {
            String tag = TAG;
            String message = StringDecoder.e(new byte[]{}, "");
            Log.e(tag, message);
            return;
        }
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            String tag = TAG;
            String message = StringDecoder.e(new byte[]{}, "");
            Log.e(tag, message);
            return;
        }
        // The flag is cleared before the existence check, so even a call that finds a banner
        // already present clears a pending failure.
        this.loadFailed = false;
        if (bannerAd != null) {
            return;
        }
        bannerAd = new BannerAdWrapper(this.unitId, this.activity);
        bannerAd.setListener(new BannerAdListener2(this));
        bannerAd.loadAd();
    }

    /**
     * Must precede show. Both Activity fields start as this Activity, so the first show from it
     * with an already-parented banner returns early.
     */
    public void attach(Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.currentActivity = activity;
        this.container = viewGroup;
        this.loadAd();
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        this.width = displayMetrics.widthPixels;
        // Height is width divided by 6.4 and truncated; for example, 1440 px wide gives 225 px
        // high.
        this.height = (int) (this.width / 6.4F);
    }

    public BannerAdManager setAdListener(RewardedAdCallback rewardedAdCallback) {
        this.adListener = rewardedAdCallback;
        return this;
    }

    public BannerAdManager setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    /**
     * Recycles any banner and, once attach has given an Activity, loads a replacement for the
     * stored unit id.
     */
    public void recycleAndReload() {
        BannerAdWrapper bannerAdWrapper = bannerAd;
        if (bannerAdWrapper != null) {
            bannerAdWrapper.recycle();
            bannerAd = null;
        }
        if (this.isAvailable()) {
            this.loadAd();
        }
    }

    /**
     * The int parameter is never read.
     */
    public void show(Activity activity, int ignored) {
        View view;
        // A recorded failure turns this call into a reload, so the banner only appears on a later
        // show after a successful load.
        if (this.loadFailed) {
            this.recycleAndReload();
            return;
        }
        if (activity == null || activity.isFinishing() || bannerAd == null || !this.isAvailable()) {
            return;
        }
        // A banner with a parent is left alone for the same Activity (compared by hashCode).
        // Otherwise it is detached first, because adding a View that still has a parent would
        // fail.
        if (bannerAd.getView().getParent() != null) {
            int currentHash = this.currentActivity.hashCode();
            int newHash = activity.hashCode();
            if (currentHash == newHash) {
                return;
            }
            View bannerView = bannerAd.getView();
            ViewGroup parent = (ViewGroup) bannerAd.getView().getParent();
            parent.removeView(bannerView);
        }
        if ((view = this.container) != null) {
            if (view instanceof FrameLayout) {
                int bannerWidth = this.width;
                int bannerHeight = this.height;
                // 80 is Gravity.BOTTOM.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight, 80);
                ViewGroup viewGroup = this.container;
                View bannerView = bannerAd.getView();
                viewGroup.addView(bannerView, layoutParams);
            } else if (view instanceof RelativeLayout) {
                int bannerWidth = this.width;
                int bannerHeight = this.height;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
                // 12 is RelativeLayout.ALIGN_PARENT_BOTTOM.
                layoutParams.addRule(12);
                ViewGroup viewGroup = this.container;
                View bannerView = bannerAd.getView();
                viewGroup.addView(bannerView, layoutParams);
            } else {
                int bannerWidth = this.width;
                int bannerHeight = this.height;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
                layoutParams.bottomMargin = 0;
                // 81 is Gravity.BOTTOM combined with CENTER_HORIZONTAL.
                layoutParams.gravity = 81;
                Activity hostActivity = this.activity;
                View bannerView = bannerAd.getView();
                hostActivity.addContentView(bannerView, layoutParams);
            }
            String tag = TAG;
            String message = StringDecoder.e(new byte[]{}, "");
            Log.v(tag, message);
        } else {
            // No container: the banner is laid over the content of the Activity passed to show,
            // bottom-centered.
            int bannerWidth = this.width;
            int bannerHeight = this.height;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
            layoutParams.bottomMargin = 0;
            layoutParams.gravity = 81;
            View bannerView = bannerAd.getView();
            activity.addContentView(bannerView, layoutParams);
        }
        // Remembering the Activity lets a repeat show from the same Activity skip re-adding the
        // view.
        this.currentActivity = activity;
        bannerAd.startAutoRefresh();
    }

    private BannerAdManager() {
        this.container = null;
        this.activity = null;
        this.adListener = null;
        this.currentActivity = null;
        this.unitId = "";
        this.loadFailed = false;
    }

    static {
        TAG = "";
        TAG = StringDecoder.e(new byte[]{}, "");
        INSTANCE = new BannerAdManager();
    }

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * An empty or unchanged id is only logged. A new id is stored and a ReloadTask for this
     * manager is posted to the AppContext handler, so its work runs later rather than inside this
     * call.
     */
    public BannerAdManager setUnitIdAndLoad(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            String tag = TAG;
            String message = StringDecoder.e(new byte[]{}, "");
            Log.v(tag, message);
            return this;
        }
        if (TextUtils.equals(unitId, this.unitId)) {
            String tag = TAG;
            String message = StringDecoder.e(new byte[]{}, "");
            Log.v(tag, message);
            return this;
        }
        this.unitId = unitId;
        String tag = TAG;
        String message = StringDecoder.e(new byte[]{}, "");
        Log.v(tag, message);
        Handler handler = AppContext.getHandler();
        ReloadTask reloadTask = new ReloadTask(this);
        handler.post(reloadTask);
        return this;
    }
}
