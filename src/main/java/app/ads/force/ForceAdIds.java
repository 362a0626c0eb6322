/*
 * Lazily created singleton that keeps a list of ids per placement and a call counter per
 * placement. It builds a request JSON carrying the next id in round-robin order. The lists start
 * from a built-in table and can be replaced wholesale with setIdGroups, while the counters carry
 * over.
 */
package app.ads.force;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForceAdIds {

    private static volatile ForceAdIds instance;
    private final Map<String, List<Integer>> idGroups = new HashMap<>();
    private final Map<String, Integer> callCounts = new HashMap<>();

    private ForceAdIds() {
        initIdGroups();
    }

    // Rotates through the ids configured for the placement, one per call.
    private int nextAdId(String placementId) {
        try {
            // An unknown placement gets an empty list, so it yields 0 without touching the
            // counter.
            List<Integer> group = idGroups.containsKey(placementId) ? idGroups.get(placementId) : new ArrayList<>();
            if (group.isEmpty()) return 0;
            int size = group.size();
            int index = currentIndex(placementId);
            // The count grows by one per call and the modulo picks the slot. With four ids,
            // successive calls return slots 0, 1, 2, 3, then 0 again.
            callCounts.put(placementId, index + 1);
            return group.get(index % size);
        } catch (Exception e) {
            LogUtil.logDebug("ForceRequestManager", "getForceAdId error : " + e.getMessage());
            return 0;
        }
    }

    /**
     * Double-checked locking on the class with a volatile field, so only one instance is built
     * across threads.
     */
    public static ForceAdIds getInstance() {
        if (instance == null) {
            synchronized (ForceAdIds.class) {
                if (instance == null) {
                    instance = new ForceAdIds();
                }
            }
        }
        return instance;
    }

    private int currentIndex(String placementId) {
        if (!callCounts.containsKey(placementId)) {
            callCounts.put(placementId, 0);
        }
        return callCounts.get(placementId);
    }

    private void initIdGroups() {
        idGroups.put("1131", new ArrayList<>(Arrays.asList(4943)));
        idGroups.put("1130", new ArrayList<>(Arrays.asList(4943)));
        idGroups.put("1133", new ArrayList<>(Arrays.asList(
                4946,
                4945,
                4937,
                4956
        )));
        idGroups.put("1132", new ArrayList<>(Arrays.asList(4939, 4938)));
        idGroups.put("1152", new ArrayList<>(Arrays.asList(4980, 4981, 4982)));
    }

    public void setIdGroups(Map<String, List<Integer>> idGroups) {
        // Counters are not reset, so a placement resumes at its old count modulo the new list's
        // size.
        this.idGroups.clear();
        this.idGroups.putAll(idGroups);
    }

    public JSONObject buildRequestJson(String placementId) throws JSONException {
        int pid = nextAdId(placementId);

        JSONObject config = new JSONObject();

        // The result looks like {"aids":[id],"pos_id":0}, with id 0 when the placement has no ids.
        JSONArray aids = new JSONArray();
        aids.put(pid);
        config.put("aids", aids);
        config.put("pos_id", 0);
        return config;
    }

}
