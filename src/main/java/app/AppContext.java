package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The context holder of ads8 (AdManager2, AnalyticsReporter): mediation's holder, which AdManager2.startAds
 * fills, seen with the application, the current activity and Firebase Analytics.
 */
public class AppContext extends mediation.AppContext {

    public static Application getContext() {
        Context context = mediation.AppContext.getContext();
        return context instanceof Application ? (Application) context : null;
    }

    public static Activity getCurrentActivity() {
        return getActivity();
    }

    /** Null before the context is set. */
    public static FirebaseAnalytics getAnalytics() {
        Context context = getContext();
        return context == null ? null : FirebaseAnalytics.getInstance(context);
    }
}
