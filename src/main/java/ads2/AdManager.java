/*
 * Keeps placement configs parsed from a JSON array and, for each placement id, an ordered list of
 * AdController instances built from its network entries, all held by one eager singleton.
 * loadConfig must run first: it fills placements and loadersByPlacement, attaches ChainCallback
 * listeners and resets counts when online. show clears each loader's load state, then
 * showAdInternal walks the placement's loaders in config order, gated by a per-placement count
 * limit and a minimum number of seconds since a timestamp stored through AppUtils. stopPlacement
 * calls saveLastShown on loaded ads, and resumePlacement calls load on icon ads.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.reward.AdController;
import ad.reward.AdLoader;
import codec.Strings;
import config.PlacementConfig;
import ads.placement.AbstractPlacementAd;
import ads.placement.BannerAd;
import ads.placement.FullScreenVideoAd;
import ads.placement.IconAd;
import ads.placement.InterstitialAd2;
import ads.placement.RewardedVideoAd2;
import sdk.AdSdk;
import app.util.AppUtils;

public class AdManager {

    /**
     * Log tag passed to every Log.v call in this class.
     */
    private final String TAG = Strings.decode(new byte[]{}, "");
    /**
     * Created when the class loads; the private constructor makes getInstance the only way to
     * reach it.
     */
    private static final AdManager instance = new AdManager();
    /**
     * These four hold only the loader most recently built of their kind during loadConfig, since
     * each matching network overwrites them; fallbackLoader is shared by the banner and
     * interstitial branches.
     */
    private AdController primaryLoader = null;
    private AdController rewardLoader = null;
    private AdController fallbackLoader = null;
    private AdController secondaryLoader = null;
    /**
     * Replaced by loadConfig only when it gets a non-empty array; otherwise the previous configs
     * stay.
     */
    private List<PlacementConfig> placements = null;
    /**
     * Maps a placement id to its loaders in config order, which is the order showAdInternal tries
     * them.
     */
    private Map<String, List<AdController>> loadersByPlacement = null;
    /**
     * Keyed by each loader's own placement id, created lazily by registerListener and emptied on
     * every config reload.
     */
    private Map<String, AdLoader> placementListeners = null;

    /**
     * placementListeners stays null until the first registerListener call.
     */
    private AdManager() {
        placements = new ArrayList<PlacementConfig>();
        loadersByPlacement = new HashMap<String, List<AdController>>();
    }

    /**
     * Sets updateLoadState(true, false) on every AbstractPlacementAd loader of the placement;
     * other loaders are untouched. The lookup uses the exact key, so a placement name that differs
     * only in case finds nothing and nothing is reset.
     */
    private void resetPlacement(String placement) {
        if (loadersByPlacement != null && loadersByPlacement.size() > 0) {
            List<AdController> loaders = loadersByPlacement.get(placement);
            if (loaders != null && loaders.size() > 0) {
                for (int i = 0; i < loaders.size(); i++) {
                    AdController adLoader = loaders.get(i);
                    if (adLoader instanceof AbstractPlacementAd) {
                        ((AbstractPlacementAd) adLoader).updateLoadState(true, false);//重置数据
                    }
                }
            }
        }
    }

    /**
     * Only the first loader seen for a given placement id gets a ChainCallback; a later loader
     * with the same id keeps whatever listener it had.
     */
    private void registerListener(AdController loader) {
        if (loader == null)
            return;
        if (placementListeners == null) {
            placementListeners = new HashMap<>();
        }
        if (loader instanceof AbstractPlacementAd) {
            AbstractPlacementAd ad = (AbstractPlacementAd) loader;
            String loaderName = ad.getPlacementId();
            if (!placementListeners.containsKey(loaderName)) {
                ChainCallback responsiveness = new ChainCallback(this, loader);
                ad.setListener(responsiveness);
                placementListeners.put(loaderName, responsiveness);
            }
        }
    }

    /**
     * Loaders that are not AbstractPlacementAd count as loaded, so they are never skipped on this
     * check.
     */
    private boolean isLoadSuccess2(AdController adLoader) {//判断广告是否加载成功
        if (adLoader instanceof AbstractPlacementAd) {
            return ((AbstractPlacementAd) adLoader).isLoadSuccess();
        }
        return true;
    }

    /**
     * Finds the config whose id matches placement ignoring case, applies the time gate and count
     * limit, then shows the first ready loader. With refresh true the time gate is bypassed. Each
     * rejection only writes a log line; nothing is thrown or returned.
     */
    final void showAdInternal(Activity activity, String placement, int cornerX, int cornerY, int width, int height, boolean refresh) {
        // TextUtils.isEmpty also covers null, so a null placement takes the final log branch.
        if (!TextUtils.isEmpty(placement) && !TextUtils.equals(placement, Strings.decode(new byte[]{}, ""))) {
            if (placements != null && placements.size() > 0) {
                boolean isExist = false;
                Iterator<PlacementConfig> iterator = placements.iterator();
                // A successful pass does not break, so later configs whose id also matches
                // ignoring case are processed as well; only the too-soon and empty-map branches
                // end the scan.
                while (true) {
                    if (!iterator.hasNext())
                        break;
                    PlacementConfig placementConfig = iterator.next();
                    String id = placementConfig.getId();
                    if (placement.equalsIgnoreCase(id)) {
                        isExist = true;
                        int countLimit = placementConfig.getCountLimit();
                        int loopLimit = placementConfig.getLoopLimit();
                        // The stored timestamp defaults to 0, so a placement never recorded yields
                        // a very large elapsed time and passes the gate.
                        String key = Strings.decode(new byte[]{}, "") + id;
                        long longValue = AppUtils.loadLong(AdSdk.getContext(), key, 0L);
                        // Whole seconds since the stored time. Example: stored 10,000 ms ago gives
                        // tm = 10; with loopLimit 30 the ad is skipped unless refresh is true. A
                        // missing loop limit parses to -1, which any non-negative tm passes.
                        long tm = (System.currentTimeMillis() - longValue) / 1000L;
                        // 距上次展示的秒数不足且非强制刷新时不展示
                        if (tm >= loopLimit || refresh) {
                            // An empty loader map ends the config scan at once.
                            if (loadersByPlacement != null && loadersByPlacement.size() != 0) {
                                List<AdController> loaders = loadersByPlacement.get(id);
                                if (loaders != null && loaders.size() > 0) {
                                    Activity currentActivity = null;
                                    boolean hasDisplay = false;
                                    int loadedCount = 0;
                                    // Stops at the first loader whose ad is already loaded,
                                    // keeping its activity; until then it adds up the shown counts
                                    // of the loaders before it.
                                    Iterator<AdController> iterator2 = loaders.iterator();
                                    while (true) {
                                        if (!iterator2.hasNext()) {
                                            break;
                                        }

                                        AdController adLoader = iterator2.next();
                                        if (adLoader.isAdLoaded()) {
                                            hasDisplay = true;
                                            currentActivity = adLoader.getCurrentActivity();
                                            break;
                                        }

                                        loadedCount += adLoader.getShownCount();
                                    }

                                    int size;
                                    AdController adLoader3;
                                    // Shows only when nothing is displayed and the summed shown
                                    // count is under the limit, with -1 meaning no limit. Example:
                                    // countLimit 3 and shown counts 1 and 2 give loadedCount 3,
                                    // which is not under 3, so nothing is shown.
                                    if ((loadedCount < countLimit || countLimit == -1) && !hasDisplay) {
                                        boolean resetLoop = false;
                                        size = loaders.size();

                                        // Tries loaders in config order and shows the first that
                                        // passes isLoadSuccess2 and is ready; the break keeps it
                                        // to one ad per call.
                                        for (int i = 0; i < size; ++i) {
                                            adLoader3 = loaders.get(i);
                                            if (isLoadSuccess2(adLoader3)) {

                                                if (adLoader3.isAdReady()) {
                                                    int lastIndex = size - 1;
                                                    // Showing the last loader while it is near its limit
                                                    // marks the whole list for a loop reset after this
                                                    // show.
                                                    if (adLoader3.isNearLimit() && i == lastIndex) {
                                                        resetLoop = true;
                                                    }

                                                    adLoader3.onPlacementShown(activity, cornerX, cornerY, width, height);
                                                    break;
                                                }

                                                // A loaded but not ready loader asks for a reset
                                                // when it is not limited, or when it is the last in
                                                // the list.
                                                if (!adLoader3.isLimited() || i == size - 1) {
                                                    resetLoop = true;
                                                }
                                            }
                                        }

                                        // Resets every loader's loop count and re-enables looping,
                                        // not just the one that asked.
                                        if (resetLoop) {
                                            for (int i = 0; i < loaders.size(); ++i) {
                                                loaders.get(i).resetLoopCount();
                                                loaders.get(i).setLoopEnabled(true);
                                            }
                                        }
                                    } else if (hasDisplay && currentActivity != null) {
                                        stopPlacement(id);
                                        showAdInternal(activity, placement, cornerX, cornerY, width, height, true);
                                    } else {
                                        // Reached when the count limit is used up, or a loaded ad
                                        // has no activity.
                                        Log.v(TAG, Strings.decode(new byte[]{}, "") + id);
                                    }
                                }
                            } else {
                                break;
                            }
                        } else {
                            // Too soon since the stored time and not a refresh: logs and ends the
                            // config scan.
                            Log.v(TAG, Strings.decode(new byte[]{}, "") + id);
                            break;
                        }
                    }
                }
                // No config id matched placement, even ignoring case.
                if (!isExist) {
                    Log.v(TAG, Strings.decode(new byte[]{}, ""));
                }
            } else {
                Log.v(TAG, Strings.decode(new byte[]{}, ""));
            }
        } else {
            Log.v(TAG, Strings.decode(new byte[]{}, ""));
        }
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Delegates to AdSdk; loadConfig uses it to decide whether counts are reset.
     */
    private boolean isConnected() {
        return AdSdk.isConnected();
    }

    /**
     * Emptied on every reload so registerListener builds fresh callbacks for the new loaders
     * instead of skipping their ids.
     */
    private void clearListeners() {
        if (placementListeners != null) {
            placementListeners.clear();
        }
    }

    /**
     * A name that matches only ignoring case sets exit, which suppresses the log, but the
     * saveLastShown step runs only for an exact match. Loaders whose ad is not loaded are left
     * alone.
     */
    public void stopPlacement(String placement) {
        if (!TextUtils.isEmpty(placement) && !TextUtils.equals(placement, Strings.decode(new byte[]{}, ""))) {
            if (this.placements != null && this.placements.size() > 0) {
                boolean exit = false;
                for (PlacementConfig placementConfig : placements) {
                    String id = placementConfig.getId();
                    if (placement.equalsIgnoreCase(id)) {
                        exit = true;
                        if (TextUtils.equals(placement, id)) {
                            List<AdController> loaders = loadersByPlacement.get(id);
                            if (loaders != null && loaders.size() > 0) {
                                for (AdController adLoader : loaders) {
                                    if (adLoader.isAdLoaded()) {
                                        adLoader.saveLastShown();
                                    }
                                }
                            }
                        }
                    }

                }
                if (!exit) {
                    Log.v(TAG, Strings.decode(new byte[]{}, ""));
                }
            }
        } else {
            Log.v(TAG, Strings.decode(new byte[]{}, ""));
        }
    }

    /**
     * Same matching rule as stopPlacement; only IconAd loaders are asked to load again, all other
     * kinds are skipped.
     */
    public void resumePlacement(String placement) {
        if (!TextUtils.isEmpty(placement) && !TextUtils.equals(placement, Strings.decode(new byte[]{}, ""))) {
            if (this.placements != null && this.placements.size() > 0) {
                boolean exit = false;
                for (PlacementConfig placementConfig : placements) {
                    String id = placementConfig.getId();
                    if (placement.equalsIgnoreCase(id)) {
                        exit = true;
                        if (TextUtils.equals(placement, id)) {
                            List<AdController> loaders = loadersByPlacement.get(id);
                            if (loaders != null && loaders.size() > 0) {
                                for (AdController adLoader : loaders) {
                                    if (adLoader instanceof IconAd) {
                                        ((IconAd) adLoader).load();
                                    }
                                }
                            }
                        }
                    }
                }
                if (!exit) {
                    Log.v(TAG, Strings.decode(new byte[]{}, ""));
                }
            }
        } else {
            Log.v(TAG, Strings.decode(new byte[]{}, ""));
        }
    }

    /**
     * Parses each placement and its networks into PlacementConfig, rebuilds the loaders per
     * placement, then resets their counts if online. Call it before show, since with no placements
     * every show only logs.
     */
    public void loadConfig(JSONArray configArray) {
        Log.v(this.TAG, Strings.decode(new byte[]{}, ""));
        // A null or empty array leaves the previous placements and loaders in place.
        if (configArray != null && configArray.length() > 0) {
            this.placements.clear();
            int m = 0;
            for (int n = configArray.length(); m < n; ++m) {
                // optJSONObject gives null for a non-object entry; the following opt then throws,
                // the catch below logs it and that placement is skipped.
                JSONObject object = configArray.optJSONObject(m);
                PlacementConfig placement = new PlacementConfig();
                try {
                    // A non-string id throws ClassCastException here, which also skips the whole
                    // placement.
                    String id = (String) object.opt(Strings.decode(new byte[]{}, ""));
                    Object findCountTag = object.opt(Strings.decode(new byte[]{}, ""));
                    // Counts are parsed through Double, so "3.7" becomes 3 and "5" becomes 5; a
                    // missing or non-numeric value stays -1.
                    int findCount = -1;
                    if (findCountTag != null) {
                        String strValue = findCountTag.toString();
                        try {
                            findCount = (int) Double.parseDouble(strValue);
                        } catch (Exception exception) {
                            findCount = -1;
                        }
                    }
                    Object loopCountTag = object.opt(Strings.decode(new byte[]{}, ""));
                    int loopCount = -1;
                    if (loopCountTag != null) {
                        String loopCountStr = loopCountTag.toString();
                        try {
                            loopCount = (int) Double.parseDouble(loopCountStr);
                        } catch (Exception exception) {
                            loopCount = -1;
                        }
                    }

                    // A placement with no networks array, or an empty one, is never added to
                    // placements.
                    JSONArray networks = object.optJSONArray(Strings.decode(new byte[]{}, ""));
                    if (networks != null && networks.length() > 0) {
                        List<PlacementConfig.NetworkConfig> networkConfigs = new ArrayList<>();
                        for (int i = 0; i < networks.length(); ++i) {
                            PlacementConfig.NetworkConfig network = new PlacementConfig.NetworkConfig();

                            // The per-network try means one bad entry is dropped while the others
                            // in the same placement are kept.
                            try {
                                JSONObject networkObject = networks.optJSONObject(i);
                                byte[] decode = new byte[]{};

                                String sdk = (String) networkObject.opt(Strings.decode(decode, ""));
                                String networkId = (String) networkObject.opt(Strings.decode(new byte[]{}, ""));
                                Object countTag = networkObject.opt(Strings.decode(new byte[]{}, ""));
                                int networkCount = -1;
                                if (countTag != null) {
                                    String strValue = countTag.toString();
                                    try {
                                        networkCount = (int) Double.parseDouble(strValue);
                                    } catch (Exception exception) {
                                        networkCount = -1;
                                    }
                                }
                                // This value is parsed the same way as the count, giving -1 when
                                // missing or non-numeric.
                                byte[] decode2 = new byte[]{'X', 11, 'V', 'B', 57, 'T', '[', 17, 'W', 'F'};
                                Object weightTag = networkObject.opt(Strings.decode(decode2, ""));
                                int weight = -1;
                                if (weightTag != null) {
                                    String weightStr = weightTag.toString();
                                    try {
                                        weight = (int) Double.parseDouble(weightStr);
                                    } catch (Exception exception) {
                                        weight = -1;
                                    }
                                }
                                network.setCountLimit(networkCount);
                                network.setId(networkId);
                                network.setSdk(sdk);
                                network.setWeight(weight);
                                networkConfigs.add(network);
                                Log.v(TAG, ((Strings.decode(new byte[]{18, '\\', 'Y', '\n', 17}, "") + sdk) + Strings.decode(new byte[]{'B', '\\', 15, '\\', 'F'}, "")) + networkCount + Strings.decode(new byte[]{'B', ']', 'T', 14, 'F'}, "") + weight);
                            } catch (Exception exception2) {
                                exception2.printStackTrace();
                            }
                        }
                        // Reached whenever the networks array was non-empty, so a placement whose
                        // every network failed is still added with an empty network list.
                        placement.setCountLimit(findCount);
                        placement.setId(id);
                        placement.setNetworks(networkConfigs);
                        placement.setLoopLimit(loopCount);
                        this.placements.add(placement);
                    }
                } catch (Exception exception3) {
                    exception3.printStackTrace();
                }

            }

            // Old loaders are discarded and rebuilt from the new configs; nothing carries over
            // between loads.
            this.loadersByPlacement.clear();
            this.clearListeners();
            for (PlacementConfig placement : this.placements) {
                List<PlacementConfig.NetworkConfig> networks = placement.getNetworks();
                List<AdController> clients = new ArrayList<>();
                // A placement with an empty network list gets no map entry, so showAdInternal
                // finds no loaders for it.
                if (networks != null && networks.size() > 0) {
                    for (PlacementConfig.NetworkConfig networkConfig : networks) {
                        String sdk = networkConfig.getSdk();
                        // The sdk string picks the loader class; an sdk that matches none of the
                        // branches produces no loader and is skipped.
                        if (TextUtils.equals(Strings.decode(new byte[]{}, ""), sdk)) {
                            // This is the only branch that does not call registerListener, so icon
                            // loaders get no ChainCallback from this method.
                            this.rewardLoader = new IconAd(AdSdk.getContext(), sdk, networkConfig.getId());
                            this.rewardLoader.setId(placement.getId());
                            this.rewardLoader.setCountLimit(networkConfig.getCountLimit());
                            // In every branch the loader's loop limit is set from the network
                            // weight, not from the placement's loop limit.
                            this.rewardLoader.setLoopLimit(networkConfig.getWeight());
                            clients.add(this.rewardLoader);

                        } else if (TextUtils.equals(Strings.decode(new byte[]{}, ""), sdk)) {
                            this.secondaryLoader = new RewardedVideoAd2(AdSdk.getContext(), sdk, networkConfig.getId());
                            this.secondaryLoader.setId(placement.getId());
                            this.secondaryLoader.setCountLimit(networkConfig.getCountLimit());
                            this.secondaryLoader.setLoopLimit(networkConfig.getWeight());
                            clients.add(this.secondaryLoader);

                            this.registerListener(this.secondaryLoader);
                        } else if (TextUtils.equals(Strings.decode(new byte[]{}, ""), sdk)) {
                            this.primaryLoader = new FullScreenVideoAd(AdSdk.getContext(), sdk, networkConfig.getId());
                            this.primaryLoader.setId(placement.getId());
                            this.primaryLoader.setCountLimit(networkConfig.getCountLimit());
                            this.primaryLoader.setLoopLimit(networkConfig.getWeight());
                            clients.add(this.primaryLoader);
                            this.registerListener(this.primaryLoader);
                        } else if (TextUtils.equals(Strings.decode(new byte[]{}, ""), sdk)) {
                            this.fallbackLoader = new BannerAd(AdSdk.getContext(), sdk, networkConfig.getId());
                            this.fallbackLoader.setId(placement.getId());
                            this.fallbackLoader.setCountLimit(networkConfig.getCountLimit());
                            this.fallbackLoader.setLoopLimit(networkConfig.getWeight());
                            clients.add(this.fallbackLoader);
                            this.registerListener(this.fallbackLoader);
                        } else if (TextUtils.equals(Strings.decode(new byte[]{}, ""), sdk)) {
                            this.fallbackLoader = new InterstitialAd2(AdSdk.getContext(), sdk, networkConfig.getId());
                            this.fallbackLoader.setId(placement.getId());
                            this.fallbackLoader.setCountLimit(networkConfig.getCountLimit());
                            this.fallbackLoader.setLoopLimit(networkConfig.getWeight());
                            clients.add(this.fallbackLoader);
                            this.registerListener(this.fallbackLoader);
                        }
                    }
                    // List order follows the network order in the config, which is the priority
                    // showAdInternal uses.
                    loadersByPlacement.put(placement.getId(), clients);


                }
            }

            // Counts are reset only when AdSdk reports a connection; offline, the new loaders keep
            // whatever counts they start with.
            if (isConnected()) {
                for (Map.Entry<String, List<AdController>> entry : loadersByPlacement.entrySet()) {
                    List<AdController> value = entry.getValue();

                    if (value != null && value.size() > 0) {
                        for (AdController adLoader : value)
                            adLoader.resetCounts();
                    }
                }

            }
        }
    }

    /**
     * Clears the load state first so isLoadSuccess2 reflects this attempt, then shows with the
     * time gate active.
     */
    public void show(Activity activity, String placement, int cornerX, int cornerY, int width, int height) {
        this.resetPlacement(placement);
        this.showAdInternal(activity, placement, cornerX, cornerY, width, height, false);
    }
}
