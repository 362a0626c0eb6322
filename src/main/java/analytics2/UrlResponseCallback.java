package analytics2;

import android.util.Log;

import java.io.IOException;

import org.json.JSONObject;

import storage.Storage;

class UrlResponseCallback implements E.w_2 {

    final EventReporter reporter;
    final String url;

    UrlResponseCallback(EventReporter reporter, String url) {
        this.reporter = reporter;
        this.url = url;
    }

    @Override
    public void a(E.A_2 call, IOException e) {
        reporter.requesting = false;
    }

    @Override
    public void a(E.A_2 call, E.m_2 response) throws IOException {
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
