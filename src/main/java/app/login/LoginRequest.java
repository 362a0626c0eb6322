package app.login;

import java.util.List;
import java.util.Map;

/** The login request sent to the game server when the socket opens. */
public class LoginRequest {
    public long uid;
    public String token;
    public Identifiers identifiers;
    public boolean reconnect;
    public String appId;
    public int packageType;
    public String versionName;
    public int versionCode;
    public String clientTag;
    public String configVersion;
    public DeviceData device;

    public static class Identifiers {
        public String deviceId;
        public String androidId;
        public String adid;
    }

    public static class DeviceData {
        public int timezoneOffset;
        public String timezoneId;
        public String os;
        public String osVersion;
        public int sdkInt;
        public String manufacturer;
        public String locale;
        public String model;
        public String network;
        public List<String> flags;
        public int rooted;
        public String screenSize;
        public String product;
        public Map<String, Integer> settings;
        public int simState;
    }
}
