package api.model;

/** The login answer as the connect code reads it (see event.ConfigEvent). */
public class ConfigEvent extends event.ConfigEvent {

    /** Start mode: 1 plays on; another mode shows the update dialog, and mode 3 exits after it. */
    public static class ModeInfo {
        public int mode;
        public String message;
        public String url;
    }
}
