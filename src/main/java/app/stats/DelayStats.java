package app.stats;

import java.util.HashMap;

import app.util2.AppContextHolder;
import melnenia.StatsHelper;

/**
 * The time (ms) from an ad's click to its app's install, as a stats event.
 */
public class DelayStats {

    public static void report(long delayMs, String label) {
        HashMap<String, String> info = new HashMap<>();
        info.put("label", label);
        info.put("delay", String.valueOf(delayMs));
        StatsHelper.onEvent(AppContextHolder.getContext(), "AD_CPIDelay", info);
    }
}
