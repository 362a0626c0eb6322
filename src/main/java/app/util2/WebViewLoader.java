package app.util2;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Loads a url into a WebView, on the view's thread.
 */
public final class WebViewLoader {

    private WebViewLoader() {
    }

    public static void loadUrl(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) return;
        webView.post(() -> webView.loadUrl(url));
    }
}
