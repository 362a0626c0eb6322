/*
 * Static methods that relay requests to the ad manager, the analytics classes, GameServices, the
 * mediation layer and the device helpers, and return or report the result. They follow three
 * patterns. Some call a service directly and return its value. Others wrap their arguments in a
 * task and post it to h_2's handler, so they return before the work runs. The callback* methods
 * compute a value at once and pass it to the JavaScript side through
 * ExportJavaFunction.CallBackToJS, using the caller's object. Shared state lives in singletons:
 * AdManager holds the current campaign id, and AdsHost holds the current placement and the
 * sdkEnabled flag.
 */
package ads.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.unity3d.sdk.core.d_2;
import com.unity3d.sdk.core.h_2;
import com.unity3d.sdk.core.netopt.netopt.NetOptCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ads.AdManager;
import analytics.AnalyticsTracker;
import analytics2.Analytics;
import analytics2.UserIdProvider;
import app.telemetry.CrashReporter;
import app.util.AppUtils;
import app.util.DeviceInfo;
import layaair.game.browser.ExportJavaFunction;
import mediation.MediationManager;
import org.json.JSONArray;
import org.json.JSONObject;
import services.GameServices;

public class GameSdkBridge
{
	/**
	 * Log tag passed to the Log calls in this class, so their output can be filtered under one
	 * tag.
	 */
	static String TAG = Strings.StringDecoder.decode(new byte[]{}, "");

	/**
	 * The campaign id is set before the availability check, so it is recorded even when no video
	 * is ready. The result is true when a video was available and the task was queued, not when it
	 * has played. The task runs later on the handler's thread.
	 */
	public static boolean playRewardedVideo(String sceneId)
	{
		boolean result = false;
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		AdManager.getInstance().setCurrentCampaignId(sceneId);

		if (AdManager.getInstance().hasRewardedVideo(sceneId))
		{
			h_2.getHandler().post(new PrefetchTask(sceneId));
			result = true;
		}

		return result;
	}

