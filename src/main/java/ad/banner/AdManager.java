/*
 * Keeps one process-wide registry of banner units, keyed by id, that are parsed from a JSON
 * config, and drives their display and event reporting. parseUnits must run first, because it
 * creates or updates each BannerController with its AdInfo and FrequencyLimiter. Every other
 * public method looks the id up and quietly ignores ids it has not seen. showUnit attaches a unit
 * only when its limiter allows it, and for one unit type it also creates a PanelView kept in a
 * second map under the same id. The report methods turn unit info into a JSON string for the
 * listener, and clicks and closes also go to Analytics.
 */
package ad.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import analytics2.Analytics;
import core.AppContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import events.AdEventListener;

public class AdManager {
    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this one object.
     */
    private static final AdManager instance = new AdManager();
    private AdEventListener listener;
    /**
     * Holds every unit ever parsed. parseUnits adds or updates entries, but nothing removes them,
     * so a released unit can be shown again.
     */
    private Map<String, BannerController> units = new HashMap();
    /**
     * PanelViews are keyed by AdInfo.id, which parseUnits sets to the same id as the units key, so
     * both maps share keys.
     */
    private Map<String, PanelView> ads = new HashMap();

    /**
     * Returns null for ids that parseUnits has not registered, and callers use that to skip
     * unknown ids.
     */
    private BannerController findUnit(String id) {
        if (this.units.containsKey(id)) {
            return this.units.get(id);
        }
        return null;
    }

