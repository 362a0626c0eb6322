/*
 * WebViewClient installed by HtmlWebViewAd that relays page-finished, error, SSL, render-crash and
 * URL-override callbacks to an optional WebViewListener. Every relay checks for a null listener
 * first.
 */
package com.brivatix.mads.webview;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientAdapter extends WebViewClient {
    final WebViewAd.WebViewListener listener;

    WebViewClientAdapter(HtmlWebViewAd ad, WebViewAd.WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    /**
     * Main-frame errors only: WebViewClient's newer overload hands those on to this one, so a
     * failed sub-resource does not fail the page.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the page from loading, and the caller receives the SSL failure as an
        // ordinary received error.
        handler.cancel();
        if (listener != null) {
            // The SSL primary error code is passed as the error code, with an empty failing URL.
            listener.onReceivedError(error.getPrimaryError(), error.toString(), "");
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (listener != null) {
            listener.onRenderProcessGone();
        }
        // Returning true tells WebView the render crash was handled, so the app process is not
        // killed, whatever the listener returns.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Without a listener this returns false, which lets the WebView load the URL itself.
        return listener != null && listener.shouldOverrideUrl(view, url);
    }
}