	public static void logFlag(boolean flag)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(flag).toString());
	}

	public static void setConfigValue(String value)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		GameServices.getInstance().setUserTag(value);
	}

	/**
	 * A name equal to the decoded constant returns before anything is tracked. Any other name is
	 * counted with a value of 1, and the immediate flag is passed through.
	 */
	public static void logEventBool(String name, boolean immediate)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(name).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(immediate).toString());

		if (Strings.StringDecoder.decode(new byte[]{}, "").equals(name))
		{
			return ;
		}

		Analytics.trackIntValue(name, 1, immediate);
	}

	public static void logEvent(String eventName)
	{
		// This path always sends immediate as false, and the name filter in logEventBool still
		// applies.
		logEventBool(eventName, false);
	}

	public static void logMessage(String message)
	{
		Log.v(TAG, message);
	}

	/**
	 * Any exception from sendMessage is caught and printed, so a failure never reaches the caller
	 * and the caller cannot tell whether the message went out.
	 */
	public static void setIntString(int event_id, String jsonData)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(event_id).toString());

		try
		{
			GameServices.getInstance().sendMessage(event_id, jsonData);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Same filter as logEventBool: an event id equal to the decoded constant is dropped before
	 * Analytics is called.
	 */
	public static void reportEventFlagged(String event_id, String mark, boolean immediate)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(event_id).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(mark).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(immediate).toString());

		if (Strings.StringDecoder.decode(new byte[]{}, "").equals(event_id))
		{
			return ;
		}

		Analytics.trackEventOrSession(event_id, mark, immediate);
	}

	public static void reportEvent(String event_id, String mark)
	{
		reportEventFlagged(event_id, mark, false);
	}

	/**
	 * The JSON is parsed to a string map first. Only a non-null, non-empty map is reported.
	 * Otherwise the raw input is logged as an error and nothing is sent. Parse or report
	 * exceptions are caught here, so the caller sees no failure.
	 */
	public static void updateMapValues(int type_id, String jsonMap)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(type_id).toString());

		try
		{
			Map<String, String> map = AppUtils.parseJsonToMap(jsonMap);

			if (map != null && !map.isEmpty())
			{
				GameServices.getInstance().reportEvent(type_id, map);
			}
			else
			{
				Log.e(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(jsonMap).toString());
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static void setIntStringValue(int event_id, String value, String mark)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(event_id).toString());

		try
		{
			// As in setIntString, exceptions from reportEventPair are printed and swallowed.
			GameServices.getInstance().reportEventPair(event_id, value, mark);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * TextUtils.isEmpty covers both null and zero-length JSON. Either one logs an error and
	 * returns before Analytics runs. Exceptions thrown while tracking are caught, so this method
	 * does not throw from that call.
	 */
	public static void trackEventSafe(String event_id, String jsonData, boolean immediate)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(event_id).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(immediate).toString());

		if (TextUtils.isEmpty(jsonData))
		{
			Log.e(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
			return ;
		}

		try
		{
			Analytics.trackJsonString(event_id, jsonData, immediate);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Unlike trackEventSafe, this hands the parameter string to Analytics.postEvent without an
	 * emptiness check or exception handling.
	 */
	public static void forwardEvent(String name, String parameters)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		Analytics.postEvent(name, parameters);
	}

	/**
	 * The map goes to Analytics.trackMap as given; a null map is not filtered here.
	 */
	public static void forwardMapEvent(String name, Map<String, Object> parameters, boolean immediate)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(name).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(immediate).toString());
		Analytics.trackMap(name, parameters, immediate);
	}

	/**
	 * Wrapper that always passes immediate as false, so empty JSON is still rejected by
	 * trackEventSafe.
	 */
	public static void trackEvent(String name, String parameters)
	{
		trackEventSafe(name, parameters, false);
	}

	/**
	 * No logging and no try/catch, so any exception from trackJsonObject reaches the caller.
	 */
	public static void forwardJsonEvent(String name, JSONObject parameters, boolean immediate)
	{
		Analytics.trackJsonObject(name, parameters, immediate);
	}

	public static void trackMapEvent(String name, Map<String, Object> parameters)
	{
		forwardMapEvent(name, parameters, false);
	}

	/**
	 * Goes to MediationManager.logEvent, not to the Analytics classes used by the other event
	 * methods.
	 */
	public static void forwardObjectEvent(String name, String value, Object params)
	{
		MediationManager.logEvent(name, value, params);
	}

	/**
	 * The raw JSON string is handed to AdManager unparsed; parsing and validation happen there.
	 */
	public static void applySdkSetting(String jsonParams)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		AdManager.getInstance().applySettings(jsonParams);
	}

	/**
	 * A null parse result becomes an empty HashMap. This keeps postMapEvent's null check from
	 * dropping the event, so it is still posted with no parameters.
	 */
	public static void postMapParsed(String eventName, String jsonMap, int weight)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		Map<String, String> map = AppUtils.parseJsonToMap(jsonMap);

		if (map == null)
		{
			map = new HashMap<String, String>();
		}

		postMapEvent(eventName, map, weight);
	}

	/**
	 * In contrast to postMapParsed, a null parse result drops the event silently and nothing is
	 * posted.
	 */
	public static void postEventWithParams(String eventName, String jsonData)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		Map<String, String> jsonMap = AppUtils.parseJsonToMap(jsonData);

		if (null != jsonMap)
		{
			h_2.getHandler().post(new TrackEventTask(eventName, jsonMap));
		}

	}

	/**
	 * Like the post* methods that follow, this only queues a task on h_2's handler. The work runs
	 * later on that handler's thread, and any failure there never reaches this caller.
	 */
	public static void postInitAction()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new ReloadTask());
	}

	/**
	 * Forwards id to setAccountTag on GameServices; nothing else is cleared in this method.
	 */
	public static void resetState(String id)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		GameServices.getInstance().setAccountTag(id);
	}

	public static void postHandlerAction(String id)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new HandlerActionTask(id));
	}

	public static void postEventName(String eventName)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new ReportTask(eventName));
	}

	public static void postStringMessage(String cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cid).toString());
		h_2.getHandler().post(new StringMessageTask(cid));
	}

	public static void postIntAction(String eventName, int cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(eventName).toString());
		h_2.getHandler().post(new SetModeTask(eventName, cid));
	}

	public static void postTaggedAction(String cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cid).toString());
		h_2.getHandler().post(new CancelTask(cid));
	}

	public static void postIntValue(int value)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new DelayTask(value));
	}

	public static void postIntSignal(int value)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(value).toString());
		h_2.getHandler().post(new NetOptTask(value));
	}

	/**
	 * No log line here, unlike most post* methods; the waveform string and amplitude go to
	 * VibrateTask unchanged.
	 */
	public static void postStringIntAction(String waveform, int amplitude)
	{
		h_2.getHandler().post(new VibrateTask(waveform, amplitude));
	}

	public static void postIntPair(int first, int second)
	{
		h_2.getHandler().post(new IntPairTask(first, second));
	}

	/**
	 * The five position and size arguments are passed unchanged to the task. Range checks, if any,
	 * are left to the task.
	 */
	public static void postRect(String eventName, int cid, int x, int y, int size)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(eventName).toString());
		h_2.getHandler().post(new ShowBannerTask(eventName, cid, x, y, size));
	}

	public static void postBounds(String eventName, int cid, int x, int y, int size)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new BoundsTask(eventName, cid, x, y, size));
	}

	public static void postFrame(String eventName, int cid, int x, int y, int size)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(eventName).toString());
		h_2.getHandler().post(new ActionRequest(eventName, cid, x, y, size));
	}

	public static void postSize(String eventName, int cid, int x, int y, int size)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(eventName).toString());
		h_2.getHandler().post(new LoadNativeAdTask(eventName, cid, x, y, size));
	}

	public static void postPosition(String eventName, int cid, int x, int y, int size)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(eventName).toString());
		h_2.getHandler().post(new PositionTask(eventName, cid, x, y, size));
	}

	/**
	 * Same argument shape as postRect plus a boolean, forwarded as is to ShowPlacementTask.
	 */
	public static void postRectFlag(String eventName, int cid, int x, int y, int size, boolean flag)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(eventName).toString());
		h_2.getHandler().post(new ShowPlacementTask(eventName, cid, x, y, size, flag));
	}

	public static void postClosePlacement(String id)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(id).toString());
		h_2.getHandler().post(new ClosePlacementTask(id));
	}

	public static void postRequest(String eventName)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(eventName).toString());
		h_2.getHandler().post(new ReleaseTask(eventName));
	}

	public static void postLogMessage(String cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cid).toString());
		h_2.getHandler().post(new LogMessageTask(cid));
	}

	public static void postSimpleAction(String cid)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new SimpleAction(cid));
	}

	public static void postInitPlacement(String cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cid).toString());
		h_2.getHandler().post(new InitPlacementTask(cid));
	}

	public static void postPackageSign(String cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cid).toString());
		h_2.getHandler().post(new PackageSignUtils(cid));
	}

	public static void postDeviceInfo(String eventName)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(eventName).toString());
		h_2.getHandler().post(new DeviceInfoTask(eventName));
	}

	public static void postUiAction(String eventName)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new UiRunnable(eventName));
	}

	public static void postDefaultAction()
	{
		h_2.getHandler().post(new InitTask());
	}

	public static void postQueuedString(String cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cid).toString());
		h_2.getHandler().post(new DismissTask(cid));
	}

	public static void postSignal(String cid)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new ActionTracker(cid));
	}

	public static void postQueuedAction(String cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cid).toString());
		h_2.getHandler().post(new QueuedActionTask(cid));
	}

	public static void postPendingAction(String cid)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new PendingActionTask(cid));
	}

	public static void postStringSignal(String cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cid).toString());
		h_2.getHandler().post(new StringSignalTask(cid));
	}

	public static void postStringRequest(String cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cid).toString());
		h_2.getHandler().post(new StringRequestTask(cid));
	}

	public static void postFlagAction(String cid, boolean flag)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new FlagActionTask(cid, flag));
	}

	public static void onEvent(String eventName, String parameters)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new EventTask(eventName, parameters));
	}

	/**
	 * A null map returns without posting, so the event is dropped with only the entry log line.
	 */
	public static void onEventMap(String eventName, Map<String, String> parameters)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));

		if (parameters != null)
		{
			h_2.getHandler().post(new EventMapTask(eventName, parameters));
		}

	}

	public static void postTaggedEvent(String eventName, String parameters, int cid)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(eventName).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(parameters).toString());
		h_2.getHandler().post(new ForwardTask(eventName, parameters, cid));
	}

	public static void postPlainAction(String eventName)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		h_2.getHandler().post(new PlainActionTask(eventName));
	}

	/**
	 * The null check drops events with no map. postMapParsed never passes null, because it
	 * substitutes an empty map.
	 */
	public static void postMapEvent(String eventName, Map<String, String> parameters, int weight)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));

		if (parameters != null)
		{
			h_2.getHandler().post(new ReportEventTask(eventName, parameters, weight));
		}

	}

	/**
	 * Sets the campaign id, queries availability, and sends the boolean to JavaScript
	 * synchronously. The task is posted only afterwards, and only when a video is available, so
	 * the script has the answer before the task runs.
	 */
	public static void callbackRewardedVideo(Object object, String placementId)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		AdManager.getInstance().setCurrentCampaignId(placementId);
		boolean expectedValue = AdManager.getInstance().hasRewardedVideo(placementId);
		ExportJavaFunction.CallBackToJS(object, Strings.StringDecoder.decode(new byte[]{}, ""), expectedValue);

		if (expectedValue)
		{
			h_2.getHandler().post(new ContextProvider(placementId));
		}

	}

	/**
	 * A permission name that case-insensitively matches the decoded constant is answered by
	 * AppUtils.hasUsageAccess. Every other name is checked against the context through
	 * AppUtils.hasPermission. The result is logged before it is returned.
	 */
	public static boolean checkPermission(String permission)
	{
		boolean result = false;

		if (Strings.StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(permission))
		{
			result = AppUtils.hasUsageAccess();
		}
		else
		{
			result = AppUtils.hasPermission(h_2.getContext(), permission);
		}

		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result).toString());
		return result;
	}

	/**
	 * Same availability query as callbackRewardedVideo, but it neither changes the current
	 * campaign id nor queues any task.
	 */
	public static void callbackRewardedState(Object object, String placementId)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		boolean expectedValue = AdManager.getInstance().hasRewardedVideo(placementId);
		ExportJavaFunction.CallBackToJS(object, Strings.StringDecoder.decode(new byte[]{}, ""), expectedValue);
	}

	public static void callbackNetworkState(Object object)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		boolean expectedValue = DeviceInfo.isNetworkConnected(h_2.getContext());
		ExportJavaFunction.CallBackToJS(object, Strings.StringDecoder.decode(new byte[]{}, ""), expectedValue);
	}

	/**
	 * Sends GameServices' region string to the JavaScript callback. getRegion below returns the
	 * same value directly.
	 */
	public static void callbackUserInfo(Object object)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		String region = GameServices.getInstance().getRegion();
		ExportJavaFunction.CallBackToJS(object, Strings.StringDecoder.decode(new byte[]{}, ""), region);
	}

	public static void callbackEnabled(Object object)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		boolean expectedValue = GameServices.getInstance().isReady();
		ExportJavaFunction.CallBackToJS(object, Strings.StringDecoder.decode(new byte[]{}, ""), expectedValue);
	}

	/**
	 * Reports the long from GameServices.getTimestamp. getLongValue and getCurrentValue read the
	 * same source.
	 */
	public static void callbackLongValue(Object object)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		long expectedValue = GameServices.getInstance().getTimestamp();
		ExportJavaFunction.CallBackToJS(object, Strings.StringDecoder.decode(new byte[]{}, ""), expectedValue);
	}

	/**
	 * Reuses getLocaleString, so the value sent is the shortened locale and its log lines are
	 * written too.
	 */
	public static void callbackLocale(Object object)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		String locale = getLocaleString();
		ExportJavaFunction.CallBackToJS(object, Strings.StringDecoder.decode(new byte[]{}, ""), locale);
	}

	public static void callbackFlagState(Object object, String flagKey)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		boolean isOn = AdManager.getInstance().hasFlag(flagKey);
		ExportJavaFunction.CallBackToJS(object, Strings.StringDecoder.decode(new byte[]{}, ""), isOn);
	}

	/**
	 * Reuses getCountryCode, which reads the JVM default locale, not the context configuration
	 * used by getLocaleString.
	 */
	public static void callbackCountry(Object object)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		String country = getCountryCode();
		ExportJavaFunction.CallBackToJS(object, Strings.StringDecoder.decode(new byte[]{}, ""), country);
	}

	/**
	 * The long from getTimestamp is widened to float by Java's implicit conversion before it is
	 * returned.
	 */
	public static float getCurrentValue()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		float expectedValue = GameServices.getInstance().getTimestamp();
		return expectedValue;
	}

	public static long getLongValue()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		long expectedValue = GameServices.getInstance().getTimestamp();
		return expectedValue;
	}

	/**
	 * Direct pass-through to GameServices, with no logging; fallback is whatever GameServices
	 * returns when the key has no value.
	 */
	public static float getFloatOption(String key, float fallback)
	{
		return GameServices.getInstance().getFloatValue(key, fallback);
	}

	public static boolean getBooleanOption(String key, boolean fallback)
	{
		return GameServices.getInstance().getBooleanSetting(key, fallback);
	}

	public static boolean hasKey(String key)
	{
		return GameServices.getInstance().hasFeature(key);
	}

	/**
	 * Same readiness query as callbackEnabled, but returned directly and logged before and after.
	 */
	public static boolean isEnabled()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		boolean expectedValue = GameServices.getInstance().isReady();
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(expectedValue).toString());
		return expectedValue;
	}

	// Only the last argument is used; the others are accepted for the caller's signature.
	public static void configureAndInit(String adType, String keyMap, String version, String adEvent)
	{
		// The placement is stored before init() runs, so it is already set when init raises
		// sdkEnabled and schedules the startup task.
		AdsHost.getInstance().setCurrentPlacement(adEvent);
		init();
	}

	public static boolean hasFlag(String flagKey)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// hasFlag, checkAndLogFlag and checkFlag call three different AdManager methods (hasFlag,
		// queryFlag, checkFlag), so they are not interchangeable.
		boolean result = AdManager.getInstance().hasFlag(flagKey);
		return result;
	}

	public static boolean checkAndLogFlag(String flagKey)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(flagKey).toString());
		boolean result = AdManager.getInstance().queryFlag(flagKey);
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result).toString());
		return result;
	}

	public static boolean checkFlag(String flagKey)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(flagKey).toString());
		boolean result = AdManager.getInstance().checkFlag(flagKey);
		return result;
	}

	/**
	 * Returns AppUtils.isAppInstalled for the given package name using the h_2 context.
	 */
	public static boolean isPermissionGranted(String packageName)
	{
		return AppUtils.isAppInstalled(h_2.getContext(), packageName);
	}

	public static String getUid()
	{
		// getUid is called twice, once for the log and once for the return value. If the
		// provider's value changes in between, the logged and returned ids can differ.
		Log.d(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(UserIdProvider.getUid()).toString());
		return UserIdProvider.getUid();
	}

	public static boolean isNetOptUsed()
	{
		boolean result = false;

		// NetOptCtrl is consulted only when d_2.gia() returns true; otherwise the result stays
		// false.
		if (d_2.gia())
		{
			result = NetOptCtrl.getInstance().isSuccessUsed();
		}

		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result).toString());
		return result;
	}

	public static boolean isNetworkConnected()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		return DeviceInfo.isNetworkConnected(h_2.getContext());
	}

	/**
	 * Queued on the handler without a log line; the message and int go to ShowToastTask unchanged.
	 */
	public static void showToast(String message, int cid)
	{
		h_2.getHandler().post(new ShowToastTask(message, cid));
	}

	public static void showMediationDebugger()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));

		// Exceptions from the mediation debugger are caught and printed, so a failure to open it
		// does not propagate.
		try
		{
			MediationManager.showDebugger(AdsHost.getInstance().getActivity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static void showInterstitialAd(String placementId)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// The placement id goes to InterstitialShowTask, and the show happens later on the
		// handler's thread.
		h_2.getHandler().post(new InterstitialShowTask(placementId));
	}

	public static void recordValue(String tags)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(tags).toString());
		GameServices.getInstance().setTag(tags);
	}

	/**
	 * Both key and value are written to the verbose log before being stored through setProperty.
	 */
	public static void storeKeyValue(String key, String value)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(key).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(value).toString());
		GameServices.getInstance().setProperty(key, value);
	}

	public static void setLocation(String region)
	{
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(region).toString());
		GameServices.getInstance().setLocation(region);
	}

	public static String getAndroidId()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// Returns DeviceInfo.getSecureSetting as is, with no caching or null handling here.
		String result = DeviceInfo.getSecureSetting();
		return result;
	}

	public static String getAttribution()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		String result = AnalyticsTracker.getAttribution();
		return result;
	}

	public static String getTrackerInfo()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// The install source is read from AnalyticsTracker's saved value and logged before it is
		// returned.
		String result = AnalyticsTracker.getSavedInstallSource();
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result).toString());
		return result;
	}

	public static String getRegion()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		String result = GameServices.getInstance().getRegion();
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result).toString());
		return result;
	}

	public static void requestRefresh()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// Calls GameServices.flush synchronously on the caller's thread.
		GameServices.getInstance().flush();
	}

	/**
	 * Pass-through to getStringConfig; fallback is returned by GameServices when it has no value
	 * for key.
	 */
	public static String getStringValue(String key, String fallback)
	{
		return GameServices.getInstance().getStringConfig(key, fallback);
	}

	public static String getStoredDeviceId()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		String result = DeviceInfo.getStoredValue();
		return result;
	}

	public static String getCountryCode()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// Locale.getDefault().getCountry() gives an empty string when the default locale has no
		// country, and that value is returned unchanged.
		String countryCode = Locale.getDefault().getCountry();
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(countryCode).toString());
		return countryCode;
	}

	public static String getLocaleString()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// Reads the locale from the context's resource configuration, which can differ from the
		// JVM default used by getCountryCode.
		String lang = h_2.getContext().getResources().getConfiguration().locale.toString();
		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(lang).toString());

		if (!TextUtils.isEmpty(lang))
		{
			// One decoded substring is replaced with another before splitting. String.split treats
			// its argument as a regular expression.
			lang = lang.replace(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
			String[] tupleArr = lang.split(Strings.StringDecoder.decode(new byte[]{}, ""));

			// Keep only the first two parts of the locale.
			if (tupleArr.length > 2)
			{
				// With three or more parts, for example a, b and c, the result is a, the decoded
				// separator, then b. Results with one or two parts are returned unchanged.
				lang = tupleArr[0] + Strings.StringDecoder.decode(new byte[]{}, "") + tupleArr[1];
			}

		}

		Log.v(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(lang).toString());
		return lang;
	}

	/**
	 * Sets sdkEnabled before scheduling, so the flag is already true when StartupTask runs about
	 * 10 ms later on the handler thread. Each call posts another task.
	 */
	public static void init()
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		AdsHost.getInstance().sdkEnabled = true;
		h_2.getHandler().postDelayed(new StartupTask(), 10L);
	}

	public static void applyJsonIntList(String json)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// The list is created before parsing, so it always exists when it is passed to
		// setEventFilters.
		List<Integer> arguments = new ArrayList<Integer>();

		try
		{
			JSONObject obj = new JSONObject(json);
			// Any failure, such as invalid JSON, a missing key or a bad element, jumps to the
			// catch. The entries gathered so far, possibly none, are still passed on.
			JSONArray jsonArr = obj.getJSONArray(Strings.StringDecoder.decode(new byte[]{82, 95, 92, 4, 57, 89, 85, 67}, ""));

			for (int i = 0; i < jsonArr.length(); ++i)
			{
				// Each element is read with get and cast to int.
				arguments.add((int) jsonArr.get(i));
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Runs even after a parse failure, so setEventFilters can receive an empty or partial
		// list.
		GameServices.getInstance().setEventFilters(arguments);
	}

	public static boolean hasRewardedVideo(String placementId)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// Unlike callbackRewardedVideo, this leaves the current campaign id unchanged.
		return AdManager.getInstance().hasRewardedVideo(placementId);
	}

	// Returns -1 when the required permission is not granted.
	public static float readFloatValue(String key)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));

		// The permission name is decoded here and routed through checkPermission, which picks
		// between the usage-access check and the regular permission check.
		if (!checkPermission(Strings.StringDecoder.decode(new byte[]{}, "")))
		{
			return -1.0F;
		}

		// Reached only when the permission check passes; the value from AppUtils is logged before
		// it is returned.
		float value = AppUtils.readFloatValue(key);
		Log.d(TAG, new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(value).toString());
		return value;
	}

	public static void reportError(String message)
	{
		Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		// The message is forwarded to CrashReporter without any validation here.
		CrashReporter.reportError(message);
	}

}
