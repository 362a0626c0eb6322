package analytics2;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import storage.Storage;

class UrlResponseCallback implements Callback {

    final EventReporter reporter;
    final String url;

    UrlResponseCallback(EventReporter reporter, String url) {
        this.reporter = reporter;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        reporter.requesting = false;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        reporter.requesting = false;
        try {
            final String body = response.body().string();
            if (body != null) {
                JSONObject object = new JSONObject(body);
                long errorCode = object.getLong(Strings.StringDecoder.decode(new byte[]{}, ""));
                if (errorCode == 0) {
                    long seqId = object.getJSONObject(Strings.StringDecoder.decode(new byte[]{}, "")).getLong(Strings.StringDecoder.decode(new byte[]{}, ""));
                    reporter.updateSequence(seqId);
                    reporter.configFetched = true;
                    reporter.scheduleFlush();
                    Log.v(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + seqId);
                    return;
                }
                try {
                    Storage.send(AppContext.getContext(), Strings.StringDecoder.decode(new byte[]{}, "") + errorCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Storage.send(AppContext.getContext(), Strings.StringDecoder.decode(new byte[]{}, "") + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reporter.requesting = false;
        }
    }
}
