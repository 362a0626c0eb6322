package com.brivatix.bridge;

import ad.request.AdData;
import ad.request.CreativeInfo;

import app.util2.AppContextHolder;
import app.util2.Settings2;

import logging.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ExService that BridgeManager loads by name: reserved (pre-registration) ads. Showing a
 * reserve ad's page books its app; booked and blacklisted apps are not shown again, and the booked
 * ones go with each ad request ("reserved_app"). Events are kept until flushed. Stored in the
 * prefs "ex_service".
 */
public class ExServiceImpl implements ExService {

    private static final String TAG = "ExService";

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("ex_service", Context.MODE_PRIVATE);
    }

    private JSONArray array(String key) {
        try {
            return new JSONArray(prefs().getString(key, "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (TextUtils.equals(array.optString(i), value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public JSONArray getErrorList() {
        return array("events");
    }

    @Override
    public JSONArray getReservedApps() {
        return array("reserved");
    }

    @Override
    public void onResume(Context context) {
        flush();
    }

    @Override
    public void setDebug(Boolean debug) {
        if (debug != null) {
            LogUtil.setLogLevel(debug ? Log.VERBOSE : Log.INFO);
        }
    }

    @Override
    public void updateBlacklist(JSONArray blacklist) {
        prefs().edit().putString("blacklist", blacklist == null ? "[]" : blacklist.toString()).apply();
    }

    /** A reserve ad may show while its app is neither booked nor blacklisted. */
    @Override
    public boolean checkPermission(String creativeId, String adId, String bid) {
        return !TextUtils.isEmpty(creativeId) && !contains(array("reserved"), creativeId)
                && !contains(array("blacklist"), creativeId);
    }

    @Override
    public void initialize(Context context) {
        AppContextHolder.setContext(context);
    }

    @Override
    public int getPermissionStatus(Context context, String creativeId) {
        return checkPermission(creativeId, "", "") ? 1 : 0;
    }

    @Override
    public void recordEvent(Context context, String condition) {
        JSONArray events = array("events");
        try {
            events.put(new JSONObject().put("event", condition).put("time", System.currentTimeMillis()));
        } catch (Exception ignored) {
        }
        prefs().edit().putString("events", events.toString()).apply();
    }

    @Override
    public String getSetting(String key) {
        return Settings2.getString(AppContextHolder.getContext(), key);
    }

    @Override
    public String getStringValue(String key) {
        return getSetting(key);
    }

    @Override
    public void recordLog(String message) {
        LogUtil.logDebug(TAG, message);
    }

    @Override
    public String getConfigValue(String key) {
        return getSetting(key);
    }

    /** Logs and drops the kept events. */
    @Override
    public void flush() {
        JSONArray events = array("events");
        if (events.length() > 0) {
            LogUtil.logDebug(TAG, "#flush " + events);
            prefs().edit().remove("events").apply();
        }
    }

    /** Opens the reserve ad's page and books its app. */
    @Override
    public boolean showNativeAd(Context context, AdData ad, boolean jumpGp, String position) {
        CreativeInfo creative = ad == null ? null : ad.getCreativeInfo();
        if (creative == null || TextUtils.isEmpty(ad.getTargetUrl())) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getTargetUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "#showNativeAd " + position + ": " + e);
            return false;
        }
        JSONArray reserved = array("reserved");
        if (!contains(reserved, creative.getCreativeId())) {
            reserved.put(creative.getCreativeId());
            prefs().edit().putString("reserved", reserved.toString()).apply();
        }
        return true;
    }
}
