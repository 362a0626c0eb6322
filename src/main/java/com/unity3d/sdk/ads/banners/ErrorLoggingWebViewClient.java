/*
 * WebViewClient for the ad container that logs load errors and routes navigations. When the
 * container's sdk value equals a decoded string, the container's interceptUri decides whether to
 * consume the request. Otherwise, URLs that match decoded prefixes are sent out as an Intent.
 * Anything not consumed, and any exception, falls back to default loading.
 */
package com.unity3d.sdk.ads.banners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

class ErrorLoggingWebViewClient extends WebViewClient {
    final AdContainerView adContainerView;
    final Context context;

    ErrorLoggingWebViewClient(AdContainerView adContainerView, Context context) {
        super();
        this.adContainerView = adContainerView;
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // Logs webView.getUrl(), which is the page currently shown, not the URL of the failing
        // request.
        Log.v(Strings.StringDecoder.e(new byte[]{}, ""), Strings.StringDecoder.e(new byte[]{}, "") + webView.getUrl());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            // Calling equals on the decoded string means a null sdk field does not throw; it
            // simply goes to the prefix branch.
            if (Strings.StringDecoder.e(new byte[]{}, "").equals(adContainerView.sdk)) {
                boolean state = adContainerView.interceptUri(request.getUrl());
                // A false result from interceptUri skips the prefix rules entirely and goes
                // straight to default handling.
                if (state) return true;
            } else {
                String url = request.getUrl().toString();
                if (!TextUtils.isEmpty(url) && url.startsWith(Strings.StringDecoder.e(new byte[]{}, ""))
                        || url.startsWith(Strings.StringDecoder.e(new byte[]{}, ""))
                        || url.startsWith(Strings.StringDecoder.e(new byte[]{}, ""))) {
                    Intent intent = new Intent(Strings.StringDecoder.e(new byte[]{}, ""));
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

}
