package fullscreen;

import ads3.AdError2;

import android.view.View;
import android.webkit.WebView;

import com.brivatix.mads.webview.WebViewAd;

import logging.LogUtil;

/**
 * The full-screen web view's load listener: the first finished page reports the ad loaded, a load
 * error before it reports 1004 (and marks the view failed); links the page opens run the ad's
 * action (its click reaches the click listener through InitListener).
 */
class ActionRequest implements WebViewAd.WebViewListener {
    final FullScreenWebView owner;
    final FullScreenWebView.LoadCallback callback;
    private boolean reported;

    ActionRequest(FullScreenWebView owner, FullScreenWebView.LoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (reported || owner.loadFailed) {
            return;
        }
        reported = true;
        callback.onLoaded();
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        LogUtil.logDebug("FullScreen.WebView", "#onReceivedError " + errorCode + " " + description);
        if (reported) {
            return;
        }
        reported = true;
        owner.loadFailed = true;
        callback.onError(new AdError2(1004, description));
    }

    @Override
    public boolean onRenderProcessGone() {
        return true;
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public boolean shouldOverrideUrl(View view, String url) {
        owner.performClick(view.getContext());
        return true;
    }
}
