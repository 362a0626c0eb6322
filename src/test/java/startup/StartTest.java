package startup;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesInitHelperAndLauncherResumes() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        assertSame(app, AppContextHolder.getContext());

        List<Activity> resumed = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { resumed.add(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        Activity launcher = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        assertTrue(resumed.contains(launcher));
        // the start hands the activity lifecycle to SdkFacade: billing connects for the launcher, Adjust is resumed
        // (here, as the start registers its callbacks on the process's first Application only)
        assertTrue(ads.bridge.GameSdkBridge.isEnabled());
        assertTrue(com.adjust.sdk.Adjust.isResumed());
    }
}
