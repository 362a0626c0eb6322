/*
 * Implements WebViewAd on top of an inline-placement MraidController. The controller owns the
 * view, the AdWebView and the loading, so each method here delegates to it.
 */
package com.brivatix.mads.webview;

import android.content.Context;
import android.view.View;

import com.brivatix.mads.mraid.MraidController;
import com.brivatix.mads.mraid.PlacementType;

public class MraidWebViewAd extends WebViewAd {

    MraidController mraidController;

    public MraidWebViewAd(Context context) {
        mraidController = new MraidController(context, PlacementType.INLINE);
    }

    @Override
    public View getView() {
        return mraidController.getView();
    }

    @Override
    public void loadContent(String url, WebViewListener listener) {
        // The event listener is installed before loading starts, and it routes controller events
        // to the caller's WebViewListener through MraidListenerAdapter.
        mraidController.setEventListener(new MraidListenerAdapter(this, listener));
        mraidController.loadContent(url, new MraidLoadListener(this));
    }

    public AdWebView getAdWebView() {
        return mraidController.getAdWebView();
    }

    @Override
    public void destroy() {
        mraidController.destroy();
    }
}
