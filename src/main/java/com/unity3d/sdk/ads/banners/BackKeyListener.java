/*
 * Handles key presses on the ad container. A Back key-down first steps back through the
 * container's WebView history. Only when no history is left does it tell the container's interact
 * listener that the rewarded ad was closed.
 */
package com.unity3d.sdk.ads.banners;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final AdContainerView adContainerView;

    BackKeyListener(AdContainerView adContainerView) {
        this.adContainerView = adContainerView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Consuming the event here keeps the Back press inside the WebView, so the close
                // path below runs only once the history is used up.
                if (adContainerView.mWebView.canGoBack()) {
                    adContainerView.mWebView.goBack();
                    return true;
                }
                if (adContainerView.interactListener != null) {
                    adContainerView.interactListener.onRewardedAdClosed();
                }
            }
        }
        // Returning false even after the close notification lets the Back event keep propagating
        // to other handlers.
        return false;
    }
}
