package san.fullscreen;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the companion's page in place (its taps go to the listener as clicks) and reports a page
 * that fails to load.
 */
class CompanionWebViewClient extends WebViewClient {

    final CompanionAdView companionAdView;

    CompanionWebViewClient(CompanionAdView companionAdView) {
        this.companionAdView = companionAdView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && companionAdView.listener != null) {
            companionAdView.listener.onLoadFailed();
        }
    }
}
