/*
 * Intercepts navigations in the banner ad WebView. A URL that begins with any of three decoded
 * prefixes is handed to the system as an Intent built from a decoded action, and the WebView does
 * not load it. Every other URL falls through to the default WebViewClient handling.
 */
package com.unity3d.sdk.ads.banners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

class DeepLinkWebViewClient extends WebViewClient {
    final BannerAdView bannerAdView;
    final Context context;

    DeepLinkWebViewClient(BannerAdView bannerAdView, Context context) {
        super();
        this.bannerAdView = bannerAdView;
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            String url = request.getUrl().toString();
            // The prefixes come from Strings.StringDecoder on each call. Empty URLs are excluded
            // before any prefix test.
            if (!TextUtils.isEmpty(url) && (url.startsWith(Strings.StringDecoder.e(new byte[]{}, ""))
                    || url.startsWith(Strings.StringDecoder.e(new byte[]{}, ""))
                    || url.startsWith(Strings.StringDecoder.e(new byte[]{}, "")))) {
                Intent intent = new Intent(Strings.StringDecoder.e(new byte[]{}, ""));
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
