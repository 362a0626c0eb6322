/*
 * Common contract for ad views backed by a web view: callers get the view, load content with a
 * WebViewListener that receives page events, and destroy the ad when done.
 */
package com.brivatix.mads.webview;

import android.view.View;
import android.webkit.WebView;

public abstract class WebViewAd {
    public abstract View getView();

    public abstract void loadContent(String content, WebViewListener listener);

    public abstract void destroy();

    public interface WebViewListener {

        void onPageFinished(WebView webView, String url);

        void onReceivedError(int errorCode, String description, String failingUrl);

        boolean onRenderProcessGone();

        void onProgressChanged(int progress);

        boolean shouldOverrideUrl(View view, String url);
    }
}
