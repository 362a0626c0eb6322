package ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.request.AdData;
import ad.request.AdQueue;
import app.ads3.AdState;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MadsDatabaseTest {

    private static AdData ad(String adId, String bid) throws Exception {
        return new AdData(new JSONObject().put("ad_id", adId).put("bid", bid).put("cid", "c" + adId).put("title", adId));
    }

    @Test
    public void storedAdsComeBackFromDbAndAnUpdateReplacesTheRow() throws Exception {
        MadsDatabase db = MadsDatabase.getInstance();
        assertTrue(db.insertMadsAdPairs(Arrays.asList(new Pair<>(ad("a1", "1"), "100"), new Pair<>(ad("a2", "2"), "100"))));
        assertTrue(db.insertMadsAdPairs(Collections.singletonList(new Pair<>(ad("a1", "1"), "100"))));

        List<AdData> ads = db.listNativeAds("100");
        assertEquals(2, ads.size());
        assertTrue(ads.get(0).isFromDB());
        assertEquals("a1", ads.get(0).getAdId());
        assertEquals(0, db.listNativeAds("200").size());

        db.saveAdCids(new JSONArray().put(new JSONObject().put("ad_id", "a2").put("cid", "ca2")));
        assertEquals(1, db.listNativeAds("100").size());
    }

    @Test
    public void showsAndClicksAreCounted() throws Exception {
        MadsDatabase db = MadsDatabase.getInstance();
        AdData a = ad("s1", "1");
        db.insertMadsAdPairs(Collections.singletonList(new Pair<>(a, "110")));
        db.updateShowCount(a);
        db.updateShowCount(a);
        db.updateStatus(a);
        AdData stored = db.listNativeAds("110").get(0);
        assertEquals(2, stored.getShowCount());
        assertEquals(2, stored.getDayShowCount());
        assertEquals(1, stored.getClickCount());
        assertTrue(stored.getLastShowTime() > 0);
    }

    @Test
    public void playQueueMovesOnAfterEachPlay() {
        MadsDatabase db = MadsDatabase.getInstance();
        AdQueue queue = new AdQueue("120", Arrays.asList(new AdQueue.Entry("a1", "1"), new AdQueue.Entry("a2", "2")), 0);
        assertTrue(db.insertNativeAds(Collections.singletonList(queue)));
        AdQueue first = db.getAdQueue("120");
        assertEquals("a1", first.getAdId());
        db.updateNativeAd("120", first);
        assertEquals("a2", db.getAdQueue("120").getAdId());
        db.updateNativeAd("120", db.getAdQueue("120"));
        assertEquals("a1", db.getAdQueue("120").getAdId());
    }

    @Test
    public void trackUrlsAreKeptPerAdUntilRemoved() throws Exception {
        MadsDatabase db = MadsDatabase.getInstance();
        AdData a = ad("t1", "1");
        assertTrue(db.insertTrackUrls(a, Arrays.asList("http://127.0.0.1/t1", "http://127.0.0.1/t2")));
        List<AdState> states = db.listValidTrackUrls(0);
        assertEquals(1, states.size());
        assertEquals(2, states.get(0).getPendingItems().size());
        db.removeTrackUrls(Collections.singletonList("ct1"));
        assertEquals(0, db.listValidTrackUrls(0).size());
    }
}
