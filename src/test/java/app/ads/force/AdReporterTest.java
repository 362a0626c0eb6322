package app.ads.force;

import static org.junit.Assert.assertEquals;

import ad.request.AdData;
import ad.request.RequestSource;
import ads.cache.MadsDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

    private static JSONObject answer(String posId, String... adIds) throws Exception {
        JSONArray ads = new JSONArray();
        for (String id : adIds) {
            ads.put(new JSONObject().put("ad_id", id).put("bid", "1"));
        }
        return new JSONObject().put("placements", new JSONArray().put(new JSONObject().put("pos_id", posId).put("ads", ads)));
    }

    @Test
    public void anAnswerReplacesThePlacementsAdsAndItsPlayQueue() throws Exception {
        AdReporter.report(answer("101", "a1", "a2"), RequestSource.NORMAL, "r1");
        List<String> stored = new ArrayList<>();
        AdReporter.report(null, answer("101", "a2", "a3"), RequestSource.ADVANCE, "r2", false, stored::addAll);

        assertEquals(Arrays.asList("a2", "a3"), stored);
        List<String> ids = new ArrayList<>();
        for (AdData ad : MadsDatabase.getInstance().listNativeAds("101")) {
            ids.add(ad.getAdId());
        }
        assertEquals(Arrays.asList("a2", "a3"), ids);
        assertEquals("a2", MadsDatabase.getInstance().getAdQueue("101").getAdId());
    }

    @Test
    public void onlyTheAskedPlacementsAreStored() throws Exception {
        AdReporter.report(Arrays.asList("103"), answer("102", "a1"), RequestSource.ADVANCE, "r", true, null);
        assertEquals(0, MadsDatabase.getInstance().listNativeAds("102").size());
    }
}
