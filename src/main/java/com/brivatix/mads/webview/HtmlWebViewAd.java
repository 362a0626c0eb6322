/*
 * Hosts ad content in one AdWebView. loadContent loads either a URL or inline HTML, with or
 * without a base URL, then attaches a client that forwards page events to the caller's listener;
 * destroy tears the view down.
 */
package com.brivatix.mads.webview;

import ad.config.UrlConfig;

import ads.config.AdConfig2;

import android.content.Context;
import android.view.View;
import android.webkit.URLUtil;

public class HtmlWebViewAd extends WebViewAd {

    private AdWebView webView;

    public HtmlWebViewAd(Context context) {
        webView = new AdWebView(context);

    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadContent(String content, WebViewListener listener) {
        // Anything that is not an http or https URL is treated as HTML markup rather than as an
        // address.
        if (!URLUtil.isNetworkUrl(content)) {
            // With this config flag on, the markup gets UrlConfig's base URL, so relative
            // references inside it resolve against that base.
            if (AdConfig2.isJstagLoadWithBaseUrl()) {
                webView.loadDataWithBaseURL(UrlConfig.getBaseUrl(), content, "text/html", "utf-8", null);
            } else {
                webView.loadData(content, "text/html", "utf-8");
            }
        } else {
            webView.loadUrl(content);
        }
        webView.setWebViewClient(new WebViewClientAdapter(this, listener));
    }

    @Override
    public void destroy() {
        // Any Throwable during teardown is swallowed, so destroy does not throw to its caller.
        try {
            if (webView != null) {
                webView.stopLoading();
                try {
                    // Failures while removing the interfaces are ignored so that webView.destroy
                    // still runs.
                    webView.removeJavascriptInterface(new String(new byte[]{115, 104, 97, 114, 101, 105, 116}) + "Bridge");
                    webView.removeJavascriptInterface("adJsTagBrowser");
                } catch (Exception exception) {
                }
                webView.destroy();
            }
        } catch (Throwable th) {
        }
    }
}
