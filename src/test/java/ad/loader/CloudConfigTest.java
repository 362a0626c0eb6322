package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ads.capping.AdCapping;
import app.util2.AppContextHolder;
import app.util2.Settings2;
import server.ConfigServer;
import server.LocalServer;
import server.Pump;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud-config pull, from the start (CloudConfigManager.init in startup.InitHelper). */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {

    @Test
    public void pullStoresTheConfigWhereTheSdkReadsItAndKeepsItWhileFresh() throws Exception {
        // the program's context (the start hands it to AppContextHolder)
        Context app = AppContextHolder.getContext();
        String layers = new JSONArray().put(new JSONObject().put("pos_id", "cfg_p")).toString();
        String controls = new JSONArray().put(new JSONObject().put("pid", "cfg_p").put("p_c_s_d", 0)).toString();
        ConfigServer.getInstance().setConfig(new JSONObject().put("config_version", "cfg1")
                .put("update_interval", 7200).put("layer_config", layers)
                .put("common_config", new JSONObject().put("AD_C", controls).toString()));
        int before = LocalServer.getInstance().requests(ConfigServer.PATH).size();

        assertTrue(Pump.pullConfig(app));

        assertEquals(before + 1, LocalServer.getInstance().requests(ConfigServer.PATH).size());
        assertEquals("cfg1", CloudConfigManager.getConfigVersion());
        assertEquals(layers, Settings2.getString(app, CloudConfigManager.KEY_LAYER_CONFIG));
        assertTrue(AdCapping.isPlaceOutOfCap(app, "cfg_p", false));
        // the cache time read back through the settings is the one the pull wrote
        assertTrue(Settings2.getLong(app, CloudConfigManager.KEY_CACHE_DATA_TIME, 0) > 0);
        assertFalse(CloudConfigManager.getInstance().sync(app, "test"));
        assertEquals(before + 1, LocalServer.getInstance().requests(ConfigServer.PATH).size());
    }
}
