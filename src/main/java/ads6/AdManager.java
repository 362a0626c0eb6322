/*
 * Wraps the Bigo ad SDK as one shared instance that loads and shows one reward video and one
 * interstitial. init stores the context and slot ids and starts SDK initialization, and
 * SdkInitListener then sets sdkInitialized and starts both loads. Each load passes a chain of
 * guards, sets its loading flag, sends the request with a load listener and posts an eight-second
 * task that clears the flag if no answer arrives. The load listeners store the loaded ad and
 * attach interaction listeners. Those listeners update the showing flags, report analytics events
 * and forward callbacks to the registered AdListener. The isReady methods report whether an ad is
 * held and, when none is, start a load.
 */
package ads6;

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

import analytics2.Analytics;

import strings.StringDecoder;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class AdManager {

    static String TAG = StringDecoder.decode(new byte[] {}, "");

    /**
     * Created lazily on the first getInstance call.
     */
    private static AdManager instance = null;
    /**
     * 广告
     */
    RewardVideoAd rewardVideoAd;
    /**
     * 广告监听
     */
    AdListener adListener;
    private Context mContext;
    /**
     * SDK是否已初始化
     */
    boolean sdkInitialized = false;
    /**
     * Bound to the main looper, so both reset tasks run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 广告是否正在加载
     */
    boolean rewardLoading = false;
    /**
     * 广告是否正在显示
     */
    boolean rewardShowing = false;

    // ======================
    // REWARD
    // ======================
    /**
     * slot
     */
    String rewardSlotId = null;
    /**
     * debug模式
     */
    private boolean debugMode = false;
    /**
     * Posted with an eight-second delay by loadRewardVideo and removed by resetRewardLoading. It
     * only clears rewardLoading, so a new load can start even if the SDK never answers.
     */
    private Runnable runnable = new RewardResetTask(this);

    /**
     * Set just before an interstitial request is sent. It is cleared by a load callback, an ad
     * error, a close, or the reset task after eight seconds.
     */
    boolean interstitialLoading = false;
    /**
     * 广告是否正在显示
     */
    boolean interstitialShowing = false;

    // ======================
    // INTERSTITIAL
    // ======================
    /**
     * slot
     */
    String interstitialSlotId = null;

    /**
     * Posted by loadInterstitial and removed by resetInterstitialLoading.
     */
    private Runnable interstitialResetTask = new InterstitialResetTask(this);
    /**
     * 插屏广告对象
     */
    InterstitialAd mInterstitialAd;

    /**
     * Private so that the only instance comes from getInstance.
     */
    private AdManager() {
    }

    private void setInterstitialSlotId(String interstitialSlotId) {
        this.interstitialSlotId = interstitialSlotId;
    }

    // ======================
    // INTERNAL LOGIC
    // ======================
    private boolean isDebuggable(Context context) {
        // FLAG_DEBUGGABLE is set in debuggable builds; this result drives both local verbose
        // logging and the SDK debug flag.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Logs only after init has found the app debuggable; before init, debugMode is false and
     * nothing is logged.
     */
    final void logDebug(String tag, String message) {
        if (debugMode) {
            Log.v(tag, message);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                StringDecoder.decode(new byte[] {}, ""));
            if (connectivity == null) {
                return false;
            }

            NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
            if (activeInfo == null) {
                return false;
            }

            if (!activeInfo.isAvailable()) {
                return false;
            }

            // On Lollipop or later, VPN networks are ignored. For example, with only a VPN in the
            // CONNECTED state, the loop finds no qualifying network and returns false. Older
            // releases accept any connected network from getAllNetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connectivity.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivity.getNetworkInfo(network);
                    if (networkInfo != null) {
                        if (networkInfo.getType() != ConnectivityManager.TYPE_VPN) {
                            if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
                if (networkInfos == null) {
                    return false;
                }
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }

            return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears the flag and also cancels the pending timeout. Otherwise a stale timeout could fire
     * during a later load and clear that load's flag, which would let a duplicate request through.
     */
    final void resetRewardLoading() {
        try {
            rewardLoading = false;
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void resetInterstitialLoading() {
        try {
            interstitialLoading = false;
            mHandler.removeCallbacks(interstitialResetTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards run in order: SDK ready, slot id set, no load in flight, network up, no ad on screen.
     * A failing guard returns silently with no callback, so callers see the skip only as
     * isRewardReady staying false.
     */
    final void loadRewardVideo() {
        if (!sdkInitialized) {
            // 尚未初始化SDK
            return;
        }

        if (TextUtils.isEmpty(rewardSlotId) || TextUtils.equals(rewardSlotId,
            StringDecoder.decode(new byte[] {}, ""))) {
            // slot pid 不能为空
            return;
        }

        if (rewardLoading) {
            // 正在加载广告时不需要多次load广告
            return;
        }

        if (!isNetworkAvailable(mContext)) {
            // 当前网络不可用
            return;
        }

        if (rewardShowing) {
            return;
        }

        // Set before the request, so a second call during the load stops at the rewardLoading
        // guard.
        rewardLoading = true;

        RewardVideoAdRequest rewardVideoAdRequest =
            new RewardVideoAdRequest.Builder()
                .withSlotId(rewardSlotId)
                .build();

        new RewardVideoAdLoader.Builder()
            .withAdLoadListener(
                new RewardLoadListener(this)
            )
            .build()
            .loadAd(rewardVideoAdRequest);

        // Timeout of 8 * 1000 = 8000 ms. If no load callback has arrived by then, RewardResetTask
        // clears rewardLoading so the next isRewardReady call can retry.
        mHandler.postDelayed(runnable, 8 * 1000);
    }

    /**
     * Uses the same guards, order and eight-second timeout as loadRewardVideo, but on the
     * interstitial fields, and likewise returns silently when a guard fails.
     */
    final void loadInterstitial() {
        if (!sdkInitialized) {
            return;
        }

        if (TextUtils.isEmpty(interstitialSlotId) || TextUtils.equals(interstitialSlotId,
            StringDecoder.decode(new byte[] {}, ""))) {
            return;
        }

        if (interstitialLoading) {
            return;
        }

        if (!isNetworkAvailable(mContext)) {
            return;
        }

        if (interstitialShowing) {
            return;
        }

        // 标记正在加载广告
        interstitialLoading = true;

        InterstitialAdRequest interstitialAdRequest =
            new InterstitialAdRequest.Builder()
                .withSlotId(interstitialSlotId)
                .build();

        // 创建插屏广告加载器
        new InterstitialAdLoader.Builder()
            .withAdLoadListener(
                new InterstitialLoadListener(this)
            )
            .build()
            .loadAd(interstitialAdRequest);

        mHandler.postDelayed(interstitialResetTask, 8 * 1000);
    }

    /**
     * Lazily creates the single instance on the first call; later calls return the same object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    private void setRewardSlotId(String slotId) {
        this.rewardSlotId = slotId;
    }

    //外界来调用
    public boolean isInterstitialReady() {
        if (mInterstitialAd != null) {
            return true;
        }

        loadInterstitial();
        return false;
    }

    /**
     * Does nothing when no interstitial has loaded, so callers check isInterstitialReady first.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    /**
     * Has the same load-on-miss side effect as isInterstitialReady, applied to the reward video.
     */
    public boolean isRewardReady() {
        if (rewardVideoAd != null) {
            return true;
        }

        loadRewardVideo();
        return false;
    }

    public void showRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    /**
     * The context is stored before the appId check, so it is set even when init returns early. An
     * empty appId stops here with sdkInitialized still false and the slot ids unset, so every
     * later load returns at its first guard.
     */
    public void init(Application ctx, String appId, String rewardSlotId, String interstitialSlotId) {
        mContext = ctx;
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[] {}, ""))) {
            Log.v(TAG,
                StringDecoder.decode(new byte[] {}, ""));
            return;
        }

        debugMode = isDebuggable(ctx);

        //初始化标识
        setRewardSlotId(rewardSlotId);
        setInterstitialSlotId(interstitialSlotId);

        // The SDK debug flag follows the same debuggable check that set debugMode.
        AdConfig adConfig = new AdConfig.Builder()
            .setAppId(appId)
            .setDebug(isDebuggable(mContext))
            .build();

        // Initialization completes asynchronously; loads can start only after
        // SdkInitListener.onInitialized runs.
        BigoAdSdk.initialize(mContext, adConfig, new SdkInitListener(this));
    }

    /**
     * Only one listener is held, and a new call replaces the old one. Passing null stops
     * forwarding, because every caller checks for null first.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Passes all ten values unchanged to Analytics.trackFullRevenue; the interaction listeners
     * always call it with revenue 0.
     */
    final void reportEvent(String adCode, String adVersionCode, String adSlot, String eventType,
        String eventTypeCode, double revenue, String revenueUnit, String eventTypeVersionCode,
        String eventTypeVersion, String slotSubBusiness) {
        Analytics.trackFullRevenue(adCode, adVersionCode, adSlot, eventType, eventTypeCode,
            revenue, revenueUnit,
            eventTypeVersionCode, eventTypeVersion, slotSubBusiness);
    }

}
