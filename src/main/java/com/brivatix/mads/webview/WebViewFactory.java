package com.brivatix.mads.webview;

import android.content.Context;

/**
 * Makes the web view ad for a creative: the MRAID one when the creative needs MRAID, else the
 * plain HTML one.
 */
public class WebViewFactory {

    public static WebViewAd create(Context context, boolean mraid) {
        return mraid ? new MraidWebViewAd(context) : new HtmlWebViewAd(context);
    }
}
