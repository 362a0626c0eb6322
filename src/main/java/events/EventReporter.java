package events;

import org.json.JSONArray;

/**
 * Takes the reporter list of ads8.AdManager2's init config (keys hidden). What it configures is not in the tree,
 * so nothing is done with it here.
 */
public class EventReporter {

    public static void configure(JSONArray list) {
    }
}
