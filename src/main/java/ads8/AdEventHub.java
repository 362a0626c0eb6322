package ads8;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import ads.listeners.AdEventListener;
import adnetwork.AdInstance;

/**
 * The waterfall lists of AdManager2's server config (processWaterfallConfig), one list per name. The network
 * behind them reports through AdEventForwarder; its SDK is not in the tree, so nothing registers the forwarder.
 */
class AdEventHub {

    private static final AdEventHub INSTANCE = new AdEventHub();

    final List<AdInstance> adInstances = new ArrayList<>();
    AdEventListener rewardedAdListener;

    static AdEventHub getInstance() {
        return INSTANCE;
    }

    /** Replaces the named list with the entries of ids (none when ids is null). */
    synchronized void loadWaterfall(JSONArray ids, String name) {
        for (Iterator<AdInstance> it = adInstances.iterator(); it.hasNext(); ) {
            if (it.next().waterfall.equals(name)) {
                it.remove();
            }
        }
        for (int i = 0; ids != null && i < ids.length(); i++) {
            adInstances.add(new AdInstance(ids.optString(i), name));
        }
    }

    void reportEvent(String eventName, String adUnit, String network, String placement) {
        AdManager2.getInstance().reportEvent(eventName, adUnit, network, placement);
    }

    void resetRewardedLoops() {
        AdManager.getInstance().resetRewardedLoops();
    }
}
