package sdk.config;

import com.google.gson.Gson;

import api.model.ConfigEvent;

/** Keeps the player's login data from the game server. */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigEvent.ConfigData loginData;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public synchronized void setLoginData(ConfigEvent.ConfigData data) {
        this.loginData = data;
    }

    /** The login data as JSON for the game and the revenue tracker; "" before login. */
    public synchronized String getUserData() {
        return loginData == null ? "" : new Gson().toJson(loginData);
    }

    public synchronized ConfigEvent.ModeInfo getModeInfo() {
        return loginData == null ? null : loginData.mode;
    }
}
