/*
 * Resolves a FullScreenWebView's JS tag in execute, keeping network URLs as they are, then passes
 * the result with the original callback to the owner's loadHtml in onResult. resolvedUrl carries
 * the value between the two calls, so execute must run first.
 */
package fullscreen;

import ads3.BackgroundTask;
import network.UrlUtils;

import android.webkit.URLUtil;

class LoadUrlTask extends BackgroundTask.HandlerTask {
    final FullScreenWebView owner;
    final String url;
    final FullScreenWebView.LoadCallback callback;
    private String resolvedUrl;

    LoadUrlTask(FullScreenWebView owner, String url, FullScreenWebView.LoadCallback callback) {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // network URLs are used as they are, anything else is resolved first
        resolvedUrl = URLUtil.isNetworkUrl(url) ? url : UrlUtils.resolve(url);
    }

    @Override
    public void onResult() {
        owner.loadHtml(resolvedUrl, callback);
    }
}
