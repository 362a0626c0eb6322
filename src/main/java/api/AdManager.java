package api;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The client's part of the socket handshake: its type and version. */
public class AdManager {

    public static JSONObject getHandshakeInfo() {
        JSONObject info = new JSONObject();
        try {
            JSONObject sys = new JSONObject();
            sys.put("type", "android");
            sys.put("version", String.valueOf(Build.VERSION.SDK_INT));
            info.put("sys", sys);
            info.put("user", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
