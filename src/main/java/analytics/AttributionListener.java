/*
 * Adjust attribution callback that stores the attribution network in preferences and reports it
 * once when it differs from a decoded value and nothing was stored under the checked key. It then
 * forwards the attribution to any listener set on AnalyticsTracker. Finally it tracks a JSON
 * snapshot of all attribution fields together with the milliseconds since initTime. The two steps
 * sit in separate try blocks, so a failure in the network handling still lets the snapshot be
 * sent.
 */
package analytics;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import analytics2.Analytics;

import org.json.JSONObject;

import strings.StringDecoder;

class AttributionListener implements OnAttributionChangedListener {

    /**
     * Creation timestamp in milliseconds, the base for the attribution delay computed at the end
     * of onAttributionChanged.
     */
    final long initTime;

    AttributionListener(long time){
        this.initTime = time;
    }
    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        Log.v(StringDecoder.decode(new byte[]{},""),
                StringDecoder.decode(new byte[]{},"")+attribution.network);

        try{
            // TextUtils.isEmpty treats null and a zero-length string alike, so a missing network
            // skips every preference write and the one-time event.
            if (!TextUtils.isEmpty(attribution.network)) {
                Log.v(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},"")+attribution.network);

                SharedPrefsUtil.putString3(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{},""),
                        attribution.network);

                // toLowerCase uses the default locale; the lowercased copy is only compared, while
                // the original casing is what gets stored and tracked.
                String attributionNetwork = attribution.network.toLowerCase();
                // The event fires only while the preference read here is still unset (the default
                // passed is an empty string), so once a network is stored under that key, later
                // callbacks skip this branch.
                if (!TextUtils.isEmpty(attributionNetwork)
                        && !TextUtils.equals(attributionNetwork,StringDecoder.decode(new byte[]{},"")) &&
                        TextUtils.isEmpty(SharedPrefsUtil.getString3(AppContextHolder.getContext(),
                                StringDecoder.decode(new byte[]{},""), ""))) {
                    SharedPrefsUtil.putString3(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{},""),
                            attribution.network);
                    Analytics.trackEventOrSession(StringDecoder.decode(new byte[]{},""), attribution.network, true);
                }
            }

            // The static listener is read at call time, so it may be set or cleared at any moment;
            // anything it throws is caught and printed below.
            if (AnalyticsTracker.onAttributionChangedListener != null) {
                AnalyticsTracker.onAttributionChangedListener.onAttributionChanged(attribution);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each putJsonString catches its own exception, so one failing field does not drop the
        // rest; a null field value makes JSONObject.put remove the key instead of storing null.
        JSONObject json = new JSONObject();
        try {

            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.trackerName);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.trackerToken);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.adgroup);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.network);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.campaign);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.clickLabel);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.creative);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.costType);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.adid);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.costCurrency);
            SharedPrefsUtil.putJsonString(json,StringDecoder.decode(new byte[]{},""),attribution.fbInstallReferrer);
            // costAmount goes through putJsonObject, which skips a NaN Double that JSONObject
            // would reject.
            SharedPrefsUtil.putJsonObject(json,StringDecoder.decode(new byte[]{},""),attribution.costAmount);



            // Example: initTime 1000 and a current time of 4500 give 3500 ms.
            long attributionTime = System.currentTimeMillis() - initTime;
            // A zero or negative delay, such as after the clock moves back, is not stored, but it
            // is still sent in the bundle below.
            if (attributionTime > 0) {
                SharedPrefsUtil.putLong3(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{},""),
                        attributionTime);
            }

            JSONObject bundle = new JSONObject();
            SharedPrefsUtil.putJsonLong(bundle, StringDecoder.decode(new byte[]{},""), attributionTime);
            SharedPrefsUtil.putJsonObject(bundle,StringDecoder.decode(new byte[]{},""),json);
            // The bundle holds the delay under one key and the field object nested under another,
            // and is tracked with the same true flag as the network event.
            Analytics.trackJsonObject(StringDecoder.decode(new byte[]{},""), bundle, true);

        } catch (Exception e) {e.printStackTrace();}
    }
}
