/*
 * Keeps a single process-wide loader that hands out one LoaderManager per position id and caches
 * it in a concurrent map. On a cache miss it searches the JSON array stored under "layer_config"
 * for the element whose "pos_id" matches. If no element matches, or the match has no items, it
 * builds an empty manager instead and seeds numeric ids with one "Mads" slot. Non-transient
 * managers stay cached until evict removes them. Every lookup also asks CloudConfigManager for a
 * background sync, throttled to once a minute.
 */
package san.layer;

import ad.loader.CloudConfigManager;
import ads3.AdSlot;
import ads3.AdFormat2;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util2.AppContextHolder;
import app.util2.Settings2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LayerAdLoader {

    private static volatile LayerAdLoader instance;
    private static HandlerThread bgThread;
    private final Map<String, LoaderManager> layers = new ConcurrentHashMap<>();
    private long lastTriggerTime = 0;

    private LayerAdLoader() {
        try {
            bgThread = new HandlerThread("LayerAdLoader.BgHandlerThread");
            bgThread.start();
        } catch (Throwable e) {
        }
    }

    /**
     * Calls at t=0s and t=30s trigger one sync; a call at t=61s triggers the next.
     */
    private void triggerStartLoad() {
        if (System.currentTimeMillis() - this.lastTriggerTime < 60000L) return;
        this.lastTriggerTime = System.currentTimeMillis();
        CloudConfigManager.getInstance().syncInBackground("start_load");
    }

    /**
     * Returning null for an itemless manager makes getLayer fall back to the default manager.
     */
    private static LoaderManager parseLayer(AdFormat2 placement, JSONObject el) {
        LoaderManager lm = new LoaderManager(placement, el);
        return lm.hasItems() ? lm : null;
    }

    public void evict(String positionId) {
        this.layers.remove(positionId);
    }

    /**
     * The first element with a matching "pos_id" wins. A null or malformed config string throws
     * inside the try and ends as null.
     */
    private static LoaderManager findLayer(String positionId, AdFormat2 placement, String config) {
        try {
            JSONArray jsonArray = new JSONArray(config);
            int length = jsonArray.length();

            for (int i = 0; i < length; ++i) {
                JSONObject el = jsonArray.getJSONObject(i);
                if (TextUtils.equals(positionId, el.optString("pos_id")))
                    return parseLayer(placement, el);
            }
        } catch (Exception sebe) {
        }
        return null;
    }

    public static LayerAdLoader getInstance() {
        if (instance == null) synchronized (LayerAdLoader.class) {
            if (instance == null) instance = new LayerAdLoader();
        }
        return instance;
    }

    @Nullable
    public LoaderManager getLayer(String positionId, AdFormat2 placement) {
        LoaderManager lm;
        if (this.layers.containsKey(positionId)) {
            lm = this.layers.get(positionId);
        } else {
            String layerConfig = Settings2.getString(AppContextHolder.getContext(), "layer_config");
            lm = findLayer(positionId, placement, layerConfig);
            if (lm == null) {
                lm = new LoaderManager(positionId, placement);
                try {
                    // only numeric position ids get a default "Mads" item
                    Integer.valueOf(positionId);
                    AdSlot ni = new AdSlot(positionId, positionId, lm.getUniqueId());
                    ni.setAdFormat(placement);
                    ni.setNetworkId("Mads");
                    lm.addReadyItem(ni);
                } catch (Exception e) {
                }
            }

            // Transient managers are never cached, so they are rebuilt from config on each call.
            if (!lm.isTransient()) {
                this.layers.put(positionId, lm);
            }
        }
        triggerStartLoad();
        return lm;
    }

    public HandlerThread getBgThread() {
        return bgThread;
    }
}
