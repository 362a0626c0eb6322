package ads.banner;

import ad.request.AdData;
import ads3.AdError2;
import ads3.BackgroundTask;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brivatix.mads.banner.BannerView;
import com.brivatix.mads.banner.LoaderCallback;
import com.brivatix.mads.webview.WebViewAd;

import logging.LogUtil;
import network.UrlUtils;

/**
 * Loads a web banner's JS tag: execute resolves it off the main thread (a network URL stays as it
 * is), onResult loads it into the banner's web view; the first finished page puts the web view
 * into the banner view and reports success, a load error reports failure (2001).
 */
class WebBannerLoadTask extends BackgroundTask.HandlerTask {
    final WebBanner banner;
    final String jsTag;
    final AdData adData;
    final LoaderCallback callback;
    final BannerView parent;
    final FrameLayout.LayoutParams params;
    final Context context;
    private String content;

    WebBannerLoadTask(WebBanner banner, String jsTag, AdData adData, LoaderCallback callback, BannerView parent,
            FrameLayout.LayoutParams params, Context context) {
        this.banner = banner;
        this.jsTag = jsTag;
        this.adData = adData;
        this.callback = callback;
        this.parent = parent;
        this.params = params;
        this.context = context;
    }

    @Override
    public void execute() {
        content = URLUtil.isNetworkUrl(jsTag) ? jsTag : UrlUtils.resolve(jsTag);
    }

    @Override
    public void onResult() {
        final WebViewAd webViewAd = banner.webViewAd;
        if (webViewAd == null) {
            callback.onLoadFailed(new AdError2(2001, "web view destroyed."));
            return;
        }
        webViewAd.loadContent(content, new WebViewAd.WebViewListener() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                if (!banner.loaded.compareAndSet(false, true)) {
                    return;
                }
                banner.ready = true;
                View view = webViewAd.getView();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                parent.addView(view, params);
                LogUtil.logDebug("Banner.Web", "#onPageFinished placement_id = " + adData.getPlacementId());
                callback.onLoadSuccess(parent);
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                if (banner.loaded.compareAndSet(false, true)) {
                    callback.onLoadFailed(new AdError2(2001, description));
                }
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
                banner.triggerWebAction(view.getContext(), url);
                return true;
            }
        });
    }
}
