/*
 * Turns the activity's url into loadable content and hands it to the activity's webViewAd,
 * together with a WebViewLoadListener built around this task.
 */
package com.brivatix.mads.webview;

import ads3.BackgroundTask;

import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import logging.LogUtil;

import network.UrlUtils;

class LoadHtmlTask extends BackgroundTask.HandlerTask {
    final WebViewActivity activity;
    final ViewGroup container;
    final FrameLayout.LayoutParams layoutParams;
    /**
     * Written in execute and read in onResult, so execute must run first.
     */
    private String htmlData;

    LoadHtmlTask(WebViewActivity activity, ViewGroup container, FrameLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override
    public void execute() {
        // Network URLs pass through unchanged; any other value is taken as a local path and
        // converted by UrlUtils.toFileUrl.
        htmlData = URLUtil.isNetworkUrl(activity.url) ? activity.url : UrlUtils.toFileUrl(activity.url);
    }

    @Override
    public void onResult() {
        LogUtil.logVerbose("Mads.WebViewActivity", "load html data: " + htmlData);
        activity.webViewAd.loadContent(htmlData, new WebViewLoadListener(this));
    }
}
