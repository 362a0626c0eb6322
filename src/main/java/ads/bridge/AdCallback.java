package ads.bridge;

import com.unity3d.sdk.core.f_2;
import com.unity3d.sdk.core.k_2;
import com.unity3d.sdk.core.n_2;

import java.util.List;

/**
 * The ad events that the SDK hands the game: ad states by placement, and the orders (k_2), pending orders
 * (n_2) and products (f_2) of the purchases. Subclasses of AbstractAdCallback pass them to the engine's script.
 */
public interface AdCallback {
    boolean onBoolean(boolean ok);
    boolean onAdLoadFailed(String value);
    boolean onAdShowFailed(String value);
    boolean onAdOpened(String value);
    boolean onBatchReady(List<n_2> value);
    boolean onAdClosed(String value);
    boolean onAdExpired(String value);
    void onAdRewarded(String value);
    void onAdStarted(String value);
    void onAdPaused(String value);
    void onAdResumed(String value);
    boolean onAdDismissed(String value);
    void onAdEvent(String value);
    void onSdkInitialized();
    boolean onAdLoaded(String value);
    boolean onItemsReceived(List<k_2> value);
    boolean onAdCompleted(String value);
    boolean onAdSkipped(String value);
    boolean onAdHidden(String value);
    void onAdError(String value);
    void onInterstitialAdClicked(String value);
    void onRewardedVideoAdClosed(String value);
    void onAdReceived(String value);
    boolean onListReceived(List<f_2> value);
    boolean onAdPrepared(String value);
    boolean onAdRequested(String value);
    boolean onAdCached(String value);
    void onNetworkError(String value);
    void onAdProgress(String value);
    boolean onFrameListReceived(List<f_2> value);
    boolean onAdNotified(String value);

    default void onAdStateChanged(String value) {
    }
}
