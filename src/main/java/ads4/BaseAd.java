package ads4;

import ad.loader.AdCache;
import ad.report2.AdFunnelStats;
import ads3.AdError2;
import ads3.AdFormat2;
import ads3.AdSlot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Base for network ads: starts a load, arms a timeout, and forwards load results and ad actions to
 * the listeners set on it.
 */
public abstract class BaseAd {
    private static final int MSG_TIMEOUT = 7;
    protected Map<String, Object> mLocalExtras;

    private Context mContext;
    public String mSpotId;
    private AdListeners.EventListener mAdActionListener;
    private boolean mRewardedAdHasComplete;
    private AdListeners.AdLoadCallback mAdLoadInnerListener;
    private AdSlot mAdInfo;
    private final Handler mHandler;

    /**
     * Load timeout in milliseconds, 60 s here; a subclass must change it before load() to take
     * effect.
     */
    protected long TIMEOUT_DEF = 60_000L;
    public BaseAd(Context ctx,
                  String spotId,
                  Map<String, Object> localExtras) {
        mContext = ctx;
        mSpotId = spotId;
        mLocalExtras = localExtras;
        // Timeout messages are handled on the main looper, so a timeout error is delivered on the
        // main thread.
        mHandler = new TimeoutHandler(this, Looper.getMainLooper());
    }

    protected void destroy() {

    }

    public String getAdDetail() {
        return "";
    }

    public abstract AdFormat2 getAdFormat();

    public AdSlot getAdInfo() {
        return mAdInfo;
    }

    public long getBid() {
        return mAdInfo == null ? -1 : mAdInfo.getBid();
    }

    public Context getContext() {
        return mContext;
    }

    protected long getLoadDuration() {
        // Only meaningful after load(), which stores the slot and its load_time.
        return System.currentTimeMillis() - mAdInfo.getLongExtra("load_time", 0L);
    }

    public abstract String getNetworkId();

    public String getPlacementId() {
        return mAdInfo == null ? "" : mAdInfo.getPlacementId();
    }

    public String getSpotId() {
        return mSpotId;
    }

    public abstract String getTrackKey();

    public void innerLoad() {

    }

    public abstract boolean isAdReady();

    /**
     * A cache hit finishes at once: no timeout is armed and innerLoad is not called.
     */
    public void load(AdSlot info) {
        info.setStatusOnly(1);
        mAdInfo = info;
        info.putExtra("load_time", System.currentTimeMillis());
        AdWrapper cached = AdCache.getInstance().getAdForSpot(info);
        if (cached != null) {
            onAdLoaded(cached, true);
            return;
        }
        // Armed before innerLoad, so a network that never calls back still ends in TIMEOUT_ERROR
        // after TIMEOUT_DEF.
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_DEF);
        try {
            innerLoad();
        } catch (Throwable e) {
            onAdLoadError(new AdError2(AdError2.UNKNOWN_ERROR.getErrorCode(),
                    e.getMessage()));
            AdFunnelStats.reportAdLoadException(mContext, mAdInfo, e);
        }
    }

    public void notifyAdAction(AdListeners.AdAction action) {
        notifyAdAction(action, null);
    }

    protected void notifyAdAction(AdListeners.AdAction action, Map<String, Object> extras) {
        // With no action listener every action is dropped, including the destroy on close.
        if (mAdActionListener == null) return;

        switch (action) {
            case AD_ACTION_IMPRESSION_ERROR:
                AdError2 error = AdError2.UNKNOWN_ERROR;
                if (extras != null && (extras.get("adError") instanceof AdError2)) {
                    error = (AdError2)extras.get("adError");
                }
                mAdActionListener.onAdImpressionError(error);
                break;
            case AD_ACTION_IMPRESSION:
                mAdActionListener.onAdImpression();
                break;

            case AD_ACTION_CLICKED:
                mAdActionListener.onAdClicked();
                break;

            case AD_ACTION_COMPLETE:
                mAdActionListener.onAdCompleted();
                // Remembered so the close callback can tell whether the ad ran to completion.
                mRewardedAdHasComplete = true;
                break;

            case AD_ACTION_CLOSED:
                mAdActionListener.onAdClosed(mRewardedAdHasComplete);
                // Destroyed only after the listener has been told of the close.
                destroy();
                break;

            default: break;
        }
    }

    public void onAdLoadError(AdError2 error) {
        // Removes the pending timeout too, so a later timeout cannot report a second error.
        mHandler.removeCallbacksAndMessages(null);
        mAdInfo.setStatus(3, error);
        AdFunnelStats.reportAdLoadResult(mContext, mAdInfo, "loaded_error", error);

        if (mAdLoadInnerListener != null) {
            mAdLoadInnerListener.onAdLoadFailed(mAdInfo, error);
        }
    }

    public void onAdLoaded(AdWrapper ad) {
        onAdLoaded(ad, false);
    }

    protected void onAdLoaded(AdWrapper ad, boolean fromCache) {
        // A null ad counts as no fill, not success.
        if (ad == null) {
            onAdLoadError(AdError2.NO_FILL);
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        // Slot takes the wrapper's bid, which is -1 when the wrapper holds no ad.
        mAdInfo.setBid(ad.getBid());
        // Cached before the slot shows as filled, so a refresh that then ends the load finds it.
        AdCache.getInstance().put(mAdInfo.getPlacementId(), ad);
        mAdInfo.setStatusFlag(2, fromCache);
        AdFunnelStats.reportAdLoadResult(mContext, mAdInfo, "loaded_success", null);
        if (mAdLoadInnerListener != null) {
            mAdLoadInnerListener.onAdLoaded(mAdInfo, ad);
        }
    }

    public void resetFullAdHasComplete() {
        mRewardedAdHasComplete = false;
    }

    public void setAdActionListener(AdListeners.EventListener listener) {
        mAdActionListener = listener;
    }

    public void setAdLoadListener(AdListeners.AdLoadCallback adLoadListener) {
        mAdLoadInnerListener = adLoadListener;
    }
}
