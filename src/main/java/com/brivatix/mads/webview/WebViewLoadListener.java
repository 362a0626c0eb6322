package com.brivatix.mads.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;

import logging.LogUtil;

/**
 * Load events of the in-app browser page: the page goes into the activity's container once it
 * has loaded; links that are no web pages (store, deep links) go to the system.
 */
class WebViewLoadListener implements WebViewAd.WebViewListener {
    final LoadHtmlTask task;

    WebViewLoadListener(LoadHtmlTask task) {
        this.task = task;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUtil.logDebug("Mads.WebViewActivity", "onPageFinished: " + url);
        WebViewActivity activity = task.activity;
        if (activity.isFinishing() || activity.webViewAd == null) {
            return;
        }
        View view = activity.webViewAd.getView();
        if (view.getParent() == null) {
            task.container.addView(view, task.layoutParams);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        LogUtil.logWarn("Mads.WebViewActivity", "onReceivedError: " + errorCode + " " + description + " " + failingUrl);
    }

    @Override
    public boolean onRenderProcessGone() {
        task.activity.finish();
        return true;
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public boolean shouldOverrideUrl(View view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtil.logWarn("Mads.WebViewActivity", "no app for " + url);
        }
        return true;
    }
}
