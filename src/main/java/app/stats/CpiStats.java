/*
 * Builds string-to-string property maps for ad install-attribution events (supplements, package
 * adds and upgrades, tracker URL hits, redirect errors, auto-starts, request results and tracks)
 * and passes them to StatsHelper.onEvent through sendEvent, which also writes the map to the debug
 * log. Most report methods build and send inside try blocks that log a Stats.CPI warning instead
 * of letting the exception reach the caller. A few methods build no map and call
 * CpiFacade.trackEvent with a fixed or counter-chosen integer type. Two static counters, codeSeed
 * and msgSeed, stay in 0..127 and are stepped by most methods, so earlier calls affect later
 * branches. Some keys and event names come from getString, which runs under CipherStateI.lock.
 */
package app.stats;

import crypto2.CipherStateI;

import app.util2.AdEventSender;
import app.util2.AdSpecChecker;
import app.util2.AppContextHolder;
import app.util2.IdGenerator;

import android.content.Context;
import android.text.TextUtils;

import ad.attribution.AdEventType;
import ad.attribution.CpiFacade;

import app.ads3.AdRecord;
import app.ads3.CleanupManager;
import app.ads3.PortalConfig;

import app.adconfig.AdConfig2;

import san.layer.ConfigManager;

import melnenia.StatsHelper;

