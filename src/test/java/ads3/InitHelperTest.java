package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.init.ConsentStore;
import san.layer.ConsentStatus;
import san.layer.MediationNetwork;

/**
 * Mediation adapter init (InitHelper.initialize -> InitAdaptersTask -> AdapterInitializer) and the
 * settings read through the manifest's meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class InitHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void consentOffQueuesNoAdapterInit() throws Exception {
        await(() -> !MediationNetwork.ADCOLONY.version.isEmpty());
        String version = MediationNetwork.ADCOLONY.version;
        MediationNetwork.ADCOLONY.version = "";
        InitHelper.hasAdapters = false;
        ConsentStatus.setConsent(false);
        try {
            InitHelper.initialize(app);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(InitHelper.hasAdapters);
            assertEquals("", MediationNetwork.ADCOLONY.version);
        } finally {
            ConsentStatus.setConsent(true);
            MediationNetwork.ADCOLONY.version = version;
        }
    }

    @Test
    public void keyValuesComeFromManifestMetaDataAndOnlyNonEmptyOnesAreCached() throws Exception {
        assertEquals("game-app", InitHelper.getKeyValue(app, "appid"));

        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        assertEquals("", InitHelper.readCachedValue(app, "com.brivatix.key.later"));
        metaData.putString("com.brivatix.key.later", "first");
        assertEquals("first", InitHelper.getKeyValue(app, "later"));
        metaData.putString("com.brivatix.key.later", "second");
        assertEquals("first", InitHelper.getKeyValue(app, "later"));
    }

    @Test
    public void flagsAreKeyedByDataAndFormatName() {
        InitHelper.setFlag("pos1", AdFormat2.BANNER);
        assertTrue(InitHelper.getFlag("pos1", AdFormat2.BANNER));
        assertFalse(InitHelper.getFlag("pos1", AdFormat2.NATIVE));
        InitHelper.clearFlag("pos1", AdFormat2.BANNER);
        assertFalse(InitHelper.getFlag("pos1", AdFormat2.BANNER));
    }
}
