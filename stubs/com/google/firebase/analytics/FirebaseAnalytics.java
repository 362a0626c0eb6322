/* Stand-in for Firebase Analytics, which can't be had here: records the events it is handed, and logs them. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<String> names = new CopyOnWriteArrayList<>();
    private final List<Bundle> params = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle bundle) {
        names.add(name);
        params.add(bundle == null ? new Bundle() : new Bundle(bundle));
        Log.i("FirebaseAnalytics", "event " + name + " " + bundle);
    }

    // ---- stand-in only ----

    public List<String> getEventNames() {
        return names;
    }

    public List<Bundle> getEventParams() {
        return params;
    }
}
