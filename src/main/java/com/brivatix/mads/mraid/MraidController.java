package com.brivatix.mads.mraid;

import ad.config.UrlConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brivatix.mads.webview.AdWebView;

import logging.LogUtil;

/**
 * Shows an MRAID creative: its markup (or page) loads into an AdWebView inside a frame, with a
 * small mraid object (version 2.0: state, viewability, events, open, close) placed before it.
 * Once the page has loaded the state turns "default" and "ready" fires. The creative's calls come
 * back as mraid:// URLs: open hands its URL on as a click-through, close hides the creative.
 */
public class MraidController {
    private static final String TAG = "Ads.MraidController";

    static final String BRIDGE_JS = "window.mraid=window.mraid||(function(){var s='loading',l={};"
            + "function f(e,a){(l[e]||[]).slice().forEach(function(c){c.apply(null,a||[])})}"
            + "return{getVersion:function(){return '2.0'},getState:function(){return s},"
            + "getPlacementType:function(){return '%s'},"
            + "isViewable:function(){return s=='default'||s=='expanded'},"
            + "addEventListener:function(e,c){(l[e]=l[e]||[]).push(c)},"
            + "removeEventListener:function(e,c){if(l[e])l[e]=l[e].filter(function(x){return x!==c})},"
            + "open:function(u){location.href='mraid://open?url='+encodeURIComponent(u)},"
            + "close:function(){location.href='mraid://close'},"
            + "_ready:function(){if(s=='loading'){s='default';f('ready');f('stateChange',[s]);f('viewableChange',[true])}},"
            + "_hide:function(){s='hidden';f('stateChange',[s]);f('viewableChange',[false])}}})();";

    public interface LoadListener {
        void onMraidLoaded(InitListener.Result result);
    }

    /** Page events of the creative, and its click-throughs (open). */
    public interface EventListener {
        void onPageFinished(WebView webView, String url);

        void onReceivedError(int errorCode, String description, String failingUrl);

        boolean onRenderProcessGone();

        boolean onOpen(View view, String url);

        void onClose();
    }

    private final PlacementType placementType;
    private final FrameLayout container;
    private AdWebView webView;
    private EventListener eventListener;
    private LoadListener loadListener;
    private boolean failed;

    @SuppressLint("SetJavaScriptEnabled")
    public MraidController(Context context, PlacementType placementType) {
        this.placementType = placementType;
        container = new FrameLayout(context);
        webView = new AdWebView(context);
        webView.setWebViewClient(new Client());
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return container;
    }

    public AdWebView getAdWebView() {
        return webView;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** A network URL loads as it is (the bridge is added once it has loaded); markup gets it first. */
    public void loadContent(String content, LoadListener loadListener) {
        this.loadListener = loadListener;
        failed = false;
        if (webView == null) {
            return;
        }
        if (URLUtil.isNetworkUrl(content)) {
            webView.loadUrl(content);
        } else {
            String html = "<script>" + bridge() + "</script>" + content;
            webView.loadDataWithBaseURL(UrlConfig.getBaseUrl(), html, "text/html", "utf-8", null);
        }
    }

    public void destroy() {
        if (webView != null) {
            container.removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    private String bridge() {
        return String.format(BRIDGE_JS, placementType.toLowerCaseName());
    }

    private void handleCommand(View view, Uri uri) {
        String command = uri.getHost();
        LogUtil.logDebug(TAG, "mraid command: " + command);
        if ("open".equals(command)) {
            String url = uri.getQueryParameter("url");
            if (eventListener != null && url != null) {
                eventListener.onOpen(view, url);
            }
        } else if ("close".equals(command)) {
            if (webView != null) {
                webView.evaluateJavascript("mraid._hide()", null);
            }
            if (eventListener != null) {
                eventListener.onClose();
            }
        }
    }

    private class Client extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!failed) {
                view.evaluateJavascript(bridge() + "mraid._ready();", null);
                if (loadListener != null) {
                    loadListener.onMraidLoaded(InitListener.Result.READY);
                }
            }
            if (eventListener != null) {
                eventListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            failed = true;
            if (loadListener != null) {
                loadListener.onMraidLoaded(InitListener.Result.FAILED);
            }
            if (eventListener != null) {
                eventListener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, android.webkit.RenderProcessGoneDetail detail) {
            if (eventListener != null) {
                eventListener.onRenderProcessGone();
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if ("mraid".equals(uri.getScheme())) {
                handleCommand(view, uri);
                return true;
            }
            // A link the creative follows itself is a click-through too.
            return eventListener != null && eventListener.onOpen(view, url);
        }
    }
}
