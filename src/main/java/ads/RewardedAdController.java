/*
 * Process-wide singleton that loads and shows one rewarded ad through app.ads4.RewardedAdManager
 * for the unit id it holds. A load needs a unit id and a live Activity. init loads with the
 * activity it is given, while setUnitIdAndLoad uses AppContext.getActivity and loads only when the
 * id changes. Callbacks go through a RewardedAdListener built with this controller, and
 * scheduleRetry posts a RewardedRetryTask on AppContext's handler after an exponential delay.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads4.RewardedAdManager;
import mediation.AppContext;

public class RewardedAdController {
    private static final RewardedAdController INSTANCE = new RewardedAdController();
    private static String TAG = Strings.StringDecoder.decode(new byte[]{}, "");

    public static RewardedAdController getInstance() {
        return INSTANCE;
    }

    private RewardedAdController() {
    }

    private String unitId = "";
    RewardedAdManager rewardedAd;
    private int retryCount = 0;
    /**
     * This field is static and overwritten by every show, so it holds only the most recent show
     * tag.
     */
    public static String currentAdUnitId = "";

    private void loadRewardedAd(Activity activity) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                Log.e(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            // A second fixed unitId value from the decoder is rejected as well as an empty one.
            if (TextUtils.equals(unitId, Strings.StringDecoder.decode(new byte[]{}, ""))) {
                Log.e(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            // Loading is skipped without a usable Activity. Exceptions from creating or loading
            // are caught and printed, so the caller never sees them.
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            rewardedAd = RewardedAdManager.getInstance(unitId, activity);
            // Each successful pass replaces rewardedAd and attaches a new listener bound to this
            // controller.
            rewardedAd.setListener(new RewardedAdListener(this));
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    long displayStartTime = 0;

    RewardedAdCallback adListener = null;

    private final Runnable retryTask = new RewardedRetryTask(this);

    // Exponential backoff, capped at 2^9 seconds.
    final void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }

        // Worked values: retryCount 0 gives 1000 ms and 3 gives 8000 ms. After the count reaches
        // 10 it is clamped back to 9, so the delay stays at 512,000 ms.
        final int delayMs = (int) Math.pow(2, retryCount) * 1000;

        AppContext.getHandler().postDelayed(retryTask, delayMs);

        retryCount++;
    }

    final void resetRetryCount() {
        retryCount = 0;
    }

    public boolean hasRewardedVideo(String tag) {
        if (rewardedAd == null) {
            return false;
        }

        if (rewardedAd.isReady()) {
            return true;
        } else {
            // Example: if displayStartTime was set at t and no ad is ready at t+50,000 ms, the
            // elapsed 50,000 ms exceeds 45,000. The time is then cleared and a reload started, but
            // this call still returns false.
            if (displayStartTime > 0 && (System.currentTimeMillis() - displayStartTime) > 45_000) {
                displayStartTime = 0;
                rewardedAd.loadAd();
            }
            return false;
        }
    }

    public RewardedAdController init(Activity activity) {
        loadRewardedAd(activity);
        return this;
    }

    public void show(Activity activity, String tag) {
        if (hasRewardedVideo(tag)) {
            // The tag is stored before showing, so it is available as currentAdUnitId during this
            // ad's callbacks.
            currentAdUnitId = tag;
            rewardedAd.showAdFromActivity(activity, tag);
        }
    }

    public RewardedAdController setUnitIdAndLoad(String tmpUnitId) {
        if (TextUtils.isEmpty(tmpUnitId)) {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        // The same id as the current one is ignored, so repeated calls do not restart loading.
        if (TextUtils.equals(tmpUnitId, unitId)) {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return this;
        }

        unitId = tmpUnitId;
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        loadRewardedAd(AppContext.getActivity());

        return this;
    }

    /**
     * Stores the id with no checks and no load, unlike setUnitIdAndLoad; init must be called
     * afterwards to load.
     */
    public RewardedAdController setUnitId(String tmpUnitId) {
        unitId = tmpUnitId;
        return this;
    }

    public RewardedAdController setAdListener(RewardedAdCallback adListener) {
        this.adListener = adListener;
        return this;
    }
}
