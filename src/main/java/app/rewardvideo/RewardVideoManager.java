/*
 * Keeps one shared rewarded-video ad for the app and loads a new one whenever its guards allow.
 * The app calls init with an app key and ad unit id; the SDK init listener then sets sdkReady and
 * posts the first loadAd to the main thread. loadAd checks readiness, the unit id, the network and
 * the loading and showing flags, then hands a load listener to the SDK. That listener stores the
 * ad and attaches an event listener that reloads after close. isAdReady and showAd are the app's
 * entry points once an ad exists.
 */
package app.rewardvideo;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alrebex.RXSDK;
import com.alrebex.out.reward.RXRewardVideoAd;

import analytics2.Analytics;
import strings.StringDecoder;

public class RewardVideoManager {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created on the first getInstance call and then reused.
     */
    private static RewardVideoManager instance = null;

    private Context mContext;
    /**
     * Written only by the SDK init listener; loadAd does nothing until it is true.
     */
    boolean sdkReady = false;
    private boolean debugEnabled = false;
    private String adUnitId = null;

    RXRewardVideoAd rewardAd;
    RewardAdCallback adListener;
    /**
     * adShowing and adLoading are package-visible so the listeners and the timeout task can update
     * them; loadAd refuses to start while either is true.
     */
    boolean adShowing = false;
    boolean adLoading = false;

    /**
     * Main-looper handler, used both for the delayed load timeout and for posting the first load
     * after init.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared timeout task, so resetLoading can remove exactly the instance that loadAd posted.
     */
    private Runnable runnable = new TimeoutRunnable(this);

    private RewardVideoManager() {
    }

    /**
     * True when the app was built debuggable; init stores this to decide whether logDebug prints.
     */
    private boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    final void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }

    /**
     * Returns true only when an active network exists and is available, and then, on API 21 and
     * later, some non-VPN network reports CONNECTED, or below 21 some network reports connected.
     * For example, on API 21+ a device whose only connected network is a VPN yields false. Any
     * exception is printed and treated as no network.
     */
    @TargetApi(21)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(new byte[]{}, ""));
            if (conMgr == null)
                return false;
            NetworkInfo activeNetInfo = conMgr.getActiveNetworkInfo();
            if (activeNetInfo == null)
                return false;
            if (!activeNetInfo.isAvailable())
                return false;
            if (Build.VERSION.SDK_INT >= 21) {
                Network[] networks = conMgr.getAllNetworks();
                for (Network aNet : networks) {
                    NetworkInfo networkInfo = conMgr.getNetworkInfo(aNet);
                    if (networkInfo != null && networkInfo.getType()
                            != ConnectivityManager.TYPE_VPN) {
                        if (networkInfo.getState().equals(
                                NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }

                }
            } else {
                NetworkInfo[] allNetInfo = conMgr.getAllNetworkInfo();
                if (allNetInfo == null)
                    return false;
                for (NetworkInfo anInfo : allNetInfo) {
                    if (anInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called by both load outcomes and by show failure; removing the timeout task keeps a stale
     * task from clearing adLoading during a later load.
     */
    final void resetLoading() {
        try {
            adLoading = false;
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each failed guard returns without logging, and this code does not retry by itself; within
     * these files a new call comes from the init callback, from an ad close, or from isAdReady
     * finding no ready ad.
     */
    final void loadAd() {
        if (!sdkReady) {
            return;
        }
        // Rejects a missing or empty unit id, and also one equal to a fixed decoded string.
        if (TextUtils.isEmpty(adUnitId) || TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (adLoading) {
            return;
        }
        if (!isNetworkAvailable(mContext)) {
            return;
        }
        if (adShowing) {
            return;
        }

        // Set before the SDK call so any loadAd made meanwhile returns early; the load listener or
        // the timeout task clears it.
        adLoading = true;
        RXSDK.INSTANCE.createRXSdkAd().loadRewardVideo(adUnitId, new RewardLoadListener(this));
        // Clears the loading flag if the load has not finished within 8 seconds
        mHandler.postDelayed(runnable, 8 * 1000);

        logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoManager();
        }
        return instance;
    }

    /**
     * A stored ad counts only if the SDK reports it ready.
     */
    private boolean hasReadyAd() {
        if (rewardAd != null) {
            return rewardAd.isReady();
        }
        return false;
    }

    private void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Doubles as a load trigger: with no ready ad it calls loadAd and returns false, so polling
     * this method keeps requesting a load once the guards allow.
     */
    public boolean isAdReady() {
        if (hasReadyAd()) {
            return true;
        } else {
            loadAd();
        }
        return false;
    }

    /**
     * Does nothing when no ready ad exists and, unlike isAdReady, does not start a load.
     */
    public void showAd() {
        if (hasReadyAd()) {
            rewardAd.show();
        }
    }

    /**
     * The context and debug flag are set before the key check, so they stay set even when init
     * returns early on a missing or rejected key; in that case the unit id is not stored and the
     * SDK is never started.
     */
    public void init(final Application context, String appKey, String adUnitId) {
        mContext = context;
        debugEnabled = isDebuggable(context);

        if (TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        setAdUnitId(adUnitId);
        RXSDK.INSTANCE.init(appKey, new SdkInitListener(this));
    }

    public void setAdListener(RewardAdCallback lister) {
        adListener = lister;
    }

    /**
     * Passes all ten values unchanged, in the same order, to the analytics revenue tracker.
     */
    final void reportEvent(String eventCategory, String eventAction, String adSourceName,
            String adAdvertiserName, String adFormat, double precision, String ecpmPrecision,
            String networkFirmId, String networkPlacementId, String extra) {
        Analytics.trackFullRevenue(eventCategory, eventAction, adSourceName, adAdvertiserName,
                adFormat, precision, ecpmPrecision, networkFirmId, networkPlacementId, extra);
    }
}
