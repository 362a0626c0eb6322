/*
 * Wires the app's ad mediation together. initialize starts AppLovin for an activity and attaches a
 * user id, retrying through UserIdRetryTask while none is available. initWithConfig and
 * initWithConfigFlag store a map of ad unit ids, hand the primary ids to initNetworks, which sets
 * up context, analytics and the ad singletons and reports SDK versions, and pass the V2 ids to
 * setUnitIds. applyConfig rereads the stored map later, so it does nothing until one of those init
 * methods has run.
 */
package mediation;

import ads.AppOpenAdManager;
import ads.BannerAdHelper;
import ads.BannerAdManager;
import ads.InterstitialAdController;
import ads.InterstitialAdManager;
import ads.RewardedAdController;
import ads.RewardedAdControllerV2;
import ads.UnitIdCallback;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.maticoo.sdk.core.MaticooAds;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import analytics2.Analytics;
import analytics2.UserIdProvider;

import app.ads4.AdRevenueTracker;

import strings.StringDecoder;

import java.util.Map;

public class MediationManager {

	private static String TAG = StringDecoder.decode(new byte[]{}, "");
	private static String expectedKey = StringDecoder.decode(new byte[]{}, "");
	/**
	 * Map stored by initWithConfig or initWithConfigFlag and reread by applyConfig; it stays null
	 * until one of them runs, which makes applyConfig return early.
	 */
	private static Map<String, String> config = null;
	private static String currentKey = StringDecoder.decode(new byte[]{}, "");
	/**
	 * Attempt counter advanced by UserIdRetryTask on each run; no method here resets it, so the
	 * retry limit is shared by every initialize call together.
	 */
	static int retryCount = 0;
	/**
	 * One shared task instance that initialize posts and that reposts itself while the user id is
	 * still empty.
	 */
	static final Runnable RUNNABLE = new UserIdRetryTask();
	private static UnitIdCallback listener = null;

	/**
	 * Registers the activity with AppContext before its handler is used. If a user id is already
	 * available, it is set on AppLovin right away; otherwise the retry task is posted to run 2000
	 * ms later. Any exception from these calls is swallowed, so a failure here leaves the user id
	 * unset without notice.
	 */
	public static void initialize(Activity activity) {

		AppContext.init(activity);

		try {
			AppLovinSdk.getInstance(activity).setMediationProvider(StringDecoder.decode(new byte[]{}, ""));
			AppLovinSdk.initializeSdk(activity, new InitListener());
			String uid = UserIdProvider.getUid();
			if (!TextUtils.isEmpty(uid)) {
				Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
				AppLovinSdk.getInstance(activity).setUserIdentifier(uid);
			} else {
				AppContext.getHandler().postDelayed(RUNNABLE, 2000);
			}
		} catch (Exception e) {
			//ignore
		}

	}

	/**
	 * Pushes unit ids from the stored config to the ad singletons through their load setters. With
	 * checkConfig false, it uses the four ids read first. With true, it first requires
	 * isConfigValid and then rereads all four ids from a second set of decoded keys; if validation
	 * fails, it returns without touching any ad.
	 */
	public static void applyConfig(boolean checkConfig) {

		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + checkConfig);

		if (config == null) {
			return;
		}

		String unitIdRewarded = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdInterstitial = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdBanner = config.get(StringDecoder.decode(new byte[]{}, ""));
		String adUnitIdAppOpen = config.get(StringDecoder.decode(new byte[]{}, ""));

		if (checkConfig) {
			if (!isConfigValid(config)) {
				return;
			}
			unitIdRewarded = config.get(StringDecoder.decode(new byte[]{}, ""));
			unitIdInterstitial = config.get(StringDecoder.decode(new byte[]{}, ""));
			unitIdBanner = config.get(StringDecoder.decode(new byte[]{}, ""));
			adUnitIdAppOpen = config.get(StringDecoder.decode(new byte[]{}, ""));
		}

