/*
 * Builds one shared OkHttp client on the first request and hands the same instance to every later
 * caller.
 */
package app.http3;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import config.AppConfig;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class HttpClientFactory {
    private static OkHttpClient client = null;

    public static OkHttpClient createClient(final int connectTimeoutMS, final int readTimeoutMS) {
        // Later calls return the client built by the first call, so their timeout arguments have
        // no effect.
        if (client != null)
            return client;

        synchronized (HttpClientFactory.class) {
            if (client == null) {
                // The write timeout reuses the read value, only HTTP/1.1 is offered, failed
                // connections are not retried automatically, and idle connections are kept for up
                // to ten minutes.
                client = new OkHttpClient.Builder()
                        .connectTimeout(connectTimeoutMS, TimeUnit.MILLISECONDS)
                        .writeTimeout(readTimeoutMS, TimeUnit.MILLISECONDS)
                        .readTimeout(readTimeoutMS, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(false)
                        .protocols(Arrays.asList(Protocol.HTTP_1_1))
                        .connectionPool(new ConnectionPool(AppConfig.getMaxIdleConnections(), 10, TimeUnit.MINUTES))
                        .build();
            }
        }
        return client;
    }
}
