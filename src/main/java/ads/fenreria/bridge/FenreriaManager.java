/*
 * Wraps a third-party ad SDK behind one shared instance that loads and shows a rewarded video and
 * places small interactive ad views over an activity. initialize stores the application context
 * and placement and starts the SDK; SdkInitListener later sets initialized and posts the first
 * rewarded load to the main thread. The loading and adShowing flags guard rewarded loads, and
 * RewardedVideoCallback and an 8-second LoadTimeoutTask clear them. Interactive ads need
 * init(activity) and then showInteractiveAd, which draws into a transparent full-screen container
 * that follows the calling activity. The package's callback classes read the listener fields here
 * and report through reportEvent.
 */
package ads.fenreria.bridge;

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
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.SdkConfiguration;
import com.fenreria.sdk.interactive.InteractiveAdView;
import com.fenreria.sdk.rewardedvideo.RewardedVideoAd;

import ad.reward.AdEventListener;
import ad.reward.AdLoader;

import analytics2.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * AdFly奖励视频与Interactive小精灵图标的管理类。
 */

public class FenreriaManager {

	/**
	 * Tag for every Log call in this package, including the ones in the callback classes.
	 */
	static String TAG = Strings.StringDecoder.decode(new byte[]{}, "");
	private static FenreriaManager instance = null;
	private Context mContext;
	/**
	 * Set true only by SdkInitListener; loadRewardedAd, showInteractiveAd and hideInteractiveAd
	 * return early while it is false.
	 */
	boolean initialized = false;
	/**
	 * Taken from isDebuggable in initialize; it gates logDebug only, not the direct Log.v calls.
	 */
	private boolean debugEnabled = false;
	/**
	 * In single mode all ids share this one view; in multi mode interactiveViews holds one view
	 * per id, and multiViewMode selects the path.
	 */
	private InteractiveAdView interactiveView = null;//兼容非多个模式用
	private Map<String, InteractiveAdView> interactiveViews = null;//多个模式
	private boolean multiViewMode = false;//是否多个模式
	private int marginPx = 15;
	/**
	 * Transparent full-screen layer added to the activity content that holds the ad views; it is
	 * created lazily on the first show in either mode.
	 */
	private FrameLayout container = null;
	/**
	 * Set by init; showInteractiveAd does nothing until it is non-null.
	 */
	private Activity mActivity = null;
	/**
	 * interactiveListener and interactiveCallback are read by the interactive callbacks only when
	 * their listener flag is true.
	 */
	AdLoader interactiveListener = null;
	/**
	 * Activity the container was last attached to; each show compares it with the caller to decide
	 * whether to move the container.
	 */
	private Activity currentActivity = null;
	AdEventListener interactiveCallback = null;
	/**
	 * Given to initialize; loadRewardedAd refuses to load when it is empty or equals a fixed
	 * string.
	 */
	private String placementId = null;
	/**
	 * True from onRewardedAdShowed until close or show error; loading is true from loadAd until a
	 * load result, a show, a close or the timeout.
	 */
	boolean adShowing = false;
	boolean loading = false;
	/**
	 * Created on the first load that passes every guard, then reused with the same listener.
	 */
	private RewardedVideoAd rewardedVideo;
	/**
	 * Main-thread handler, so the load timeout and the post-init load both run on the UI thread.
	 */
	final Handler mHandler = new Handler(Looper.getMainLooper());
	RewardedAdCallback rewardedListener;
	/**
	 * A single timeout instance, so removeCallbacks can cancel exactly the pending timeout.
	 */
	private Runnable runnable = new LoadTimeoutTask(this);

	private FenreriaManager() {
	}

	/**
	 * True when the app is marked debuggable, that is, the FLAG_DEBUGGABLE bit is set in its
	 * flags.
	 */
	private boolean isDebuggable(Context context) {
		return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
	}

	final void logDebug(String tag, String msg) {
		if (debugEnabled)
			Log.v(tag, msg);
	}

