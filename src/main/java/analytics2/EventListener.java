package analytics2;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import session.SessionListener;
import storage.Storage;
import strings.StringDecoder;

class EventListener implements SessionListener {
    @Override
    public void onSessionPause() {
        Analytics.onPause();
    }

    @Override
    public void onSessionStart() {
        if (Analytics.tracker != null) {
            Analytics.tracker.onFlush();
        }
    }

    @Override
    public void onSessionPeriod(String sessionTime, long from, long to, long period) {
        try {
            Storage.record(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), new HashMap(), (int)period);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try{
            Storage.clear(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        } catch (Exception ignored) {}
        try {
            Map<String,Object> data = new HashMap<>();
            JSONObject log = new JSONObject();
            log.put(StringDecoder.decode(new byte[]{}, ""), sessionTime);
            log.put(StringDecoder.decode(new byte[]{}, ""), from);
            log.put(StringDecoder.decode(new byte[]{}, ""), to);
            log.put(StringDecoder.decode(new byte[]{}, ""), period / 1000.0);
            data.put(StringDecoder.decode(new byte[]{}, ""), log);
            Analytics.trackMapInternal(StringDecoder.decode(new byte[]{}, ""), data, true, false);
            Log.v(Analytics.TAG, StringDecoder.decode(new byte[]{}, "")+(period/1000.0));
        } catch (Exception ignored) {}
    }

    @Override
    public void onSessionEnd(String sessionName, long timeStart, long timeEnd) {

        try {
            Storage.record(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), new HashMap(), (int)timeEnd);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPeriod(String sessionName, long timeStart, String activityName, long activityTimeStart, long activityTimeEnd) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }
}
