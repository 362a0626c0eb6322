package com.brivatix.mads.webview;

import android.view.View;
import android.webkit.WebView;

import com.brivatix.mads.mraid.MraidController;

/**
 * Hands the MRAID creative's page events and click-throughs on to the web view ad's listener.
 */
class MraidListenerAdapter implements MraidController.EventListener {
    final MraidWebViewAd ad;
    final WebViewAd.WebViewListener listener;

    MraidListenerAdapter(MraidWebViewAd ad, WebViewAd.WebViewListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (listener != null) {
            listener.onPageFinished(webView, url);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if (listener != null) {
            listener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean onRenderProcessGone() {
        return listener != null && listener.onRenderProcessGone();
    }

    @Override
    public boolean onOpen(View view, String url) {
        return listener != null && listener.shouldOverrideUrl(view, url);
    }

    @Override
    public void onClose() {
    }
}
