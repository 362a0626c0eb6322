package ads.bridge;

import java.util.Map;

/** An event of the game with its parameters, handed over as a map. */
class EventMapTask extends TrackEventTask {
    EventMapTask(String eventName, Map<String, String> params) {
        super(eventName, params);
    }
}
