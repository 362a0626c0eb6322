/*
 * Keeps a per-URL history of race weights, persisted as JSON, and starts races that pick which of
 * several URLs to connect to. A single lazily created instance loads the history when it is built.
 * startRace picks an InitialRace or a StaggeredRace by elapsed time; the race reads summed weights
 * to order candidates and appends one new weight entry per URL, and the race listeners later call
 * saveWeights. onResult and onFailure pass the outcome to the caller's callback, but only while
 * that race is still the current one.
 */
package app.socket.race;

import androidx.collection.ArrayMap;

import analytics2.AppLogger;
import okhttp3.Response;
import app.util.AppUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaceManager {
    private static RaceManager INSTANCE;

    private static String TAG = "";
    private static final int MAX_WEIGHTS_PER_URL = 10;
    // refresh nodes sort each 5 min
    private static final long REFRESH_INTERVAL_MS = 5 * 60 * 1000;

    /**
     * Set in the constructor and again on each timed InitialRace; startRace compares it against
     * REFRESH_INTERVAL_MS.
     */
    private long lastRaceTime = 0L;
    private boolean firstRace = true;

    String[] urls;
    // state holder
    private final Map<String, List<Weight>> weights = new ArrayMap<>();
    private Race race;
    private RaceCallback callback;

    static {
        TAG = Strings.StringDecoder.decode(new byte[]{}, "");
    }

    public interface RaceCallback {
        void onResult(RaceSocket webSocket, Response response);

        void onAllFailed();
    }

    protected RaceManager() {
        lastRaceTime = System.currentTimeMillis();
        loadWeights();
    }

    private void loadWeights() {
        String json = AppUtils.loadString(com.unity3d.sdk.core.h_2.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), "");
        // If the stored text is not a JSON object, the exception is caught and printed, and the
        // history stays empty.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String url = keys.next();
                List<Weight> weights = new LinkedList<>();
                // The list is stored before the array is read, so a URL whose value is not an
                // array still gets an empty history.
                this.weights.put(url, weights);

                JSONArray jsonArray = jsonObject.optJSONArray(url);
                if (jsonArray == null) continue;

                for (int i = 0; i < jsonArray.length(); i++) {
                    Weight weight = new Weight();
                    // Entries that cannot be read as an int load as 0.
                    weight.weight = jsonArray.optInt(i, 0);
                    weights.add(weight);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static RaceManager getInstance() {
        if (INSTANCE == null)
            INSTANCE = new RaceManager();
        return INSTANCE;
    }

    public void init() {
    }

    public void saveWeights() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Each URL maps to its weights in list order, oldest first: the same shape that
            // loadWeights reads back.
            for (Map.Entry<String, List<Weight>> entry : weights.entrySet()) {
                String url = entry.getKey();
                JSONArray jsonArray = new JSONArray();
                for (Weight value : entry.getValue()) {
                    jsonArray.put(value.weight);
                }
                jsonObject.put(url, jsonArray);
            }
            String json = jsonObject.toString();
            AppUtils.saveString(com.unity3d.sdk.core.h_2.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startRace(String[] urls, RaceCallback callback) {
        this.callback = callback;
        this.urls = urls;

        // The first call always races every URL at once. Later calls rerun a full race only when
        // more than five minutes have passed since lastRaceTime, and otherwise try URLs one by
        // one.
        if (firstRace) {
            firstRace = false;
            race = new InitialRace(this);
        } else {
            // Example: with lastRaceTime at minute 0, a call at minute 3 gets a StaggeredRace,
            // while a call at minute 6 gets an InitialRace and resets lastRaceTime to minute 6.
            if (System.currentTimeMillis() - lastRaceTime > REFRESH_INTERVAL_MS) {
                race = new InitialRace(this);
                lastRaceTime = System.currentTimeMillis();
            } else
                race = new StaggeredRace(this);
        }
        // Once race is replaced, onResult and onFailure ignore any report from the previous race.
        race.connection();
    }

    Weight addWeight(String url) {
        Weight weight = new Weight();
        List<Weight> weights;
        if (!this.weights.containsKey(url)) {
            weights = new LinkedList<>();
            this.weights.put(url, weights);
        } else {
            weights = this.weights.get(url);
        }
        weights.add(weight);
        // Entries are appended at the end, so index 0 is the oldest: adding an 11th entry drops
        // the first and keeps 10.
        if (weights.size() > MAX_WEIGHTS_PER_URL) {
            // remove the oldest
            weights.remove(0);
        }
        return weight;
    }

    /**
     * Sums the URL's stored history, skipping null entries; an unknown URL scores 0.
     */
    public int totalWeight(String url) {
        if (!this.weights.containsKey(url)) return 0;
        List<Weight> weights = this.weights.get(url);
        if (weights == null) return 0;

        int score = 0;
        for (Weight weight : weights) {
            if (weight == null) continue;
            score += weight.weight;
        }
        return score;
    }

    public void onResult(Race race, RaceSocket webSocket, Response response) {
        if (this.race != race) return;

        // Expects race.winner to be set already, which both race listeners do before they call
        // this.
        AppLogger.debug(TAG, race.getName() + Strings.StringDecoder.decode(new byte[]{}, "") + race.winner.url);

        if (callback != null) {
            callback.onResult(webSocket, response);
        }
    }

    public void onFailure(Race race) {
        if (this.race != race) return;
        if (callback != null) {
            callback.onAllFailed();
        }
    }

    /**
     * The same Weight object sits in the URL's history list and in a candidate's weightHolder, so
     * setWeight changes the history entry in place, ready for saveWeights.
     */
    public static class Weight {
        public int weight;

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
