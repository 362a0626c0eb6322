/*
 * Back-key handler for the banner ad's WebView. A Back key-down steps back through page history
 * when it can and consumes the event. Otherwise it starts the view's close handling and lets the
 * event pass on.
 */
package com.unity3d.sdk.ads.banners;

import android.view.KeyEvent;
import android.view.View;

class WebKeyListener implements View.OnKeyListener {
    final BannerAdView bannerAdView;

    WebKeyListener(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//是按下事件
            if (keyCode == KeyEvent.KEYCODE_BACK) {//是返回按键
                if (bannerAdView.webView.canGoBack()) {//可以后退
                    bannerAdView.webView.goBack();
                    return true;//不传递按下事件到父视图
                }
                // Reached only when no history is left. Returning false afterwards still passes
                // the key event on to parent handlers.
                bannerAdView.onCloseClicked();
            }
        }
        return false;
    }
}