import logging.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CpiStats {

	/**
	 * Source table that getString copies slices from by offset and length; getString reads it only
	 * through a local alias and never writes to it.
	 */
	private static char[] chars;

	static {
		chars = new char[]{};
	}

	// Rolling counters; some branches throw on purpose depending on their parity.
	private static int codeSeed = 1;
	/**
	 * Each counter is set as (other counter + constant) % 128, so every step reads the other
	 * counter; from the initial state, reportCpiSupplement sets msgSeed to (1 + 75) % 128 = 76.
	 */
	private static int msgSeed = 0;

	/**
	 * 上报 AD_CPISupplement 事件
	 */
	public static void reportCpiSupplement(String pkgName, String suffix) {
		// LinkedHashMap keeps insertion order, so keys reach StatsHelper and the debug log in the
		// order they are put; it satisfies the HashMap declaration because it extends HashMap.
		try {
			HashMap<String, String> kv = new LinkedHashMap<>();
			kv.put("pkgname", pkgName);
			// The referrer value is the suffix argument as given.
			kv.put("referrer", suffix);
			sendEvent(AppContextHolder.getContext(), "AD_CPISupplement", kv);

		} catch (Exception e) {
			// Failures are only logged, and the counter step below still runs.
			LogUtil.logWarn("Stats.CPI", "statsCPISupplement error: " + e.getMessage());
		}

		int seed = codeSeed + 75;
		msgSeed = seed % 128;
		if (seed % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	/**
	 * Sends pkg under "pkg" and value under a key produced by getString.
	 */
	public static void reportCpiPackageInfo(String pkg, String value) {
		try {
			HashMap<String, String> properties = new LinkedHashMap<>();
			properties.put("pkg", pkg);
			properties.put(getString(new int[]{}, false, "").intern(), value);
			sendEvent(AppContextHolder.getContext(), "", properties);

		} catch (Exception e) {
			LogUtil.logWarn("Stats.CPI", " error: " + e.getMessage());
		}

		// Runs after the try whether or not the send succeeded.
		int seed = msgSeed + 65;
		codeSeed = seed % 128;
		if ((seed % 2 == 0)) {
			((Object[]) null).getClass();
		}
	}

	/**
	 * 通过 CpiFacade 上报，类型为 6 或 124（取决于计数器奇偶）
	 */
	public static void reportCpiStart(Context context, String trackType) {
		// The new msgSeed picks the CpiFacade type: with codeSeed 1 it is 106, which is even, so
		// type 6 is sent; with codeSeed 2 it is 107, which is odd, so type 124 is sent.
		msgSeed = ((codeSeed + 105) % 128);
		CpiFacade.trackEvent(context, trackType, msgSeed % 2 != 0 ? 124 : 6);
	}

	public static void reportTrackerUrl(AdEventType trackType,
										String type,
										String trackChainType,
										int i,
										long urlTraceId,
										String it,
										boolean portal,
										String network) {
		// The keys do not follow the parameter names: host comes from type, url from network,
		// result from trackChainType, retryCount from i and duration from urlTraceId.
		HashMap<String, String> properties;
		try {
			properties = new LinkedHashMap<>();
			properties.put("type", trackType.toString());
			properties.put("host", type);
			// For SHOW events, the url is sent blank when ConfigManager.getFlag() returns 1, and
			// only that path steps codeSeed here.
			if (trackType == AdEventType.SHOW && ConfigManager.getFlag() == 1) {
				codeSeed = ((msgSeed + 83) % 128);
				network = "";
			}
			properties.put("url", network);
			properties.put("result", trackChainType);
			properties.put("retryCount", String.valueOf(i));
			properties.put("duration", String.valueOf(urlTraceId));
			properties.put("", it);
		} catch (Exception e) {
			LogUtil.logWarn("Stats.CPI", "statsTrackerUrl error : " + e.getMessage());
			// This return skips has_ua and the send. It is also what lets properties be used
			// below, since the compiler treats it as assigned only because the catch path leaves
			// the method.
			return;
		}

		// has_ua records the portal flag as the string "true" or "false".
		String hasUa = "false";
		if (portal) {
			int seed = msgSeed + 41;
			codeSeed = seed % 128;
			if (seed % 2 == 0) {
				((Object[]) null).getClass();
			}
			msgSeed = ((codeSeed + 69) % 128);
			hasUa = "true";
		}
		try {
			properties.put("has_ua", hasUa);
			sendEvent(AppContextHolder.getContext(), "Mads_TrackerUrl", properties);
		} catch (Exception e) {
			LogUtil.logWarn("Stats.CPI", "statsTrackerUrl error : " + e.getMessage());
		}
	}

	/**
	 * 上报 AD_CPIPackageUpgraded 事件
	 */
	public static void reportPackageUpgraded(String pkgName, String versionName, int type, String versionCode, int exposePortal) {
		// version_code comes from type, old_version_name from versionCode and old_version_code
		// from exposePortal, so callers must pass the arguments in this order.
		try {
			HashMap<String, String> properties = new LinkedHashMap<>();
			properties.put("pkgname", pkgName);
			properties.put("version_name", versionName);
			properties.put("version_code", String.valueOf(type));
			properties.put("old_version_name", versionCode);
			properties.put("old_version_code", String.valueOf(exposePortal));
			sendEvent(AppContextHolder.getContext(), "AD_CPIPackageUpgraded", properties);
		} catch (Exception e) {
			LogUtil.logWarn("Stats.CPI", "statsCPIPackageUpgraded error: " + e.getMessage());
		}

		// The counter step runs even when the send failed.
		codeSeed = ((msgSeed + 7) % 128);
	}

	public static void reportCpiPackageStatus(String trackSource,
											  String cpiRegion,
											  int idKey,
											  String scriptSign,
											  String versionName) {
		// Builds the map in two phases. The first adds the caller's fields and the Play store
		// version from AdSpecChecker. The second adds an id from IdGenerator and the portal from
		// AdEventSender, both keyed by cpiRegion. A failure in either phase returns before the
		// counter step.
		HashMap<String, String> properties;
		try {
			properties = new LinkedHashMap<>();
			properties.put("", trackSource);
			properties.put("pkg_name", cpiRegion);
			properties.put("type", String.valueOf(idKey));
			properties.put("gp_version", AdSpecChecker.getGpVersion(AppContextHolder.getContext()));
		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", getString(new int[]{}, false, "").intern() + error.getMessage());
			return;
		}

		// Computed outside the try, so an exception from getString reaches the caller instead of
		// being logged.
		String key = getString(new int[]{}, false, "").intern();
		try {
			properties.put(key, IdGenerator.generate(AppContextHolder.getContext(), cpiRegion));
			properties.put("portal", AdEventSender.getPortal(cpiRegion));
			properties.put("pid", scriptSign);
			properties.put("creative_id", versionName);

			sendEvent(AppContextHolder.getContext(), getString(new int[]{}, true, "").intern(), properties);
		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", getString(new int[]{}, false, "").intern() + error.getMessage());
			return;
		}
		msgSeed = ((codeSeed + 95) % 128);
	}

	public static void reportCpiClick(String clickUrl, String referrer, String convertParam, String cpiRegion, int sessionId, String trackSource) {

		// Both branches make the same forwarding call. Arguments pass by position: clickUrl
		// becomes the portal, referrer the url, convertParam the pkg, cpiRegion the result,
		// sessionId the track_type and trackSource the name.
		codeSeed = ((msgSeed + 97) % 128);
		if (codeSeed % 2 != 0) {
			reportCpiTrack(clickUrl, referrer, convertParam, cpiRegion, sessionId, trackSource);
		} else {
			reportCpiTrack(clickUrl, referrer, convertParam, cpiRegion, sessionId, trackSource);
			((Object[]) null).getClass();
		}
	}

	public static void reportCpiRequest(String e,
										String trackType,
										String i,
										String networkName,
										String m,
										String networkUuid,
										String networkType,
										int ct,
										int cpiRegion,
										int mediation_id,
										int portal,
										String destApp,
										int sessionId,
										int trackId) {
		try {
			// Each value is stored under a fixed key in parameter order. The int arguments become
			// strings through "" + concatenation, so 3 becomes "3".
			HashMap<String, String> properties = new LinkedHashMap<>();
			properties.put("result", e);
			properties.put("title", trackType);
			properties.put(getString(new int[]{}, false, "").intern(), i);
			properties.put("pkgname", networkName);
			properties.put("pkgvername", m);
			properties.put("pkgvercode", networkUuid);
			properties.put("", networkType);
			properties.put("pkg_type", "" + ct);
			properties.put("", "" + cpiRegion);
			properties.put("app_status", "" + mediation_id);
			properties.put("portal", "" + portal);
			properties.put("sub_portal", destApp);
			properties.put("is_retry", "" + sessionId);
			properties.put("attr_code", "" + trackId);
			properties.put("gp_version", AdSpecChecker.getGpVersion(AppContextHolder.getContext()));
			sendEvent(AppContextHolder.getContext(), "", properties);
		} catch (Exception error) {
			// The counter step below runs whether or not this catch was taken.
			LogUtil.logWarn("Stats.CPI", "statsCPIRequest error: " + error.getMessage());
		}

		int seed = msgSeed + 45;
		codeSeed = seed % 128;
		if (seed % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	/**
	 * 打点自启动上报
	 */
	public static void reportAutoStart(String adTitleStr, String trackType, boolean openSuccess, String type, String errorMessage) {
		HashMap<String, String> properties;
		int code;
		try {
			// fail_reason is added only when the open failed. Each early return steps msgSeed the
			// same way as the normal exit.
			properties = new LinkedHashMap<>();
			properties.put("", adTitleStr);
			properties.put("pkg_name", trackType);
			properties.put("open_status", openSuccess ? "true" : "false");
			if (!openSuccess) {
				properties.put("fail_reason", type);
				codeSeed = ((msgSeed + 97) % 128);
			}
			code = AdConfig2.getCode();
		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", "statsAutoStart error: " + error.getMessage());
			msgSeed = ((codeSeed + 9) % 128);
			return;
		}

		// Outside the try, so a getString failure reaches the caller unlogged.
		String key = getString(new int[]{}, true, "").intern();
		boolean installed;
		try {
			properties.put(key, String.valueOf(code));
			properties.put("portal", errorMessage);
			installed = AdSpecChecker.isPackageInstalled(AppContextHolder.getContext(), trackType);
		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", "statsAutoStart error: " + error.getMessage());
			msgSeed = ((codeSeed + 9) % 128);
			return;
		}

		// The value is "1" when the trackType package is installed and "0" otherwise;
		// StatsHelper.addRuntimeInfo receives it together with the map before the event is sent.
		String appStatus = "0";
		if (installed) {
			int seed = msgSeed + 113;
			codeSeed = seed % 128;
			if (seed % 2 == 0) {
				throw new ArithmeticException("/ by zero");
			}
			appStatus = "1";
		}
		try {
			StatsHelper.addRuntimeInfo(appStatus, properties);
			sendEvent(AppContextHolder.getContext(), "Mads_AutoStart", properties);

		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", "statsAutoStart error: " + error.getMessage());
		}

		msgSeed = ((codeSeed + 9) % 128);
	}

	/**
	 * 上报 CPIRequest_Result 事件
	 */
	public static void reportCpiRequestResult(boolean convert,
											  String trackType,
											  String i,
											  String trackId,
											  String cpiName,
											  int campaignId,
											  int packageType,
											  int preload,
											  int cpiRegion,
											  int st,
											  String appStatus,
											  int offer_type,
											  String progress,
											  boolean sessionId,
											  String offline,
											  String campaignDownTime,
											  String m,
											  String networkUuid) {
		HashMap<String, String> properties;
		try {
			properties = new LinkedHashMap<>();
			// sessionId acts as the batch flag. When it is true, the per-request detail fields are
			// skipped and only result, the optional extra and error_msg entries and is_batch=true
			// are sent.
			properties.put("result", convert ? "true" : "false");
			if (!TextUtils.isEmpty(networkUuid)) {
				msgSeed = ((codeSeed + 89) % 128);
				properties.put("", networkUuid);
			}
			if (!sessionId) {
				properties.put("title", trackType);
				properties.put(getString(new int[]{65, 11, 0, 0}, false, "").intern(), i);
				properties.put("pkgname", trackId);
				properties.put("pkgvername", cpiName);
				properties.put("pkgvercode", "" + campaignId);
				properties.put("pkg_type", "" + packageType);
				properties.put("", "" + preload);
				properties.put("app_status", "" + cpiRegion);
				properties.put("portal", "" + st);
				properties.put("sub_portal", appStatus);
				properties.put("is_retry", "" + offer_type);
				// isOfflineAd is taken from campaignDownTime, and extra below from offline.
				properties.put("isOfflineAd", campaignDownTime);
				if (!TextUtils.isEmpty(m)) {
					msgSeed = ((codeSeed + 119) % 128);
					properties.put("", m);
				}
			}
			if (!TextUtils.isEmpty(offline)) {
				properties.put("extra", offline);
				msgSeed = ((codeSeed + 29) % 128);
			}
		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", "collectCPIRequestResult error: " + error.getMessage());
			return;
		}

		// error_msg is added only for a non-empty progress string, after the try, so it is still
		// sent when the detail fields were added without error.
		if (!TextUtils.isEmpty(progress)) {
			int seed = msgSeed + 29;
			codeSeed = seed % 128;
			properties.put("error_msg", progress);
			if (seed % 2 == 0) {
				((Object[]) null).getClass();
			}
		}
		try {
			// is_batch mirrors sessionId, so the receiver can tell batch results from detailed
			// ones.
			properties.put("is_batch", !sessionId ? "false" : "true");
			sendEvent(AppContextHolder.getContext(), "CPIRequest_Result", properties);

		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", "collectCPIRequestResult error: " + error.getMessage());
		}
	}

	/**
	 * 上报广告跟踪结果，附带配置或记录中的参数
	 */
	public static void reportCpiTrack(String trackId, String trackType, String cpiRegion, String trackSource, int convertParam, String pkg) {
		HashMap<String, String> properties;
		PortalConfig cpiConfig;
		try {
			// Starts with portal, url, pkg and name, then looks up the PortalConfig for the
			// (cpiRegion, trackType) pair, which may be null. Any failure while enriching the map
			// returns without sending.
			properties = new LinkedHashMap<>();
			properties.put("portal", trackId);
			properties.put("url", trackType);
			properties.put("pkg", cpiRegion);
			properties.put("name", pkg);
			cpiConfig = CleanupManager.get(AppContextHolder.getContext()).getConfig(cpiRegion, trackType);
		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", getString(new int[]{}, true, "").intern() + error.getMessage());
			return;
		}

		// A non-empty trackId adds fields from the config only; an empty one looks up a stored
		// AdRecord. A null trackId also takes this first branch, because "".equals(null) is false.
		if (!"".equals(trackId)) {
			// With no config, only the base fields plus result and track_type are sent.
			if (cpiConfig != null) {
				if (!TextUtils.isEmpty(cpiConfig.clickTime)) {
					int seed = codeSeed + 95;
					msgSeed = seed % 128;
					properties.put("sub_portal", cpiConfig.clickTime);
					if (seed % 2 != 0) {
						((Object[]) null).getClass();
					}
				}
				try {
					if (!TextUtils.isEmpty(cpiConfig.region)) {
						properties.put("downid", cpiConfig.region);
					}
					// The lookup key is cpiRegion with "cpiparam" appended, so region "pkgA" reads
					// "pkgAcpiparam".
					properties.put("cpiparam", AdEventSender.getValue(cpiRegion + "cpiparam"));
					properties.put("sourcetype", cpiConfig.getParam("sourcetype"));
				} catch (Exception error) {
					LogUtil.logWarn("Stats.CPI", getString(new int[]{}, true, "").intern() + error.getMessage());
					return;
				}
			}
		} else {
			int seed = codeSeed + 113;
			msgSeed = seed % 128;
			if (seed % 2 != 0) {
				((Object[]) null).getClass();
			}
			AdRecord rec;
			String sourceType = null;
			try {
				// When the config carries extrasJson, the record is found by extrasJson and
				// region; otherwise it is found by region alone.
				if (cpiConfig != null && !TextUtils.isEmpty(cpiConfig.extrasJson)) {
					rec = CleanupManager.get(AppContextHolder.getContext()).findRecord(cpiConfig.extrasJson, cpiRegion);
				} else {
					rec = CleanupManager.get(AppContextHolder.getContext()).getRecord(cpiRegion);
				}
				// Without a record, the fields fall back to the config's extrasJson and sourcetype
				// param, and source_type is not set.
				if (rec == null) {
					if (cpiConfig != null) {
						if (!TextUtils.isEmpty(cpiConfig.extrasJson)) {
							properties.put("", cpiConfig.extrasJson);
						}
						properties.put("sourcetype", cpiConfig.getParam("sourcetype"));
					}
				} else {
					if (!TextUtils.isEmpty(rec.placement)) {
						properties.put("placement_id", rec.placement);
					}
					if (!TextUtils.isEmpty(rec.extraInfo)) {
						codeSeed = ((msgSeed + 51) % 128);
						properties.put("", rec.extraInfo);
						msgSeed = ((codeSeed + 117) % 128);
					}
					// These record fields are added even when they are null or empty. Only
					// placement and extraInfo are checked first.
					properties.put("downid", rec.campaign);
					properties.put("did", rec.sessionId);
					properties.put("cpiparam", rec.cpiParam);
					properties.put("pid", rec.networkName);
					properties.put("creative_id", rec.format);
					properties.put("formatid", rec.adMarkup);
					properties.put("adnet", rec.region);
					sourceType = rec.creative;
				}
			} catch (Exception error) {
				LogUtil.logWarn("Stats.CPI", getString(new int[]{}, true, "").intern() + error.getMessage());
				return;
			}
			// source_type comes from the record's creative. If that is empty and a config exists,
			// the config's sourcetype param is used instead.
			if (rec != null) {
				if (TextUtils.isEmpty(sourceType) && cpiConfig != null) {
					int sourceSeed = codeSeed + 27;
					msgSeed = sourceSeed % 128;
					try {
						sourceType = cpiConfig.getParam("sourcetype");
					} catch (Exception error) {
						LogUtil.logWarn("Stats.CPI", getString(new int[]{}, true, "").intern() + error.getMessage());
						return;
					}
					if (sourceSeed % 2 != 0) {
						((Object[]) null).getClass();
					}
				}
				properties.put("source_type", sourceType);
			}
			// Both branches add sub_portal from the config's clickTime when it is set.
			if (cpiConfig != null && !TextUtils.isEmpty(cpiConfig.clickTime)) {
				msgSeed = ((codeSeed + 75) % 128);
				properties.put("sub_portal", cpiConfig.clickTime);
			}
		}

		try {
			// result comes from trackSource and track_type from the int convertParam.
			properties.put("result", trackSource);
			properties.put("track_type", String.valueOf(convertParam));
			String eventName = getString(new int[]{}, true, "").intern();
			sendEvent(AppContextHolder.getContext(), eventName, properties);

		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", getString(new int[]{}, true, "").intern() + error.getMessage());
			return;
		}

		// Reached only after a successful send, since every catch above returns.
		codeSeed = ((msgSeed + 9) % 128);
	}

	private static void sendEvent(Context context, String pkgName, HashMap<String, String> desc) {
		// The second argument is the event name passed to StatsHelper; the log line prints that
		// name and the map's toString.
		StatsHelper.onEvent(context, pkgName, desc);
		LogUtil.logDebug("Stats.CPI", "#onEvent[" + pkgName + "]  Info = " + desc.toString());

		// Every event sent through here steps codeSeed after the send and log.
		int seed = msgSeed + 11;
		codeSeed = seed % 128;
		if ((seed % 2 == 0 ? '!' : ',') == ',') {
		} else {

			((Object[]) null).getClass();
		}
	}

	public static void reportRedirectError(int trackType, String type, String trackChainType) {
		try {
			// failingUrl comes from trackChainType, errorCode from the int trackType and
			// description from type.
			HashMap<String, String> properties = new LinkedHashMap<>();
			properties.put("failingUrl", trackChainType);
			properties.put("errorCode", "" + trackType);
			properties.put("description", type);
			sendEvent(AppContextHolder.getContext(), "UF_Mads_RedirectError", properties);
		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", "statsAdRedirectError error: " + error.getMessage());
		}

		msgSeed = (((codeSeed + 117) % 128));
	}

	/**
	 * 上报 AD_CPIPackageAdded 事件
	 */
	public static void reportPackageAdded(String pkgName, String version, int versionCode) {
		// The base map is built outside any try. The extra key is also computed outside, so a
		// getString failure reaches the caller; only the IdGenerator call and the send are
		// guarded.
		HashMap<String, String> properties = new LinkedHashMap<>();
		properties.put("pkgname", pkgName);
		properties.put("version", version);
		properties.put("version_code", String.valueOf(versionCode));

		String key = getString(new int[]{}, false, "").intern();
		try {
			properties.put(key, IdGenerator.generate(AppContextHolder.getContext(), pkgName));
			sendEvent(AppContextHolder.getContext(), "AD_CPIPackageAdded", properties);
		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", "statsCPIPackageAdded error: " + error.getMessage());
			return;
		}

		msgSeed = ((codeSeed + 67) % 128);
	}

	/**
	 * 上报 Mads_Package 事件
	 */
	public static void reportPackage(String type, String pkgName, String clickUrl, String referrer) {
		try {
			HashMap<String, String> properties = new LinkedHashMap<>();
			properties.put("type", type);
			properties.put("pkg_name", pkgName);
			properties.put("click_url", clickUrl);
			properties.put("referrer", referrer);
			sendEvent(AppContextHolder.getContext(), "Mads_Package", properties);
			// Inside the try, so this step is skipped when the send fails, while the step below
			// always runs.
			codeSeed = ((msgSeed + 95) % 128);
		} catch (Exception error) {
			LogUtil.logWarn("Stats.CPI", "statsPackage error: " + error.getMessage());
		}

		int seed = codeSeed + 85;
		msgSeed = seed % 128;
		if (seed % 2 != 0) {
			((Object[]) null).getClass();
		}
	}

	public static void reportCpiOpen(Context context, String convertParam) {
		msgSeed = ((codeSeed + 61) % 128);
		// Sends the fixed CpiFacade type 4 for the given convertParam.
		CpiFacade.trackEvent(context, convertParam, 4);
		msgSeed = ((codeSeed + 49) % 128);
	}

	/**
	 * 通过 CpiFacade 上报类型 8
	 */
	public static void reportCpiAction(Context context, String convertParam) {
		codeSeed = ((msgSeed + 51) % 128);
		// Sends the fixed CpiFacade type 8.
		CpiFacade.trackEvent(context, convertParam, 8);

		codeSeed = ((msgSeed + 39) % 128);
		if (codeSeed % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	// Decodes an obfuscated string from the chars table.
	private static String getString(int[] decodefilteredStringKey, boolean invertBitstream, String title) {
		// The key array gives, in order, the offset into chars, the length, a subtractor and a
		// rotation count. The slice is copied, rebuilt char by char from the title bytes when a
		// title is given, rotated left, reversed when invertBitstream is set, and then every char
		// is lowered by the subtractor.
		try {
			byte[] titleBytes = title != null ? title.getBytes("ISO-8859-1") : null;
			// The lock is needed because CipherStateI.pos is a shared static loop index used by
			// all three loops, and concurrent callers would move each other's index.
			synchronized (CipherStateI.lock) {
				int codeOffset = decodefilteredStringKey[0];
				int decodeLength = decodefilteredStringKey[1];
				int k = decodefilteredStringKey[2];
				int bOffset = decodefilteredStringKey[3];
				char[] arr3 = chars;
				char[] arr = new char[decodeLength];
				System.arraycopy(arr3, codeOffset, arr, 0, decodeLength);
				char[] arr2;
				if (titleBytes != null) {
					arr2 = new char[decodeLength];
					CipherStateI.pos = 0;
					int lastValue = 0;
					// Each output char is twice the input char, plus 1 when the title byte at that
					// position is 1, minus the previous output char. lastValue starts at 0, so
					// input 3 with bit 1 gives 3*2 + 1 - 0 = 7.
					while (CipherStateI.pos < decodeLength) {
						if (titleBytes[CipherStateI.pos] == 1) {
							arr2[CipherStateI.pos] = (char) (((int) arr[CipherStateI.pos] << 1) +
									1 - lastValue);
						} else {
							arr2[CipherStateI.pos] = (char) (((int) arr[CipherStateI.pos] << 1) - lastValue);
						}
						lastValue = (int) arr2[CipherStateI.pos];
						CipherStateI.pos += 1;
					}
				} else {
					// Without a title, arr2 aliases the fresh copy arr, so the in-place steps
					// below never touch chars.
					arr2 = arr;
				}
				if (bOffset > 0) {
					// arr3 is reused as a snapshot so the rotation reads unmodified values; with
					// bOffset 1, "abcd" becomes "bcda".
					arr3 = new char[decodeLength];
					System.arraycopy(arr2, 0, arr3, 0, decodeLength);
					int n = decodeLength - bOffset;
					System.arraycopy(arr3, 0, arr2, n, bOffset);
					System.arraycopy(arr3, bOffset, arr2, 0,
							decodeLength - bOffset);
				}
				if (invertBitstream) {
					// Reversal writes into a new array, because swapping in place while reading
					// arr2 would overwrite chars still to be read.
					char[] charsCopy = new char[decodeLength];
					CipherStateI.pos = 0;
					while (CipherStateI.pos < decodeLength) {
						charsCopy[CipherStateI.pos] = arr2[decodeLength -
								CipherStateI.pos - 1];
						CipherStateI.pos += 1;
					}
					arr2 = charsCopy;
				}
				if (k > 0) {
					CipherStateI.pos = 0;
					while (CipherStateI.pos < decodeLength) {
						// Uses index 2 of the key array directly, which holds the same value as k.
						arr2[CipherStateI.pos] = ((char) (
								arr2[CipherStateI.pos] -
										decodefilteredStringKey[2]));
						CipherStateI.pos += 1;
					}
				}
				return new String(arr2);
			}
		} catch (Throwable exception) {
			// Any Throwable, including the checked UnsupportedEncodingException from getBytes, is
			// rethrown unwrapped, so callers need no throws clause.
			throw sneakyThrow(exception);
		}
	}

	/**
	 * The cast to T is unchecked and erased, so the original object is thrown as is. The
	 * RuntimeException return type lets call sites write "throw sneakyThrow(e)" to satisfy flow
	 * analysis, although the method never returns normally.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ERROR_MESSAGE) throws T {
		throw (T) ERROR_MESSAGE;
	}
}
