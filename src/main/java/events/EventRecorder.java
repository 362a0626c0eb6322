package events;

import java.util.HashMap;

import app.stats2.StatsManager;
import app.util2.AppContextHolder;

/**
 * Records a named SDK event with its source as a stats event.
 */
public class EventRecorder {

    private static final EventRecorder INSTANCE = new EventRecorder();

    public static EventRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String name, String source) {
        HashMap<String, String> args = new HashMap<>();
        args.put("source", source);
        StatsManager.sendEvent(AppContextHolder.getContext(), name, args);
    }
}
