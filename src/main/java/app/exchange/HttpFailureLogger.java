/*
 * OkHttp callback that only logs the outcome of a request. A transport failure logs the
 * IOException message at verbose level. Any HTTP response, including a non-2xx status, counts as
 * delivered and logs a fixed line without reading the body.
 */
package app.exchange;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import util.Strings;

class HttpFailureLogger implements Callback {
    final LinkHandler handler;

    HttpFailureLogger(LinkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, "") + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""));
    }
}
