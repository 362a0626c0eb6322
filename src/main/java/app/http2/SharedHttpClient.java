/*
 * Holds one OkHttpClient built with HttpDnsResolver and AdEventHub. Other factories derive their
 * clients from it. The nested holder delays building it until the first getInstance call.
 */
package app.http2;

import okhttp3.OkHttpClient;

public class SharedHttpClient {
    public final OkHttpClient client;

    private SharedHttpClient() {
        client = new OkHttpClient.Builder()
                .dns(new HttpDnsResolver())
                .eventListener(new AdEventHub())
                .build();
    }

    public static SharedHttpClient getInstance() {
        return Holder.INSTANCE;
    }

    static class Holder {
        private static final SharedHttpClient INSTANCE = new SharedHttpClient();
    }
}