    private void removeAd(String id) {
        BannerController controller = findUnit(id);
        if (controller != null) {
            // Only units whose type matches this decoded value own a PanelView, which mirrors the
            // check in createAd.
            if (TextUtils.equals(controller.unitId.type, Strings.StringDecoder.decode(new byte[0], ""))) {
                this.ads.remove(controller.unitId.id);
            }
        }
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    private void createAd(Activity activity, String id) {
        BannerController controller = findUnit(id);
        if (controller != null) {
            if (TextUtils.equals(controller.unitId.type, Strings.StringDecoder.decode(new byte[0], ""))) {
                // Creates at most one panel per id, so repeated showUnit calls reuse the existing
                // panel.
                if (!this.ads.containsKey(controller.unitId.id)) {
                    PanelView adPanel = new PanelView(activity, controller.unitId);
                    this.ads.put(controller.unitId.id, adPanel);
                }
            }
        }
    }

    /**
     * Returns the live internal map, so changes made through it affect removeAd and createAd.
     */
    public Map<String, PanelView> getAds() {
        return this.ads;
    }

    public void releaseUnit(String id) {
        BannerController unit = findUnit(id);
        if (unit != null) {
            // Views are removed before the panel entry is dropped, and the unit itself stays
            // registered.
            unit.removeViews();
            removeAd(id);
        }
    }

    public void parseUnits(String json) {
        if (AppContext.isDebuggable(AppContext.getContext())) {
            Log.v(Strings.StringDecoder.decode(new byte[0], ""), json);
        }
        JSONObject config;
        try {
            // Units are read from an array inside a nested object of the root. If the object or
            // the array is missing, all existing units stay as they were.
            config = new JSONObject(json).optJSONObject(Strings.StringDecoder.decode(new byte[0], ""));
            if (config != null) {
                JSONArray unitArray = config.optJSONArray(Strings.StringDecoder.decode(new byte[0], ""));
                if (unitArray != null) {
                    for (int i = 0; i < unitArray.length(); i++) {
                        JSONObject unitJson = unitArray.optJSONObject(i);
                        // Array entries that are not objects, and entries with an empty or missing
                        // id, are skipped without error.
                        if (unitJson != null) {
                            String id = unitJson.optString(Strings.StringDecoder.decode(new byte[0], ""));
                            if (!TextUtils.isEmpty(id)) {
                                // An id seen before reuses its controller, so a later entry with
                                // the same id overwrites the earlier entry's fields while keeping
                                // its limiter state.
                                BannerController unit = findUnit(id);
                                if (unit == null) {
                                    unit = new BannerController();
                                    this.units.put(id, unit);
                                }
                                String title = unitJson.optString(Strings.StringDecoder.decode(new byte[0], ""), "");
                                String sessionId = unitJson.optString(Strings.StringDecoder.decode(new byte[0], ""), "");
                                String type = unitJson.optString(Strings.StringDecoder.decode(new byte[0], ""));
                                String redirectUrl = unitJson.optString(Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""));
                                String url = unitJson.optString(Strings.StringDecoder.decode(new byte[0], ""), "");
                                // The url placeholder is replaced with Analytics' stored id only
                                // when redirectUrl equals this decoded value and a non-empty url
                                // was given.
                                if (TextUtils.equals(redirectUrl, Strings.StringDecoder.decode(new byte[0], ""))) {
                                    if (!TextUtils.isEmpty(url)) {
                                        url = url.replace(Strings.StringDecoder.decode(new byte[0], ""), Analytics.getStoredId());
                                    }
                                }
                                String deepLink = unitJson.optString(Strings.StringDecoder.decode(new byte[0], ""), "");
                                // Missing numeric fields default to -1, and that value reaches the
                                // limiter unchanged.
                                long timestamp = unitJson.optLong(Strings.StringDecoder.decode(new byte[0], ""), -1);
                                long cacheDuration = unitJson.optLong(Strings.StringDecoder.decode(new byte[0], ""), -1);
                                int sortOrder = unitJson.optInt(Strings.StringDecoder.decode(new byte[0], ""), -1);
                                if (unit.unitId == null) {
                                    unit.unitId = new AdInfo();
                                }
                                unit.unitId.id = id;
                                unit.unitId.title = title;
                                unit.unitId.sessionId = sessionId;
                                unit.unitId.type = type;
                                unit.unitId.redirectUrl = redirectUrl;
                                unit.unitId.url = url;
                                unit.unitId.deepLink = deepLink;
                                unit.unitId.timestamp = timestamp;
                                unit.unitId.cacheDuration = cacheDuration;
                                unit.unitId.sortOrder = sortOrder;
                                // The limiter is created once per controller, so its count
                                // survives later parseUnits calls unless shouldResetLimits is
                                // true.
                                if (unit.condition == null) {
                                    unit.condition = new FrequencyLimiter(AppContext.getContext(), id);
                                }
                                if (AppContext.shouldResetLimits()) {
                                    unit.condition.resetCount();
                                }
                                // sortOrder becomes the limiter's max count and cacheDuration its
                                // limit in seconds. The int cast keeps values such as 3600 or -1
                                // as they are, but wraps values beyond Integer.MAX_VALUE.
                                unit.condition.setMaxCount(unit.unitId.sortOrder);
                                unit.condition.setLimitSeconds((int) unit.unitId.cacheDuration);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, because the opt getters return
            // defaults. A malformed config is therefore logged and leaves every unit unchanged.
            e.printStackTrace();
        }
    }

    /**
     * stopUnit and openInteractive only toggle the unit's panel through BannerController, and
     * neither one touches the PanelView map or the limiter.
     */
    public void stopUnit(String id) {
        BannerController unit = findUnit(id);
        if (unit != null) {
            unit.hidePanel();
        }
    }

    /**
     * Load and show events go only to the listener and are dropped when no listener is set. Clicks
     * and closes, below, are also logged to Analytics.
     */
    public void reportLoad(BannerController bannerController) {
        if (this.listener != null) {
            if (bannerController != null) {
                if (bannerController.unitId != null) {
                    this.listener.onAdLoaded(buildEventJson(bannerController.unitId, Strings.StringDecoder.decode(new byte[0], "")));
                }
            }
        }
    }

    public void reportShow(BannerController bannerController) {
        if (this.listener != null) {
            if (bannerController != null) {
                if (bannerController.unitId != null) {
                    this.listener.onAdShown(buildEventJson(bannerController.unitId, Strings.StringDecoder.decode(new byte[0], "")));
                }
            }
        }
    }

    public void reportClick(BannerController bannerController) {
        if (bannerController != null) {
            if (bannerController.unitId != null) {
                // Logged to Analytics even when no listener is set, with zero revenue, empty
                // currency and precision, and the unit id passed as both unitId and placementId.
                logEvent(Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""), bannerController.unitId.id, Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""), 0.0d, "", "", Strings.StringDecoder.decode(new byte[0], ""), bannerController.unitId.id);
                if (this.listener != null) {
                    this.listener.onAdClicked(buildEventJson(bannerController.unitId, Strings.StringDecoder.decode(new byte[0], "")));
                }
            }
        }
    }

    public void reportClose(BannerController bannerController) {
        if (bannerController != null) {
            if (bannerController.unitId != null) {
                logEvent(Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""), bannerController.unitId.id, Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""), 0.0d, "", "", Strings.StringDecoder.decode(new byte[0], ""), bannerController.unitId.id);
                if (this.listener != null) {
                    this.listener.onAdClosed(buildEventJson(bannerController.unitId, Strings.StringDecoder.decode(new byte[0], "")));
                }
            }
        }
    }

    public void showUnit(Activity activity, String id, int x, int y, int width, int height) {
        BannerController unit = findUnit(id);
        if (unit != null) {
            // A unit with no limiter, or whose limiter refuses, is quietly not shown.
            if (unit.condition != null && unit.condition.canShow()) {
                // attachToActivity takes width and height before x and y, which is the reverse of
                // this method's parameter order.
                unit.attachToActivity(activity, width, height, x, y);
                createAd(activity, id);
            }
        }
    }

    public void openInteractive(String id) {
        BannerController unit = findUnit(id);
        if (unit != null) {
            unit.showPanel();
        }
    }

    /**
     * Passing null turns off all listener callbacks, but the Analytics logging in reportClick and
     * reportClose continues.
     */
    public void setListener(AdEventListener adEventListener) {
        this.listener = adEventListener;
    }

    /**
     * Builds the listener payload from the unit id, a fixed decoded value, the unit type and the
     * event tag. putOpt skips null values, so a null id or type leaves that key out.
     */
    private String buildEventJson(AdInfo adInfo, String event) {
        if (adInfo != null) {
            try {
                JSONObject json = new JSONObject();
                json.putOpt(Strings.StringDecoder.decode(new byte[0], ""), adInfo.id);
                json.putOpt(Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""));
                json.putOpt(Strings.StringDecoder.decode(new byte[0], ""), adInfo.type);
                json.putOpt(Strings.StringDecoder.decode(new byte[0], ""), event);
                return json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returned when adInfo is null or when building the JSON fails.
        return Strings.StringDecoder.decode(new byte[0], "");
    }

    /**
     * Passes its arguments to Analytics.trackFullRevenue unchanged and in the same order.
     */
    private void logEvent(String event, String category, String unitId, String format, String source, double revenue, String currency, String precision, String placement, String placementId) {
        Analytics.trackFullRevenue(event, category, unitId, format, source, revenue, currency, precision, placement, placementId);
    }
}
