/*
 * Handles ad click attribution through one lazily created singleton. Click tracking URLs go either
 * to a shared thread pool that retries them or one by one to TrackingClient. A landing URL is
 * resolved either by loading it in a WebView or by following HTTP redirects by hand. The session
 * id sent with click reports is created on the first dispatch and replaced by CooldownTask. The
 * resultDelivered flag is shared with AttributionWebViewClient so that one WebView load reports at
 * most one result.
 */
package ad.attribution;

import ad.install.TrackingClient;
import ad.request.AdData;
import ads3.TaskExecutor;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import app.util2.AppContextHolder;
import app.util2.IdGenerator;
import app.util2.WebViewLoader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import network.UrlUtils;
import san.layer.ConfigManager;

public class AttributionManager {
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile AttributionManager instance;
    /**
     * Static and shared. A cached pool makes threads on demand and reuses idle ones. It runs
     * reportClicks work and mode-1 dispatchClicks work.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Null until the first dispatchClicks call or the first CooldownTask run. ClickReportRunnable
     * and TrackingCallback read it.
     */
    String sessionId;
    /**
     * True from startCooldown until CooldownTask clears it.
     */
    volatile boolean cooldownActive = false;
    /**
     * Set only to true inside this class, so the cooldown can start just once per instance.
     */
    private volatile boolean cooldownStarted = false;
    /**
     * Reset by every loadUrlForResult call and set by whichever path reports first. It is neither
     * volatile nor locked.
     */
    boolean resultDelivered;
    /**
     * Pause in ms before a retry in ClickReportRunnable, grown by retryDelayStep per URL index:
     * 3000 ms for the first URL and 5000 ms for the second.
     */
    static long retryBaseDelay = 3000;
    static long retryDelayStep = 2000;

    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    private AttributionManager() {
    }

    /**
     * The start time is captured before sending so TrackingCallback can report elapsed time. The
     * callback gets exactly one onComplete from TrackingCallback's success or failure path.
     */
    private void reportClick(String trackingUrl, String adKey, ClickCallback callback) {
        long start = System.currentTimeMillis();
        TrackingClient.getInstance().trackUrl(AppContextHolder.getContext(),
                trackingUrl, sessionId, new TrackingCallback(this, callback, start, trackingUrl, adKey));
    }

    /**
     * Only the first call has any effect. Later calls, even after the cooldown ends, do nothing
     * because cooldownStarted stays true.
     */
    public void startCooldown(Context context) {
        if (!isCooldownStarted() && !cooldownActive) {
            cooldownActive = true;
            cooldownStarted = true;
            TaskExecutor.getInstance().submit(new CooldownTask(this, 1000L));
        }
    }

    /**
     * A null WebView reports failure with the original URL. A URL that is already final is
     * reported as success at once, yet the page still loads; the flag set here keeps the WebView
     * client from reporting a second time.
     */
    public void loadUrlForResult(WebView webView, final String url, final ResultListener listener) {
        resultDelivered = false;
        if (webView == null) {
            if (listener != null) {
                listener.onResultClick(false, url);
            }
            return;
        }

        if (UrlUtils.isFinalUrl(url) && listener != null) {
            listener.onResultClick(true, url);
            resultDelivered = true;
        }

        webView.setWebViewClient(new AttributionWebViewClient(this, listener));
        WebViewLoader.loadUrl(webView, url);
    }

    /** 不自动跟随跳转，遇到 301/302/303/307 时递归解析 Location */
    public void resolveRedirect(final String url, final ResultListener listener, final String userAgent) {
        // Runs synchronously on the calling thread with blocking network I/O, so callers must stay
        // off the Android main thread.
        HttpURLConnection connection = null;
        try {
            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            connection.setConnectTimeout(NetworkConfig.getTimeout());
            connection.setReadTimeout(NetworkConfig.getTimeout());
            // Off so each redirect Location can be seen and followed here.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent", userAgent);
            connection.getContent();
            int responseCode = connection.getResponseCode();
            // A redirect recurses with its Location header. If that header is missing, new URL
            // throws, the catch below runs, and failure is reported with a null URL.
            if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                resolveRedirect(connection.getHeaderField("Location"), listener, userAgent);
            } else if (connection.getResponseCode() == 200) {
                // A 200 response reports its Location header when present and otherwise the URL
                // this level was asked to fetch.
                final String redirectUrl = connection.getHeaderField("Location");
                if (TextUtils.isEmpty(redirectUrl)) {
                    listener.onResultClick(true, url);
                } else {
                    listener.onResultClick(true, redirectUrl);
                }
            } else {
                // Any other status, and any exception, reports failure with the URL of this
                // recursion level, not the first URL.
                listener.onResultClick(false, url);
            }
        } catch (Exception e) {
            listener.onResultClick(false, url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Does nothing for a null or empty list or null adData. Otherwise ShowReportTask runs on the
     * shared pool. The session id is not created here.
     */
    public void reportClicks(final List<String> trackingUrls, final AdData adData, final ClickCallback callback) {
        if (trackingUrls == null || trackingUrls.isEmpty() || adData == null) {
            return;
        }
        getExecutor().execute(new ShowReportTask(this, trackingUrls, adData, callback));
    }

    /**
     * adData must be non-null because both branches read its ad key. The session id is created
     * lazily here so every report in this batch shares it.
     */
    public void dispatchClicks(final List<String> trackingUrls, final AdData adData, final ClickCallback callback) {
        if (trackingUrls == null || trackingUrls.isEmpty()) return;
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = IdGenerator.newId();
        }
        // Mode 1 sends all URLs with retries on one pool thread and calls the callback once. Any
        // other mode rewrites each URL and sends it through TrackingClient, calling the callback
        // once per URL.
        if (ConfigManager.getReportMode() == 1) {
            getExecutor().execute(new ClickReportRunnable(this, trackingUrls, adData, callback));
        } else {
            for (int i = 0; i < trackingUrls.size(); i++) {
                String url = trackingUrls.get(i);
                reportClick(UrlUtils.rewriteUrl(url), adData.getAdKey(), callback);
            }
        }
    }

    public boolean isCooldownStarted() {
        return cooldownStarted;
    }

    protected ExecutorService getExecutor() {
        return executor;
    }

    public String getSessionId() {
        return sessionId;
    }

    public interface ResultListener {
        void onResultClick(boolean b, String url);
    }

    /**
     * In both TrackingCallback and ClickReportRunnable, true means at least one report failed.
     */
    public interface ClickCallback {
        void onComplete(boolean failed);
    }
}
