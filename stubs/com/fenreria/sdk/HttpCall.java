// Stand-in for the AdFly SDK's HTTP call (com.fenreria.sdk, not served): one HttpURLConnection request (raw or
// form POST, or a GET whose body is streamed).
package com.fenreria.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpCall {
    public static final class Response<T> {
        public final int statusCode;
        public final T body;

        Response(int statusCode, T body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    public static final class Builder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private byte[] body;
        private String form;
        private int timeout = 30 * 1000;

        public Builder(String url) {
            this.url = url;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Alternating names and values, sent URL-encoded. */
        public Builder params(String... values) throws UnsupportedEncodingException {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i + 1 < values.length; i += 2) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(values[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(values[i + 1] == null ? "" : values[i + 1], "UTF-8"));
            }
            form = sb.toString();
            return this;
        }

        /** Connect and read timeout in milliseconds. */
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public HttpCall build() {
            return new HttpCall(this);
        }
    }

    private final Builder request;
    private volatile HttpURLConnection connection;

    private HttpCall(Builder request) {
        this.request = request;
    }

    public void cancel() {
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public Response<String> executeRaw() throws IOException {
        return readString(send(request.body, "application/octet-stream"));
    }

    public Response<String> executeForm() throws IOException {
        byte[] form = request.form == null ? new byte[0] : request.form.getBytes(StandardCharsets.UTF_8);
        return readString(send(form, "application/x-www-form-urlencoded"));
    }

    public Response<InputStream> executeStream() throws IOException {
        HttpURLConnection c = send(null, null);
        int code = c.getResponseCode();
        return new Response<>(code, code < 400 ? c.getInputStream() : c.getErrorStream());
    }

    private HttpURLConnection send(byte[] body, String contentType) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
        connection = c;
        c.setConnectTimeout(request.timeout);
        c.setReadTimeout(request.timeout);
        for (Map.Entry<String, String> h : request.headers.entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        return c;
    }

    private static Response<String> readString(HttpURLConnection c) throws IOException {
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = input.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        }
        return new Response<>(code, out.toString("UTF-8"));
    }
}
