/*
 * Callback handed the client and the parsed reply once a handshake is accepted.
 */
package socket;

import org.json.JSONObject;

public abstract interface JsonCallback {
    public abstract void onHandshake(MessageClient paramMessageClient, JSONObject paramJSONObject);
}
