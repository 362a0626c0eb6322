package ad.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ad.report2.AdFunnelStats;
import ads3.AdFormat2;
import app.event.EventGrouper;
import app.event.EventRow;
import app.event.EventStore;
import app.util2.AppContextHolder;
import app.util2.Settings2;
import san.layer.LoaderManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Funnel stats: report -> melnenia.StatsHelper -> StatsManager -> its listener (Logger2) -> the
 * event store, and the self-check report read back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class FunnelStatsTest {

    private static List<EventRow> awaitRows(String name, int count) throws InterruptedException {
        List<EventRow> rows = EventStore.getInstance().queryEvents("100", new String[]{name});
        for (int i = 0; i < 200 && rows.size() < count; i++) {
            Thread.sleep(20);
            rows = EventStore.getInstance().queryEvents("100", new String[]{name});
        }
        return rows;
    }

    @Test
    public void funnelEventsReachTheStatsStore() throws Exception {
        Context app = AppContextHolder.getContext();
        AdFunnelStats.reportAdNotifyException(app, "fs_p", "fs_p", new IllegalStateException("boom"));

        EventRow row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            for (EventRow r : awaitRows("ERR_AdNotifyException", 1)) {
                if (r.payload.getString("group_id").equals("fs_p")) {
                    row = r;
                }
            }
        }
        assertTrue(row.payload.getString("err_stack").startsWith("boom"));
    }

    @Test
    public void requestStatsShowUpInTheSelfCheckReport() throws Exception {
        LoaderManager loader = new LoaderManager("rs_p", AdFormat2.INTERSTITIAL);
        ReportManager.reportRequestStats(loader);
        awaitRows("AD_RequestHandle_S", 1);

        List<EventGrouper> groups = ReportManager.getReportList("pid");
        boolean found = false;
        for (EventGrouper group : groups) {
            if (group.groupBy.equals("pid_rs_p")) {
                found = true;
                assertEquals(loader.getUniqueId(), group.events.get(0).requestId);
            }
        }
        assertTrue(found);
    }

    @Test
    public void requestStatsOfAConfiguredLayerNameItsAdType() throws Exception {
        // a layer built from layer_config, as LayerAdLoader builds it
        LoaderManager loader = new LoaderManager(AdFormat2.INTERSTITIAL, new JSONObject().put("pos_id", "rs_c"));
        ReportManager.reportRequestStats(loader);

        String adType = null;
        for (int i = 0; i < 200 && adType == null; i++) {
            for (EventRow row : awaitRows("AD_RequestHandle_S", 1)) {
                if (row.payload.toString().contains("rs_c")) {
                    adType = row.payload.optString("ad_type", "none");
                }
            }
        }
        assertEquals(AdFormat2.INTERSTITIAL.getName(), adType);
    }

    @Test
    public void statsSwitchedOffRecordNothing() throws Exception {
        Context app = AppContextHolder.getContext();
        Settings2.putString(app, "san_stats_enable", "false");
        AdFunnelStats.reportAdNotifyException(app, "off_p", "off_p", new IllegalStateException("boom"));
        Settings2.putString(app, "san_stats_enable", "true");
        AdFunnelStats.reportAdNotifyException(app, "on_p", "on_p", new IllegalStateException("boom"));

        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 200 && !ids.contains("on_p"); i++) {
            ids.clear();
            for (EventRow row : awaitRows("ERR_AdNotifyException", 1)) {
                ids.add(row.payload.getString("group_id"));
            }
        }
        assertTrue(ids.contains("on_p"));
        assertFalse(ids.contains("off_p"));
    }
}
