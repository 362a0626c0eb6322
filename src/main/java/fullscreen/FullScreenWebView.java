/*
 * Displays a full-screen ad whose content comes from the ad's JS tag, rendered in a WebViewAd.
 * loadAd checks the tag, creates the web view (with MRAID support when required or when the tag is
 * not a network URL) and submits a LoadUrlTask, whose onResult calls loadHtml to load the resolved
 * string with an ActionRequest built from this view and the caller's LoadCallback. initView
 * inflates the layout, sizes the foreground and attaches that same web view, so loadAd must have
 * created it first. recycle destroys it, and the countdown and close-button methods use views
 * found in initView.
 */
package fullscreen;

import ad.config.AdConfig2;
import ad.request.AdData;
import ad.request.AdInfo;
import ads3.AdError2;
import ads3.AdFormat2;
import ads3.TaskExecutor;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivatix.R;
import com.brivatix.mads.webview.WebViewAd;
import com.brivatix.mads.webview.WebViewFactory;
import logging.LogUtil;

public class FullScreenWebView extends InitListener {
    private static final String TAG = "FullScreen.WebView";
    boolean loadFailed = false;
    private WebViewAd webView;
    private ImageView closeView;
    private TextView countView;

    private void addWebView(ViewGroup parent, AdData adData) {
        AdInfo adInfo = adData.getAdInfo();

        // -1 is the MATCH_PARENT value, so a full-cover ad fills its parent in both directions.
        int width = -1;
        int height = -1;
        if (!isFullCover(adInfo)) {
            // Width mode 0 keeps the full parent width and any other mode uses the content width,
            // while height always takes the content height; e.g. a content size of (720, 1067)
            // with width mode 0 gives (MATCH_PARENT, 1067).
            if (adInfo.getWidthMode() != 0) {
                width = getContentSize().x;
            }
            height = getContentSize().y;
        }

        FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(width, height);
        // A view can have only one parent, so the web view is detached from any earlier container
        // first; this clears every child of that container, not only the web view.
        if (webView.getView().getParent() != null) {
            ((ViewGroup) webView.getView().getParent()).removeAllViews();
        }

        // Index 0 puts the web view beneath the container's other children.
        parent.addView(webView.getView(), 0, layParams);
    }

    /**
     * Receives the string resolved by LoadUrlTask, despite the parameter name, and passes it to
     * the web view together with an ActionRequest holding this view and the caller's callback.
     */
    void loadHtml(String html, LoadCallback callback) {
        LogUtil.logVerbose(TAG, "Support Cache: " + getAdData().isCacheSupported()
                + ", Need Mraid js: " + isMraidRequired(getAdData())
                + ", load html data: " + html);
        webView.loadContent(html, new ActionRequest(this, callback));
    }

    // cover type 1 fills the whole screen
    private boolean isFullCover(AdInfo adInfo) {
        return adInfo.getCoverType() == 1;
    }

    private void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * True when the ad itself asks for MRAID or the configuration forces it.
     */
    private boolean isMraidRequired(AdData sMAd) {
        return sMAd.getAdInfo().isMraid()
                || AdConfig2.isMraidForced();
    }

    /**
     * Hides the close button if recycle has not cleared it and shows the text as given; countView
     * is used without a null check, so initView must have run.
     */
    @Override
    public void showCountdown(String text) {
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
        countView.setVisibility(View.VISIBLE);
        countView.setText(text);
    }

    /**
     * Returns early with error 1004 and starts no task when the tag is empty or the web view
     * cannot be built, so only one of those failures reaches the callback.
     */
    public void loadAd(Context context, @NonNull LoadCallback callback) {
        LogUtil.logDebug(TAG, "#loadWebFullScreenAd");
        String url = getAdData().getAdInfo().getJsTag();

        if (TextUtils.isEmpty(url)) {
            callback.onError(new AdError2(1004, "No JsTag Data"));
            return;
        }

        // Cleared for each new load attempt.
        loadFailed = false;
        // Create webView
        try {
            // The second argument is true when MRAID is needed or the tag is anything other than
            // an http or https address.
            webView = WebViewFactory.create(context, isMraidRequired(getAdData())
                    || !URLUtil.isNetworkUrl(url));
        } catch (Throwable th) {
            // Catching Throwable turns any failure while building the web view, errors included,
            // into a 1004 callback instead of a crash.
            callback.onError(new AdError2(1004,
                    "Create WebView failed : " + th));
            return;
        }

        // Resolving the tag is handed to LoadUrlTask; loading continues in loadHtml when the task
        // reports its result.
        TaskExecutor.getInstance().submit(new LoadUrlTask(this, url, callback));
    }

    /**
     * Swaps the countdown for the close button and wires it to the close listener; the button part
     * is skipped once recycle has cleared closeView.
     */
    @Override
    public void showCloseButton() {
        countView.setVisibility(View.GONE);
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(view -> onCloseClick(view));
        }
    }

    /**
     * Rewarded ads use the rewarded countdown string and every other format the skip string, each
     * formatted with the given text.
     */
    @Override
    public void setCountdownText(String text) {
        Context context = countView.getContext();
        String str;
        if (adType == AdFormat2.REWARDED_AD) {
            str = context.getString(R.string.san_countdown_rewarded, text);
        } else {
            str = context.getString(R.string.san_countdown_skip, text);
        }

        countView.setText(str);
    }

    public int getLayoutId() {
        return R.layout.san_full_screen_layout;
    }

    /**
     * Destroys the web view and drops both references; a later initView needs a fresh loadAd,
     * since addWebView reads webView.
     */
    @Override
    public void recycle() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (closeView != null) {
            closeView.setBackground(null);
            closeView = null;
        }
    }

    /**
     * Fixed 720x1067 design size; the argument is ignored.
     */
    @Override
    protected Point getDesignSize(int orientation) {
        return new Point(720, 1067);
    }

    @Override
    public View initView(Context context) {
        LogUtil.logDebug(TAG, "#initView");
        // Without ad data or ad info there is nothing to show, so no view is returned.
        if (getAdData() == null || getAdData().getAdInfo() == null) {
            return null;
        }

        View view = View.inflate(context, getLayoutId(), null);
        FrameLayout foregroundLayout = view.findViewById(R.id.fl_foreground);
        closeView = view.findViewById(R.id.iv_close);
        countView = view.findViewById(R.id.tv_count);

        initBaseView(view);

        AdInfo adInfo = getAdData().getAdInfo();
        // Runs before the getContentSize reads below and in addWebView.
        initWebSize(context, (int) adInfo.getAdFormat(), (int) adInfo.getMinIntervalToReturn());

        RelativeLayout.LayoutParams params;
        // A full-cover ad fills the root; otherwise the foreground spans the width and wraps the
        // web view's height, centered either way.
        if (isFullCover(adInfo)) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            LogUtil.logDebug(TAG, "layoutParams : x = " + getContentSize().x + "  y = " + getContentSize().y);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        foregroundLayout.setLayoutParams(params);
        addWebView(foregroundLayout, getAdData());

        return view;
    }

    /**
     * Completion callback for loadAd; loadAd itself calls onError with code 1004 for an empty tag
     * or a web view that could not be built.
     */
    public interface LoadCallback {
        void onLoaded();

        void onError(AdError2 adError);
    }
}
