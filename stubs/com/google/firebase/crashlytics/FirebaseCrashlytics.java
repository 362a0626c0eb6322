/*
 * Stand-in for Firebase Crashlytics, which can't be had here: records the non-fatal exceptions and the
 * user id it is handed, and logs them; nothing is sent.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new CopyOnWriteArrayList<>();
    private volatile String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        recorded.add(throwable);
        Log.w("Crashlytics", "non-fatal: " + throwable);
    }

    public void setUserId(String id) {
        userId = id;
    }

    // ---- stand-in only ----

    public List<Throwable> getRecordedExceptions() {
        return recorded;
    }

    public String getUserId() {
        return userId;
    }
}
