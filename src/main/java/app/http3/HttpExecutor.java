/*
 * Contract for an HTTP executor: a caller gets a RequestRecord from newRequest, adds headers to it
 * and passes it to execute, which returns an HttpResponse exposing status, body stream, headers
 * and length.
 */
package app.http3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface HttpExecutor {
    public int getCode();

    public HttpResponse execute(final RequestRecord rec) throws java.io.IOException;

    public RequestRecord newRequest(String url);

    public abstract class HttpResponse {
        public abstract int getStatusCode();

        public abstract java.io.InputStream getBody() throws java.io.IOException;

        public abstract String getHeader(String n);

        public abstract long getContentLength();

        protected Map<String, String> headers;
    }

    public abstract class RequestRecord {
        public abstract void onStart();

        /**
         * Headers are kept as an ordered list of pairs, so duplicate names are retained in the
         * order they were added.
         */
        private List<android.util.Pair<String, String>> headers = new ArrayList<>();

        // http头
        public final void addHeader(final String n, final String v) {
            headers.add(new android.util.Pair<>(n, v));
        }

        // 耗时
        public final android.util.Pair<Long, Long> getTiming() {
            return new android.util.Pair<>(startTime, endTime);
        }

        public final void setTiming(final long t1, final long t2) {
            this.startTime = t1;
            this.endTime = t2;
        }

        /**
         * Both times stay -1 until setTiming is called, so getTiming returns (-1, -1) for a
         * request that was never timed.
         */
        private long startTime = -1;
        private long endTime = -1;

        public final java.util.List<android.util.Pair<String, String>> getHeaders() {
            return headers;
        }
    }
}
