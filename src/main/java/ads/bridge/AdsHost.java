package ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.unity3d.sdk.core.h_2;

/**
 * The game host as the SDK sees it: whether the game switched the SDK on, the game's resumed activity
 * (tracked from the application's activity callbacks) and the placement being shown.
 */
public class AdsHost implements Application.ActivityLifecycleCallbacks {

    private static AdsHost INSTANCE;

    public boolean sdkEnabled;
    private Activity activity;
    private String currentPlacement;

    public static synchronized AdsHost getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdsHost();
            ((Application) h_2.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(INSTANCE);
        }
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getCurrentPlacement() {
        return currentPlacement;
    }

    public void setCurrentPlacement(String placement) {
        this.currentPlacement = placement;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        activity = a;
    }

    @Override
    public void onActivityStarted(Activity a) {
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
