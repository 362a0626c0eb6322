/*
 * Watches a WebView load started by AttributionManager.loadUrlForResult and turns the first
 * decisive event into one ResultListener call. A finished page, a final URL or a non-network URL
 * counts as success; a load error counts as failure. Each path checks and sets the manager's
 * shared resultDelivered flag, so later events in the same load stay silent, while load errors are
 * always counted by CpiStats.
 */
package ad.attribution;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.stats.CpiStats;
import app.util2.WebViewLoader;
import logging.LogUtil;
import network.UrlUtils;

class AttributionWebViewClient extends WebViewClient {
    final AttributionManager manager;
    final AttributionManager.ResultListener listener;

    AttributionWebViewClient(final AttributionManager manager,
                              final AttributionManager.ResultListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        LogUtil.logDebug("AD.Mads.AttributionManager", "onPageFinished url : " + url);
        // The reported URL is the page that finished, which after redirects may differ from the
        // URL passed to loadUrlForResult.
        if (this.listener != null && !this.manager.resultDelivered) {
            this.manager.resultDelivered = true;
            this.listener.onResultClick(true, url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        LogUtil.logDebug("AD.Mads.AttributionManager", "onPageStarted url : " + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        // Older overload: it reports failure for any failing URL, including subresources.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.listener != null && !this.manager.resultDelivered) {
            this.listener.onResultClick(false, failingUrl);
            this.manager.resultDelivered = true;
        }
        CpiStats.reportRedirectError(errorCode, description, failingUrl);
        LogUtil.logDebug("AD.Mads.AttributionManager",
                "onReceivedError errorCode : " + errorCode + "  description :" + description);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors on subresources such as images are only counted, so they cannot mark the whole
        // load as failed.
        if (this.listener != null && !this.manager.resultDelivered && request.isForMainFrame()) {
            this.listener.onResultClick(false, request.getUrl().toString());
            this.manager.resultDelivered = true;
        }
        CpiStats.reportRedirectError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        LogUtil.logDebug("AD.Mads.AttributionManager", "shouldOverrideUrlLoading url : " + url);
        if (url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // 跳转链路已经走完，直接拦截
        if (UrlUtils.isFinalUrl(url)) {
            // Returns true even when a result was already delivered, so the WebView never
            // navigates to a final URL.
            if (this.listener != null && !this.manager.resultDelivered) {
                this.listener.onResultClick(true, url);
                this.manager.resultDelivered = true;
            }
            return true;
        }
        // 直接处理非http链接
        if (!URLUtil.isNetworkUrl(url) && this.listener != null && !this.manager.resultDelivered) {
            this.listener.onResultClick(true, url);
            this.manager.resultDelivered = true;
            return true;
        }
        // A non-network URL reaches this point only when the listener is null or a result is
        // already out. It is then rewritten like any other URL.
        final String url2 = UrlUtils.rewriteUrl(url);
        // 链接未改变时交给默认处理
        if (url.equals(url2)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // The rewritten URL is loaded here and true is returned, so the WebView does not also load
        // the original URL.
        WebViewLoader.loadUrl(view, url2);
        return true;
    }
}
