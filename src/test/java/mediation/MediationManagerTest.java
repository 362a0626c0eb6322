package mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import analytics2.UserIdProvider;

@RunWith(RobolectricTestRunner.class)
public class MediationManagerTest {

    @Test
    public void initializeStartsTheSdkAndHandsItTheUserIdOnceKnown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        analytics2.AppUtils.putString4(analytics2.AppContext.getContext(), "", "");
        MediationManager.retryCount = 0;
        AppLovinSdk.getInstance(activity).setUserIdentifier(null);

        MediationManager.initialize(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        assertTrue(sdk.isInitialized());
        assertNull(sdk.getUserIdentifier());

        // the uid arrives (the game server login stores it); the 2 s retry hands it to the SDK
        analytics2.AppUtils.putString4(analytics2.AppContext.getContext(), "", "uid-1234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(UserIdProvider.getUid(), sdk.getUserIdentifier());
        assertEquals("uid-1234", sdk.getUserIdentifier());
    }

    @Test
    public void userIdRetryGivesUpAfterEightTries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        analytics2.AppUtils.putString4(analytics2.AppContext.getContext(), "", "");
        AppLovinSdk.getInstance(activity).setUserIdentifier(null);
        MediationManager.retryCount = 0;

        MediationManager.initialize(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(8, MediationManager.retryCount);
        analytics2.AppUtils.putString4(analytics2.AppContext.getContext(), "", "uid-late");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(AppLovinSdk.getInstance(activity).getUserIdentifier());
    }
}
