package requests;

import java.util.Map;

/** A game event or exchange result sent to the game server. */
public class EventRequest {
    public int eventId;
    public Map<String, String> params;
    public String tag;
}
