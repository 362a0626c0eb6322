/*
 * Methods here are reached through BridgeManager and ExServiceDelegate. Their return values become
 * those wrappers' results, and the wrappers' fallbacks (null, 0, false, "") apply only when no
 * implementation was loaded.
 */
package com.brivatix.bridge;

import ad.request.AdData;

import android.content.Context;

import org.json.JSONArray;

/**
 * Looked up by BridgeManager as com.brivatix.bridge.ExServiceImpl. Callers reach it through the static
 * wrappers, which tolerate its absence.
 */
public interface ExService {

    JSONArray getErrorList();

    JSONArray getReservedApps();

    void onResume(Context context);

    void setDebug(Boolean debug);
    
    void updateBlacklist(JSONArray blacklist);

    /**
     * ExServiceDelegate.checkPermission passes its slotId, slotSource and traceId here in that
     * order, as from, actionId and trace.
     */
    boolean checkPermission(String from, String actionId, String trace);

    void initialize(Context context);

    int getPermissionStatus(Context context, String actionId);

    void recordEvent(Context context, String condition);

    String getSetting(String key);

    String getStringValue(String key);

    void recordLog(String message);

    String getConfigValue(String key);

    void flush();

    boolean showNativeAd(Context context, AdData ad, boolean jumpGp, String position);
}
