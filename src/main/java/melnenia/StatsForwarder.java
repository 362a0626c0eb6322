/*
 * Maps each AdReporter callback onto one static StatsManager send, passing the context, key and
 * map through unchanged, so a caller holding an AdReporter reaches StatsManager without naming it.
 */
package melnenia;

import app.stats2.StatsManager;

import ads4.AdReporter;

import android.content.Context;

import java.util.HashMap;

public class StatsForwarder implements AdReporter {
    @Override
    public void trackImpression(Context context, String key, HashMap<String, String> keyMap) {
        // Impressions go through the random-event send, not the plain event send that clicks use.
        StatsManager.sendRandomEvent(context, key, keyMap);
    }

    @Override
    public void trackEvent(Context context, String key, HashMap<String, String> keyMap) {
        // Plain events use the unlimited send, which differs from the send used for clicks.
        StatsManager.sendEventUnlimited(context, key, keyMap);
    }

    @Override
    public void trackClick(Context context, String key, HashMap<String, String> keyMap) {
        StatsManager.sendEvent(context, key, keyMap);
    }

    @Override
    public void trackEventWithClass(Context context, String key, HashMap<String, String> keyMap, Class<?> cls) {
        StatsManager.sendSpecialEvent(context, key, keyMap, cls);
    }
}
