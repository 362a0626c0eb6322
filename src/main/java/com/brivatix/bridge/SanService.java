/*
 * Operations BridgeManager forwards to the reflectively loaded SanServiceImpl; each wrapper
 * returns null or does nothing when it is absent.
 */
package com.brivatix.bridge;

import ad.request.AdData;

import android.content.Context;

import com.brivatix.mads.webview.WebViewAd;

import java.util.List;

public interface SanService {

    WebViewAd createWebView(Context context);

    void preloadAd(AdData ad);

    void reportAdError(AdData ad, List<String> errorUrls);

    void initSdk(Context context, boolean debug);

    void syncWork(boolean syncWork, String source);

    void setDebug(boolean debug);
}
