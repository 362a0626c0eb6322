package com.brivatix.mads.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The web view that ad pages and creatives load into: JavaScript and DOM storage on, pages fit
 * the view, no scroll bars.
 */
public class AdWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /** Hands an action and its data to the page, as a DOM event of that name (detail = data). */
    public void dispatchEvent(String action, String data) {
        evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(action)
                + ",{detail:" + JSONObject.quote(data) + "}));", null);
    }
}
