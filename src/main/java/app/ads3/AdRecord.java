/*
 * Holds the data of one loaded ad in public fields and turns parts of it into JSON text. Two
 * constructors fill the core fields, the shorter one passing empty strings for source, bidId,
 * requestId and appId. setDetails and withTracking then fill the display and tracking fields and
 * return the same record, so the calls can be chained after construction. Extras are kept as a
 * JSON object string in extrasJson, which putExtra, removeExtra and getExtra parse afresh on every
 * call.
 */
package app.ads3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRecord {
      /**
       * Returns the click URLs as JSON array text, so a list of a and b becomes ["a","b"]. A null
       * or empty list gives an empty string, not "[]". viewUrlsJson and impressionUrlsJson follow
       * the same rule for their lists.
       */
      public String clickUrlsJson() {

            if (clickUrls == null || clickUrls.isEmpty()) {
                  return "";
            }
            JSONArray arr = new JSONArray();
            for (int i = 0; i < clickUrls.size(); i++) {
                  arr.put(clickUrls.get(i));
            }
            return arr.toString();
      }

      public String viewUrlsJson() {

            if (viewUrls == null || viewUrls.isEmpty()) {
                  return "";
            }
            JSONArray arr = new JSONArray();
            for (int i = 0; i < viewUrls.size(); i++) {
                  arr.put(viewUrls.get(i));
            }
            return arr.toString();
      }

      public String impressionUrlsJson() {

            if (impressionUrls == null || impressionUrls.isEmpty()) {
                  return "";
            }
            JSONArray arr = new JSONArray();
            for (int i = 0; i < impressionUrls.size(); i++) {
                  arr.put(impressionUrls.get(i));
            }
            return arr.toString();
      }

      public String adUnitId;
      public String adId;
      /**
       * These boxed times start at 0, but both constructors overwrite them with the arguments,
       * which may be null.
       */
      public Long expiryTime = 0l;
      public String source;
      public Long loadTime = 0l;
      public Long showTime = 0l;
      public Long clickTime = 0l;
      public String networkName;
      public String bidId;
      public String adMarkup;
      public Long ttl = 0l;
      public String tracking;
      public String region;
      public String creative;
      public String campaign;
      public String requestId;
      public String sessionId;
      public String placement;

      public String format;
      /**
       * These empty defaults are replaced by the exact list references passed to the constructor,
       * so the record and its caller share those lists. A null argument leaves the field null,
       * which the Json methods above treat as empty.
       */
      public List<String> impressionUrls = new ArrayList<>();
      public List<String> clickUrls = new ArrayList<>();
      public List<String> viewUrls = new ArrayList<>();
      public List<String> trackingUrls = new ArrayList<>();
      public int width = 0;
      public int height = 0;
      public String appId;
      public String payload;
      public String extrasJson;
      public String cpiParam;
      public String extraInfo;

      public ExtrasJson extras;

      public AdRecord(String adUnitId, String adId, int width, int height, Long expiryTime, Long loadTime, Long showTime, Long clickTime,
                      List<String> impressionUrls,
                      List<String> viewUrls,
                      List<String> clickUrls,
                      List<String> trackingUrls,
                      String payload, String extrasJson, Long ttl) {
            this(adUnitId, adId, "", "", "", "", width, height, expiryTime, loadTime, showTime, clickTime, impressionUrls, viewUrls, clickUrls, trackingUrls, payload, extrasJson, ttl);
      }

      public AdRecord(String adUnitId, String adId, String source, String bidId, String requestId, String appId, int width, int height, Long expiry, Long loadTime, Long showTime, Long clickTime,
                      List<String> impressionUrls, List<String> viewUrls, List<String> clickUrls, List<String> trackingUrls,
                      String payload, String extrasJson, Long ttl) {
            this.adId = adId;
            this.adUnitId = adUnitId;
            this.source = source;
            this.bidId = bidId;
            this.requestId = requestId;
            this.appId = appId;
            this.width = width;
            this.height = height;
            this.expiryTime = expiry;
            this.loadTime = loadTime;
            this.showTime = showTime;
            this.clickTime = clickTime;
            this.impressionUrls = impressionUrls;
            this.viewUrls = viewUrls;
            this.clickUrls = clickUrls;
            this.trackingUrls = trackingUrls;
            this.payload = payload;
            this.extrasJson = extrasJson;
            this.ttl = ttl;

            // extras is built only here. Later putExtra and removeExtra rewrite extrasJson but
            // leave extras as it was, and a null or empty extrasJson leaves extras null.
            if (!TextUtils.isEmpty(extrasJson)) {
                  extras = new ExtrasJson(extrasJson);
            }
      }


      public void putExtra(String key, String value) {
            // An empty or null value makes this a no-op, so an empty value is never stored and
            // does not clear an existing key.
            if (TextUtils.isEmpty(value)) return;
            if (TextUtils.isEmpty(key)) return;

            // If extrasJson is not valid JSON, parsing throws, and the catch leaves extrasJson
            // unchanged without reporting anything.
            try {
                  JSONObject json;
                  if (!TextUtils.isEmpty(extrasJson)) {
                        json = new JSONObject(extrasJson);
                  } else {
                        json = new JSONObject();
                  }
                  // put replaces any value already under the key. For example, {"a":"1"} with
                  // ("a","2") becomes {"a":"2"}, and with ("b","2") it becomes {"a":"1","b":"2"}.
                  json.put(key, value);
                  extrasJson = json.toString();
            } catch (JSONException e) {

            }
      }

      public void removeExtra(String key) {
            if (TextUtils.isEmpty(key)) return;
            try {
                  JSONObject json;
                  if (!TextUtils.isEmpty(extrasJson)) {
                        json = new JSONObject(extrasJson);
                  } else {
                        json = new JSONObject();
                  }
                  json.remove(key);
                  // When there are no extras yet, removing any key still writes "{}" into
                  // extrasJson.
                  extrasJson = json.toString();
            } catch (JSONException e) {

            }
      }


      public String getExtra(String key) {
            if (TextUtils.isEmpty(key)) return null;
            if (TextUtils.isEmpty(extrasJson)) return null;
            try {
                  JSONObject json = new JSONObject(extrasJson);
                  // getString throws when the key is absent, and the catch turns that into the
                  // null returned below. An unparsable extrasJson also ends in null.
                  return json.getString(key);
            } catch (JSONException e) {

            }

            return null;
      }

      public AdRecord setDetails(String placement, String networkName, String format, String adMarkup, String region, String creative, String campaign) {
            this.placement = placement;
            this.networkName = networkName;
            this.format = format;
            this.adMarkup = adMarkup;
            this.region = region;
            this.creative = creative;
            this.campaign = campaign;
            return this;
      }


      public AdRecord withTracking(String sessionId, String tracking) {
            this.sessionId = sessionId;
            this.tracking = tracking;
            return this;
      }
}