	/**
	 * Returns true only if an active network exists and is available, and then some non-VPN
	 * network is connected. Before Lollipop it accepts any connected entry. Any exception yields
	 * false.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Strings.StringDecoder.decode(new byte[]{}, ""));
			if (mgr == null)
				return false;
			NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
			if (activeInfo == null)
				return false;
			if (!activeInfo.isAvailable())
				return false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Network[] networks = mgr.getAllNetworks();
				for (Network ntwrk : networks) {
					NetworkInfo info = mgr.getNetworkInfo(ntwrk);
					// VPN entries are skipped, so a VPN alone does not count as connectivity; for
					// example, a connected VPN over a disconnected Wi-Fi gives false.
					if (info == null || info.getType() == ConnectivityManager.TYPE_VPN)
						continue;
					if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
						return true;
					}
				}
				return false;
			} else {
				NetworkInfo[] networks = mgr.getAllNetworkInfo();
				if (networks == null)
					return false;
				for (NetworkInfo info : networks) {
					if (info.isConnected()) {
						return true;
					}
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Clears loading and drops the pending timeout; without the removal, a stale timeout could
	 * clear loading in the middle of a later load.
	 */
	final void cancelLoadTimeout() {
		try {
			loading = false;
			mHandler.removeCallbacks(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns silently unless the SDK is initialized, the placement is set, no load is running,
	 * the network is up and no ad is showing. Two quick calls start only one load, because the
	 * second sees loading true.
	 */
	final void loadRewardedAd() {
		if (!initialized) {
			return;
		}
		if (TextUtils.isEmpty(placementId) || TextUtils.equals(placementId, Strings.StringDecoder.decode(new byte[]{}, "")))
			return;
		if (loading)
			return;
		if (!isNetworkAvailable(mContext))
			return;
		if (adShowing)
			return;
		if (rewardedVideo == null) {
			rewardedVideo = RewardedVideoAd.getInstance(placementId);
			rewardedVideo.setRewardedVideoListener(new RewardedVideoCallback(this));
		}
		adShowing = false;
		loading = true;
		rewardedVideo.loadAd();
		// 8 × 1000 = 8000 ms; if no load result arrives by then, LoadTimeoutTask clears loading so
		// a later call can retry.
		mHandler.postDelayed(runnable, 8 * 1000);
		logDebug(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
	}

	/**
	 * dp times screen density, rounded by adding 0.5 before truncation; for example, 10 dp at
	 * density 2.75 gives 27.5 + 0.5 = 28 px.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private Activity getActivity() {
		return this.mActivity;
	}

	/**
	 * Lazily creates the one instance, so all callers share the flags, views and listeners.
	 */
	public static FenreriaManager getInstance() {
		if (instance == null) {
			instance = new FenreriaManager();
		}
		return instance;
	}

	private boolean isRewardedAdReady() {
		return rewardedVideo != null && rewardedVideo.isReady();
	}

	private void setMultiViewMode(boolean multi) {
		this.multiViewMode = multi;
		this.marginPx = this.dip2px(this.mContext, 10);
	}

	private void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	/**
	 * 隐藏小精灵图标
	 */
	public void hideInteractiveAd(String id) {
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + id);
		try {
			if (!initialized) return;
			if (multiViewMode == true) {
				if (interactiveViews != null) {
					if (interactiveViews.containsKey(id)) {
						interactiveViews.get(id).setVisibility(View.GONE);
					}
				}
			} else {
				if (container != null)
					container.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param id 图标的id
	 * @return 当前是否显示小精灵
	 */
	public boolean isAdVisible(String id) {
		try {
			if (multiViewMode) {
				if (interactiveViews != null) {
					if (interactiveViews.containsKey(id)) {
						if (interactiveViews.get(id).getVisibility() == View.VISIBLE)
							return true;
					}
				}
			} else {
				if (container == null)
					return false;
				return container.getVisibility() == View.VISIBLE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public Activity getCurrentActivity() {
		return this.currentActivity;
	}

	/**
	 * Must be called before showInteractiveAd; it also resets currentActivity to the given
	 * activity.
	 */
	public void init(Activity activity) {
		mActivity = activity;
		this.currentActivity = this.mActivity;
	}

	// [Start] Reward Ad
	public boolean checkRewardedAdReady() {
		if (isRewardedAdReady()) {
			return true;
		}
		loadRewardedAd();
		return false;
	}

	/**
	 * Does nothing when no video is ready; results arrive through RewardedVideoCallback.
	 */
	public void showRewardedAd() {
		if (isRewardedAdReady()) {
			rewardedVideo.show();
		}
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	/**
	 * 显示单个小精灵，所有id共用一个view。
	 *
	 * @param hide     为false时强制重新加载
	 * @param listener 为true则回调interactiveListener/interactiveCallback，否则上报统计事件
	 */
	private void showSingleAd(final Activity activity, final String id, final int width, final int height, final int left, final int top, boolean hide, final boolean listener) {
		// The ad reloads only if hide is false, the view was just created or the container was
		// hidden. With a visible container and hide true, a repeated call just moves the view.
		boolean forceLoad = !hide;
		if (container == null) {
			// 包裹adview放到activity上
			container = new FrameLayout(mActivity);
			container.setBackgroundColor(Color.TRANSPARENT);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			activity.addContentView(container, params);
			// 创建一个adview放到包裹内
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			interactiveView = new InteractiveAdView(mActivity);
			container.addView(interactiveView, params2);
			// 监听adview
			forceLoad = true;
			// The listener keeps the id, size and position of the first call only; later calls
			// with other ids reuse it.
			interactiveView.setAdListener(new InteractiveAdCallback(this, listener, activity, id, width, height, left, top));
		}
		// activity变化时把容器移到新的activity上
		if (container.getParent() != null) {
			// The container must be detached from its old parent before addContentView puts it on
			// the new activity.
			if (currentActivity.hashCode() != activity.hashCode()) {
				((ViewGroup) container.getParent()).removeView(container);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				activity.addContentView(container, params);
			}
		}

		// 不可见时显示并重新加载
		if (container.getVisibility() != View.VISIBLE) {
			container.setVisibility(View.VISIBLE);
			forceLoad = true;
		}
		// Positions are pixel offsets inside the full-screen container.
		interactiveView.setX(left);
		interactiveView.setY(top);
		if (forceLoad) {
			interactiveView.showAd(width, height, false, id);
		}
		// 缓存当前activity
		this.currentActivity = activity;
	}

	/**
	 * 同时显示多个小精灵图标
	 */
	private void showMultiAd(final Activity activity, final String id, final int width, final int height, final int left, final int top, boolean forceHide, final boolean listener) {
		// Same container handling as the single mode, but each id gets its own view, created and
		// loaded on first use; forceHide works like hide.
		if (interactiveViews == null) {
			interactiveViews = new HashMap<String, InteractiveAdView>();
		}
		if (container == null) {
			container = new FrameLayout(mActivity);
			container.setBackgroundColor(Color.TRANSPARENT);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			activity.addContentView(container, params);
		}
		if (container.getParent() != null) {
			if (currentActivity.hashCode() != activity.hashCode()) {
				((ViewGroup) container.getParent()).removeView(container);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				activity.addContentView(container, params);
			}
		}

		InteractiveAdView view = null;
		boolean forceLoad = !forceHide;
		if (interactiveViews.containsKey(id)) {
			view = interactiveViews.get(id);
		}
		if (view == null) {
			view = new InteractiveAdView(mActivity);
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			container.addView(view, params2);
			interactiveViews.put(id, view);
			forceLoad = true;
			// Each new view gets a listener bound to that id's first size and position.
			view.setAdListener(new FenreriaInteractiveListener(this, listener, activity, id, width, height, left, top));
		}
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
			forceLoad = true;
		}
		view.setY(top);
		view.setX(left);
		if (forceLoad) {
			view.showAd(width, height, false, id);
		}
		this.currentActivity = activity;
	}

	/**
	 * SDK初始化
	 *
	 * @param appId AdFly的appKey
	 * @param uId   AdFly的appSecret
	 * @param name  PlacementId
	 */
	public void initialize(Application context, String appId, String uId, String name) {
		// Context and debug flag are set even when appId is rejected; that early return leaves
		// initialized false, so everything else stays inert.
		this.mContext = context;
		this.debugEnabled = isDebuggable(context);
		if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, Strings.StringDecoder.decode(new byte[]{}, ""))) {
			Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		setPlacementId(name);
		setMultiViewMode(false);
		// Completion goes to SdkInitListener, which sets initialized and schedules the first
		// rewarded load.
		FenreRiaSdk.initialize(context, new SdkConfiguration.Builder().appKey(appId).appSecret(uId).build(), new SdkInitListener(this));
	}

	/**
	 * @param hide     为false时强制重新加载
	 * @param listener 为true则回调interactiveListener/interactiveCallback，否则上报统计事件
	 */
	public void showInteractiveAd(final Activity activity, final String id, final int width, final int height, final int x, final int y, boolean hide, final boolean listener) {
		// Needs init and SDK initialization; exceptions from view handling are caught and printed
		// rather than thrown.
		if (getActivity() == null) return;

		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + id + " " + width + " " + height + " " + x + " " + y);
		try {
			if (!initialized) return;
			if (multiViewMode == true) {
				showMultiAd(activity, id, width, height, x, y, hide, listener);
			} else
				showSingleAd(activity, id, width, height, x, y, hide, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The three setters replace the listeners the callbacks read; passing null stops those
	 * forwards.
	 */
	public void setRewardedListener(RewardedAdCallback listener) {
		this.rewardedListener = listener;
	}

	public void setInteractiveCallback(AdEventListener listener) {
		this.interactiveCallback = listener;
	}

	public void setInteractiveListener(AdLoader listener) {
		this.interactiveListener = listener;
	}

	/**
	 * Passes every argument unchanged to Analytics.trackFullRevenue.
	 */
	final void reportEvent(String type, String adUnitName, String networkPlacement, String network, String format, double valueMicros, String valueCurrency, String unitId, String precision, String placement) {
		Analytics.trackFullRevenue(type, adUnitName, networkPlacement, network, format, valueMicros, valueCurrency, unitId, precision, placement);
	}

}
