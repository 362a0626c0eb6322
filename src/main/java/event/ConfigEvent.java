package event;

import android.text.TextUtils;

import api.model.ResponseModels.ConfigResponse;

import org.json.JSONObject;

/** The login answer of the game server: code, message and the player's data with the remote config. */
public class ConfigEvent {
    public long code;
    public String message;
    public ConfigData data;

    public static class ConfigData {
        public long uid;
        public String token;
        public ConfigInfo info;
        public ConfigResponse response;
        public api.model.ConfigEvent.ModeInfo mode;
    }

    /** Whether the SDK is switched on for this player, and the player's game id. */
    public static class ConfigInfo {
        public boolean enabled;
        public String gameId;

        /** Takes the values the server sent again; extra is the sent JSON (null: take all). */
        public void merge(ConfigInfo other, JSONObject extra) {
            if (other == null) {
                return;
            }
            if (extra == null || extra.has("enabled")) {
                enabled = other.enabled;
            }
            if (!TextUtils.isEmpty(other.gameId)) {
                gameId = other.gameId;
            }
        }
    }
}
