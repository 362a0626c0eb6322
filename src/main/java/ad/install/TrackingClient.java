package ad.install;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.attribution.NetworkConfig;
import ads3.TaskExecutor;
import app.util2.IdGenerator;
import logging.LogUtil;

/**
 * Sends tracking URLs (a GET each) off the main thread and tells the listener how it ended.
 */
public class TrackingClient {

    private static final String TAG = "AD.TrackingClient";
    private static volatile TrackingClient instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public interface TrackingListener {
        void onFailed(String errMsg);

        void onSuccess(String response);

        /** The fetch result: "success" or the failure. */
        default void onResult(String result) {
            if ("success".equals(result)) {
                onSuccess(result);
            } else {
                onFailed(result);
            }
        }
    }

    public interface Callback {
        void onComplete(boolean success);
    }

    public interface ReportCallback extends Callback {
    }

    public static TrackingClient getInstance() {
        if (instance == null) {
            synchronized (TrackingClient.class) {
                if (instance == null) {
                    instance = new TrackingClient();
                }
            }
        }
        return instance;
    }

    /** Reports one URL under the session; the listener hears the result on a pool thread. */
    public void trackUrl(Context context, String url, String sessionId, TrackingListener listener) {
        executor.execute(new ResultRunnable(this, sessionId, url, listener));
    }

    /** Reports one URL from the main thread's turn (CallbackTask). */
    static void trackUrl(TrackingClient client, Context context, String url, TrackingListener listener) {
        client.executor.execute(new ResultRunnable(client, null, url, listener));
    }

    /** Reports the URLs (two rounds at most) and tells the callback whether all went through. */
    public void track(List urls, String id, Callback callback) {
        TaskExecutor.getInstance().submit(new ReportUrlTask(this, "Track.Urls", urls, id,
                callback == null ? null : callback::onComplete));
    }

    /** One GET of the url: "success" for an answer below 400, else what went wrong. */
    static String fetchUrl(TrackingClient client, String sessionId, String url) {
        if (TextUtils.isEmpty(url)) {
            return "empty url";
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(NetworkConfig.getTimeout());
            connection.setReadTimeout(NetworkConfig.getTimeout());
            connection.setInstanceFollowRedirects(true);
            String ua = IdGenerator.getUserAgent();
            if (!TextUtils.isEmpty(ua)) {
                connection.setRequestProperty("User-Agent", ua);
            }
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    while (in.read(new byte[1024]) > 0) {
                        // drained so the connection can be reused
                    }
                }
            }
            LogUtil.logDebug(TAG, "#fetchUrl " + code + " " + url + " session " + sessionId);
            return code < 400 ? "success" : "http " + code;
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "#fetchUrl failed " + url + ": " + e);
            return "fail: " + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
