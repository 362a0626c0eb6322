package ad.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class ApkDirObserverTest {

    @Test
    public void downloadOfAnExpectedAppIsKeptAsItsFinishedStage() {
        Application app = RuntimeEnvironment.getApplication();
        String dir = app.getCacheDir().getAbsolutePath();
        ApkDirObserver observer = new ApkDirObserver(app, dir);
        observer.startWatching();
        ApkDirObserver.ApkInfo info = new ApkDirObserver.ApkInfo();
        info.packageName = "com.example.download";
        info.filePath = dir + "/game.apk";
        observer.addApkInfo(info);
        EventHub.getInstance().report(info, ReportStage.START_XZ, info.filePath);

        observer.onEvent(256, "game.apk");

        assertTrue(Pump.until(() -> CleanupManager.getStore(app).getPortalConfig("com.example.download", "").state
                == PortalConfig.State.XZ_SUCCESS.getValue(), 5000));
        assertEquals(String.valueOf(ReportStage.XZ_FINISH.getValue()),
                CleanupManager.getStore(app).getPortalConfig("com.example.download", "").getString("stage"));
        observer.stopWatching();
    }
}
