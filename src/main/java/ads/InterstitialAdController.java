/*
 * Keeps one process-wide interstitial ad. A unit id is stored first, and loadAd then builds an
 * InterstitialAdWrapper bound to an activity, attaches an InterstitialAdListener that feeds SDK
 * events back into this object, and starts loading. Failed loads or displays call scheduleRetry,
 * which posts retryRunnable to the shared handler after a growing delay, while loads, displays and
 * hides reset the counter. The static placement written by show is the value the listener passes
 * to the RewardedAdCallback on each event. A unit id must be supplied through setUnitId or
 * setAdUnitIdAndLoad before init can load anything.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads4.InterstitialAdWrapper;
import mediation.AppContext;

import java.util.Date;

public class InterstitialAdController {
    private final static InterstitialAdController INSTANCE = new InterstitialAdController();
    private final static String TAG = Strings.StringDecoder.decode(new byte[]{}, "");
    private long lastLoadTime = 0;
    RewardedAdCallback adListener = null;

    InterstitialAdWrapper interstitialAd;
    private String unitId = "";

    public static String placement = "";
    private int retryCount = 0;
    /**
     * Three guards each log and return early: an empty id, an id equal to one decoded value, and a
     * null or finishing activity. When all pass, a fresh wrapper replaces any earlier one, so
     * isReady and show then refer to the new ad.
     */
    private void loadAd(Activity activity) {
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(unitId, Strings.StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        interstitialAd = new InterstitialAdWrapper(unitId, activity);
        interstitialAd.setListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
    }
    public static InterstitialAdController getInstance() {
        return INSTANCE;
    }


    /**
     * This single Runnable is reused for every retry, so each scheduled retry posts the same
     * object.
     */
    private final Runnable retryRunnable = new InterstitialRetryRunnable(this);




    /**
     * The exponent is clamped at 9 before the delay is computed, so delays run 1000, 2000, 4000 ms
     * and so on up to 2^9 * 1000 = 512000 ms. The counter is incremented after posting, so the
     * first failure waits 1 s and retryCount 3 waits 8000 ms.
     */
    final void scheduleRetry() {
        int base = 9;
        if (retryCount > base) {
            retryCount = base;
        }
        int retryDelay = (int) (Math.pow(2, retryCount)) * 1000;

        AppContext.getHandler().postDelayed(retryRunnable, retryDelay);

        retryCount = retryCount + 1;
    }
    final void resetRetry() {
        retryCount = 0;
    }


    /**
     * The argument is ignored. The result depends only on whether a wrapper exists and reports
     * itself ready.
     */
    public boolean isReady(String thirdParty) {
        if (interstitialAd == null) {
            return false;
        } else if (interstitialAd.isReady()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Does nothing when no ready ad exists. The static placement is set before showing so the
     * callbacks raised by this show report it.
     */
    public void show(Activity activity, String placement) {
        if (isReady(placement)) {
            InterstitialAdController.placement = placement;
            interstitialAd.showAdForActivity(activity, placement);
        }
    }
    /**
     * Stores wall-clock milliseconds. The listener calls this when an ad is displayed and again
     * when it is hidden.
     */
    public void updateLastLoadTime() {
        Date now = new Date();
        lastLoadTime = now.getTime();
    }
    /**
     * Returns 0 until updateLastLoadTime first runs.
     */
    public long getLastLoadTime() {
        return lastLoadTime;
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private InterstitialAdController() {}
    public InterstitialAdController init(Activity activity) {
        loadAd(activity);
        return this;
    }
    /**
     * An empty id, or the id already stored, is only logged, so repeating the same id starts no
     * second load. A new id is stored and loaded with the activity from AppContext.
     */
    public InterstitialAdController setAdUnitIdAndLoad(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        if (TextUtils.equals(adUnitId, this.unitId)) {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        this.unitId = adUnitId;
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        loadAd(AppContext.getActivity());
        return this;
    }
    /**
     * Stores the id without checks or loading. A later setAdUnitIdAndLoad with this same id will
     * then skip the load.
     */
    public InterstitialAdController setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }
    public InterstitialAdController setAdListener(RewardedAdCallback adListener) {
        this.adListener = adListener;
        return this;
    }
}
