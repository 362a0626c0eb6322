package ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.unity3d.sdk.core.h_2;

import sdk.cocosbridge.Cocos2dxJsBridge;
import sdk.cocosbridge.CocosJsBridge;

/**
 * The game host as the SDK sees it: whether the game switched the SDK on, the game's resumed activity
 * (tracked from the application's activity callbacks), the placement being shown, and the callback that
 * hands ad events to the game's script (by the engine of the game's activity).
 */
public class AdsHost implements Application.ActivityLifecycleCallbacks {

    private static AdsHost INSTANCE;

    public boolean sdkEnabled;
    private Activity activity;
    private String currentPlacement;
    private final AdCallback cocos2dxCallback = new Cocos2dxJsBridge();
    private final AdCallback cocosCallback = new CocosJsBridge();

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

    public AdCallback getCallback() {
        return activity instanceof CocosActivity ? cocosCallback : cocos2dxCallback;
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
