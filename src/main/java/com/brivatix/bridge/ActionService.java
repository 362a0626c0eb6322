package com.brivatix.bridge;

import ad.install.CpiItem;

import app.ads3.AdRecord;

import click.CardClickCallback;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * Looked up by BridgeManager as com.brivatix.bridge.ActionServiceImpl. If it is missing, the wrappers
 * return null or do nothing.
 */
public interface ActionService {

    void flushActions();

    void recordActionLog(String msg);

    void recordAction(String id, String scene);

    DownloadListener createDownloadListener(String actionId, Context context, WebView webView);

    void dispatchAction(Context context, CardClickCallback clickCallback);

    void dispatchAdAction(CpiItem cpiItem, String url, boolean deepLink, AdRecord actionUtil);
}
