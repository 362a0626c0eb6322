package ads.vast2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ad.source.SourceManager;
import app.util2.AdCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import server.LocalServer;
import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class VastLoaderTest {

    @Test
    public void theSdksMediaPreloadFillsTheSourceCacheAndLoadVastAnswersFromIt() throws Exception {
        byte[] media = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        LocalServer server = LocalServer.getInstance().start();
        server.route("/media/ad.mp4", request -> new MockResponse().setBody(new Buffer().write(media)));
        String url = server.url("/media/ad.mp4");

        AdCacheUtils.preloadMedia(url);
        assertTrue(Pump.until(() -> SourceManager.isCached(url), 10000));

        VastLoader loader = new VastLoader(RuntimeEnvironment.getApplication());
        loader.setUrl(url);
        String[] cached = {null};
        try {
            loader.loadVast(new LoadCallback() {
                public void onSuccess(String u, String filePath, long result) { cached[0] = filePath; }
                public void onFailure(String u, LoadError loadError) { fail("loaded from the cache"); }
            }, "reward", "a1", 1L);
            fail("the log tag is a hidden string");
        } catch (StringIndexOutOfBoundsException hiddenString) {
            // the in-file decoder stops on its emptied table right after the callback
        }
        assertEquals(SourceManager.getCachePath(url), cached[0]);
        assertArrayEquals(media, Files.readAllBytes(new File(cached[0]).toPath()));
    }
}