		RewardedAdController.getInstance().setUnitIdAndLoad(unitIdRewarded);
		InterstitialAdManager.getInstance().setAdUnitIdAndLoad(unitIdInterstitial);
		BannerAdHelper.getInstance().setUnitIdAndLoad(unitIdBanner);
		AppOpenAdManager.getInstance().resetWithUnitId(adUnitIdAppOpen);
	}

	/**
	 * Stores config for later applyConfig calls and initializes the networks from it; config must
	 * be non-null, because get is called on it directly. Placement and recommendation ids are
	 * passed as null, so debug logging prints them as the text null.
	 */
	public static void initWithConfig(Application app,
									  Map<String, String> config) {

		MediationManager.config = config;

		String unitIdRewarded = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdInterstitial = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdBanner = config.get(StringDecoder.decode(new byte[]{}, ""));
		String adUnitIdAppOpen = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdRewardedV2 = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdInterstitialV2 = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdBannerV2 = config.get(StringDecoder.decode(new byte[]{}, ""));

		initNetworks(app, unitIdRewarded, unitIdInterstitial, unitIdBanner,
			adUnitIdAppOpen, null, null);
		setUnitIds(unitIdRewardedV2, unitIdInterstitialV2, unitIdBannerV2);
	}

	/**
	 * Behaves like initWithConfig, except that when flag is true and isConfigValid accepts the
	 * map, the four primary ids are replaced by reads from another set of decoded keys; otherwise
	 * the first reads stand. The V2 ids do not depend on flag.
	 */
	public static void initWithConfigFlag(Application app,
										  Map<String, String> config,
										  boolean flag) {

		MediationManager.config = config;

		String unitIdRewarded = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdInterstitial = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdBanner = config.get(StringDecoder.decode(new byte[]{}, ""));
		String adUnitIdAppOpen = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdRewardedV2 = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdInterstitialV2 = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdBannerV2 = config.get(StringDecoder.decode(new byte[]{}, ""));

		if (flag && isConfigValid(config)) {
			unitIdRewarded = config.get(StringDecoder.decode(new byte[]{}, ""));
			unitIdInterstitial = config.get(StringDecoder.decode(new byte[]{}, ""));
			unitIdBanner = config.get(StringDecoder.decode(new byte[]{}, ""));
			adUnitIdAppOpen = config.get(StringDecoder.decode(new byte[]{}, ""));
		}

		initNetworks(app, unitIdRewarded, unitIdInterstitial, unitIdBanner,
			adUnitIdAppOpen, null, null);
		setUnitIds(unitIdRewardedV2, unitIdInterstitialV2, unitIdBannerV2);
	}

	/**
	 * Returns true as soon as one of the rewarded, interstitial or banner ids, checked in that
	 * order, is non-empty and differs from a decoded comparison string. A missing key yields null,
	 * which TextUtils.isEmpty treats as empty.
	 */
	private static boolean isConfigValid(Map<String, String> config) {
		String unitIdRewarded = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdInterstitial = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdBanner = config.get(StringDecoder.decode(new byte[]{}, ""));
		if (!TextUtils.isEmpty(unitIdRewarded) &&
			!TextUtils.equals(unitIdRewarded, StringDecoder.decode(new byte[]{}, ""))) {
			return true;
		}
		if (!TextUtils.isEmpty(unitIdInterstitial) &&
			!TextUtils.equals(unitIdInterstitial, StringDecoder.decode(new byte[]{}, ""))) {
			return true;
		}
		if (!TextUtils.isEmpty(unitIdBanner) &&
			!TextUtils.equals(unitIdBanner, StringDecoder.decode(new byte[]{}, ""))) {
			return true;
		}
		return false;
	}

	/**
	 * TextUtils.equals also returns true when both keys are null.
	 */
	public static boolean isKeyMatched() {
		return TextUtils.equals(currentKey, expectedKey);
	}

	public static void setCurrentKey(String key) {
		currentKey = key;
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + currentKey);
	}


	public static void setListener(UnitIdCallback callback) {
		listener = callback;
	}

	/**
	 * Forwards the id to the registered callback; if setListener has not been called, the id is
	 * dropped rather than kept for later.
	 */
	public static void setUserId(String uid) {
		if (listener != null) {
			listener.onResult(uid);
		}
	}

	public static void onActivityPaused(@NonNull Activity activity) {
		// Do nothing
	}

	public static void onActivityResumed(@NonNull Activity activity) {
		AppOpenAdManager.getInstance().onActivityResumed(activity);
	}

	public static void onActivityStarted(@NonNull Activity activity) {
		AppOpenAdManager.getInstance().onActivityStarted(activity);
	}

	public static void onActivityDestroyed(@NonNull Activity activity) {
		AppOpenAdManager.getInstance().onActivityDestroyed(activity);
	}

	public static void onStart() {
	    AppOpenAdManager.getInstance().onStart();
	}

	public static void onPause(Activity activity) {
		MaticooAds.onPause(activity);
	}

	public static void onResume(Activity activity) {
		MaticooAds.onResume(activity);
	}

	/**
	 * Routes the V2 ids to the three V2 ad singletons, which are separate from the primary
	 * controllers used by initNetworks and applyConfig.
	 */
	public static void setUnitIds(String unitIdRewarded, String unitIdInterstitial, String unitIdBanner) {
		RewardedAdControllerV2.getInstance().setUnitId(unitIdRewarded);
		InterstitialAdController.getInstance().setUnitId(unitIdInterstitial);
		BannerAdManager.getInstance().setUnitId(unitIdBanner);
	}

	public static String getSdkName() {
		return StringDecoder.decode(new byte[]{}, "");
	}

	public static void logEvent(String key, String name, Object value) {
		AdRevenueTracker.trackAdEventObject(key, name, value);
	}

	/**
	 * Wraps one name/value pair in an InitParamsMap and sends it as a single analytics event under
	 * a decoded event name.
	 */
	private static void reportVersion(String name, String value) {
		InitParamsMap params = new InitParamsMap(name, value);
		Analytics.trackWithMap(StringDecoder.decode(new byte[]{}, ""), params);
	}

	/**
	 * Sends one event per network. All calls share one try block, so the first SDK call that
	 * throws stops every report after it, and only the stack trace is printed.
	 */
	private static void reportSdkVersions() {
		try {
			reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
			reportVersion(StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
			reportVersion(StringDecoder.decode(new byte[]{}, ""), BuildConfigApi.getVersionName(AppContext.getContext()));
			reportVersion(StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
			reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
			reportVersion(StringDecoder.decode(new byte[]{}, ""), IronSourceUtils.getSDKVersion());
			reportVersion(StringDecoder.decode(new byte[]{}, ""), UnityAds.getVersion());
			reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
			reportVersion(StringDecoder.decode(new byte[]{}, ""), AdColony.getSDKVersion());
			reportVersion(StringDecoder.decode(new byte[]{}, ""), InneractiveAdManager.getVersion());
			reportVersion(StringDecoder.decode(new byte[]{}, ""), Tapjoy.getVersion());
			reportVersion(StringDecoder.decode(new byte[]{}, ""), Chartboost.getSDKVersion());
			reportVersion(StringDecoder.decode(new byte[]{}, ""), InMobiSdk.getVersion());
			reportVersion(StringDecoder.decode(new byte[]{}, ""), TTAdSdk.getAdManager().getSDKVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Analytics is initialized before the ad setters and before reportSdkVersions, which sends its
	 * events through Analytics.
	 */
	public static void initNetworks(Application app,
									String unitIdRewarded,
									String unitIdInterstitial,
									String unitIdBanner,
									String unitIdAppOpen,
	                                String placementId,
									String unitIdRecommendation) {

		boolean isDebug = DebugChecker.isDebug(app);

		AppContext.init(app);

		Analytics.initDefault(app);

		RewardedAdController.getInstance().setUnitId(unitIdRewarded);
		InterstitialAdManager.getInstance().setUnitId(unitIdInterstitial);
		BannerAdHelper.getInstance().setUnitId(unitIdBanner);
		AppOpenAdManager.getInstance().setApplication(app).setUnitId(unitIdAppOpen);
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

		// In debug builds, every id is logged and AppLovin verbose logging is turned on; otherwise
		// at most a prefix of the rewarded id is logged.
		if (isDebug) {
			Log.v(TAG, StringDecoder.decode(new byte[]{}, "") +
				unitIdRewarded + StringDecoder.decode(new byte[]{}, "") +
				unitIdInterstitial + StringDecoder.decode(new byte[]{}, "") +
				unitIdBanner + StringDecoder.decode(new byte[]{}, "") +
				placementId + StringDecoder.decode(new byte[]{}, "") +
				unitIdRecommendation
			);
			AppLovinSdk.getInstance(app).getSettings().setVerboseLogging(true);
		} else {
			// The prefix is the first five characters and needs a length above six: a
			// seven-character id abcdefg logs abcde, while a six-character id logs nothing.
			if (!TextUtils.isEmpty(unitIdRewarded) &&
				unitIdRewarded.length() > 6) {
				Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + unitIdRewarded.substring(0, 5));
			}
		}

		reportSdkVersions();
	}

	public static void showDebugger(Activity activity) {
		AppLovinSdk.getInstance(activity).showMediationDebugger();
	}

	public static void preInit(Application application, Map<String, String> config, boolean flag) {

		String unitIdRewarded = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdInterstitial = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdBanner = config.get(StringDecoder.decode(new byte[]{}, ""));
		String unitIdRecommendation = config.get(StringDecoder.decode(new byte[]{}, ""));
		String placementId = config.get(StringDecoder.decode(new byte[]{}, ""));
		String adUnitIdAppOpen = config.get(StringDecoder.decode(new byte[]{}, ""));

	}

}
