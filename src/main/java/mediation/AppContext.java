package mediation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Context holder of the mediation part: the application context, a main-looper handler for the retry and
 * reload tasks, and the activity the ads load for (the one handed in, then the last one started or resumed).
 */
public class AppContext {

    private static Context context;
    private static Activity activity;
    private static Handler handler;
    private static boolean tracking;

    public static synchronized void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (!tracking && context instanceof Application) {
            tracking = true;
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            activity = a;
        }

        @Override
        public void onActivityStarted(Activity a) {
            activity = a;
        }

        @Override
        public void onActivityResumed(Activity a) {
            activity = a;
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (activity == a) {
                activity = null;
            }
        }
    }
}
