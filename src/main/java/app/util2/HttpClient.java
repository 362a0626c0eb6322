package app.util2;

import app.http2.HttpClientFactory;
import app.http2.HttpResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP POST through the named client of HttpClientFactory. Headers are sent as they are; a transport failure throws IOException, any status is returned.
 */
public class HttpClient {

    /** POSTs body (JSON unless the headers name another Content-Type). */
    public static HttpResponse post(String tag, String url, Map<String, String> headers, byte[] body,
                                    int connectTimeout, int readTimeout) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        String type = "application/json";
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
                if ("Content-Type".equalsIgnoreCase(e.getKey())) {
                    type = e.getValue();
                }
            }
        }
        builder.post(RequestBody.create(body == null ? new byte[0] : body, MediaType.parse(type)));
        return execute(tag, builder.build(), connectTimeout, readTimeout);
    }

    private static HttpResponse execute(String tag, Request request, int connectTimeout, int readTimeout) throws IOException {
        OkHttpClient client = HttpClientFactory.createClient(tag, tag, false, connectTimeout, readTimeout);
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            return new HttpResponse(response.code(), body == null ? "" : body.string());
        }
    }
}
