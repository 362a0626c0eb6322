/*
 * Implements every ad callback as a log line at error level under one decoded tag, mostly ignoring
 * the payload. Only a few events append their string value (opened, started, paused, resumed,
 * error, interstitial click, rewarded-video close, progress) or the boolean flag, and list
 * payloads are never logged. Every boolean-returning method returns true whatever its input.
 */
package ads.bridge;

import android.util.Log;

import strings.StringDecoder;
import com.unity3d.sdk.core.n_2;
import com.unity3d.sdk.core.k_2;
import com.unity3d.sdk.core.f_2;

import java.util.List;

/**
 * Ad event callback that writes every event to the error log.
 * Methods with a result always return {@code true}.
 */
public class AdLogger implements AdCallback {
    /**
     * Tag shared by every log call in this class, decoded once when the class loads.
     */
    private static String TAG = StringDecoder.decode(new byte[]{},
            "");

    @Override
    public boolean onBoolean(boolean ok) {
        // The flag is appended after the decoded message, so the log shows true or false.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + ok);
        return true;
    }

    @Override
    public boolean onAdLoadFailed(String value) {
        // The failure string is not logged; only the fixed decoded message is written.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdShowFailed(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdOpened(String value) {
        // Concatenation appends the value as given, so a null value appears as the text null.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + value);
        return true;
    }

    @Override
    public boolean onBatchReady(List<n_2> value) {
        // Only a fixed message is logged; the list is neither serialized nor counted.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdClosed(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdExpired(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onAdRewarded(String value) {
        // The reward value is ignored here.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdStarted(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + value);
    }

    @Override
    public void onAdPaused(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + value);
    }

    @Override
    public void onAdResumed(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + value);
    }

    @Override
    public boolean onAdDismissed(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onAdEvent(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onSdkInitialized() {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean onAdLoaded(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onItemsReceived(List<k_2> value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdCompleted(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdSkipped(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdHidden(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onAdError(String value) {
        // The error text is appended so the log line carries the reason.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + value);
    }

    @Override
    public void onInterstitialAdClicked(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + value);
    }

    @Override
    public void onRewardedVideoAdClosed(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + value);
    }

    @Override
    public void onAdReceived(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean onListReceived(List<f_2> value) {
        // List callbacks log only their decoded message and report success.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdPrepared(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdRequested(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdCached(String value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onNetworkError(String value) {
        // The network error value is not included in the log line.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdProgress(String value) {
        // Progress values are appended as they arrive, one log line per call.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + value);
    }

    @Override
    public boolean onFrameListReceived(List<f_2> value) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onAdNotified(String value) {
        // Returns true without writing a log line, unlike the other methods.
        return true;
    }
}
