package san.appreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ad.request.AdData;
import ads.cache.MadsDatabase;
import app.util2.AdEventSender;
import server.LocalServer;
import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {

    private final LocalServer server = LocalServer.getInstance().start();
    private final String url = server.url("/track/install?ad=r1");

    @After
    public void tearDown() {
        MadsDatabase.getInstance().removeTrackUrls(Collections.singletonList(url));
    }

    @Test
    public void packageAddedIsNotedAndStartsTheScheduledReportOfStoredUrls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MadsDatabase.getInstance().insertTrackUrls(new AdData(new JSONObject().put("ad_id", "r1").put("pos_id", "p1")),
                Collections.singletonList(url));

        new AdError().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installed")));

        assertTrue(Pump.until(() -> String.valueOf(AdEventSender.getLocalExtras()).contains("com.example.installed"), 3000));
        assertTrue(Pump.until(() -> !server.requests("/track/install?ad=r1").isEmpty(), 8000));
    }

    @Test
    public void anInstallReachesOneReceiver() {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.once"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added).stream()
                .filter(r -> r instanceof AdError).count());
    }
}
