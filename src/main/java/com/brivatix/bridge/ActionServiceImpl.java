package com.brivatix.bridge;

import ad.install.CpiItem;

import app.ads3.AdRecord;
import app.util2.AppContextHolder;

import click.CardClickCallback;

import melnenia.StatsHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The ActionService that BridgeManager loads by name: the user's actions on ads (an app installed, a
 * download started) and the action log are kept in the prefs "action_service" until flushActions
 * (the wake-up work) reports them as stats and drops them.
 */
public class ActionServiceImpl implements ActionService {

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("action_service", Context.MODE_PRIVATE);
    }

    private synchronized void keep(JSONObject entry) {
        try {
            JSONArray kept = new JSONArray(prefs().getString("actions", "[]"));
            prefs().edit().putString("actions", kept.put(entry.put("time", System.currentTimeMillis())).toString()).apply();
        } catch (Exception ignored) {
        }
    }

    /** Reports each kept entry (event "AD_Action") and drops them. */
    @Override
    public synchronized void flushActions() {
        try {
            JSONArray kept = new JSONArray(prefs().getString("actions", "[]"));
            prefs().edit().remove("actions").apply();
            for (int i = 0; i < kept.length(); i++) {
                JSONObject entry = kept.getJSONObject(i);
                HashMap<String, String> info = new HashMap<>();
                for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    info.put(key, entry.getString(key));
                }
                StatsHelper.onEvent(AppContextHolder.getContext(), "AD_Action", info);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void recordActionLog(String msg) {
        try {
            keep(new JSONObject().put("log", msg));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void recordAction(String id, String scene) {
        try {
            keep(new JSONObject().put("id", id).put("scene", scene));
        } catch (Exception ignored) {
        }
    }

    /** A download from the ad's web page is an action; the download itself goes to the browser. */
    @Override
    public DownloadListener createDownloadListener(String actionId, Context context, WebView webView) {
        return (url, userAgent, contentDisposition, mimeType, contentLength) -> {
            recordAction(actionId, "download");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        };
    }

    /** The click holds nothing to keep (click.CardClickCallback has no members). */
    @Override
    public void dispatchAction(Context context, CardClickCallback clickCallback) {
    }

    @Override
    public void dispatchAdAction(CpiItem cpiItem, String url, boolean deepLink, AdRecord actionUtil) {
        recordAction(url, "ad_action");
    }
}
