/*
 * Stand-in for the SDK's config server (the cloud config pull of ad.loader.CloudConfigRequest). That
 * server can't be had here: this is its plain replacement on the LocalServer, at "/config" (the path that
 * server.HostConfig.getHost() names). It holds one config document (empty until setConfig) and answers a
 * pull the way the client reads it: ret_code 10000 with the config and its config_version, or 10008 when
 * the client already has that version. An encoded request (outside test-server mode) gets the config too.
 */
package server;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigServer {

    public static final String PATH = "/config";

    private static final ConfigServer INSTANCE = new ConfigServer();

    private JSONObject config = new JSONObject();

    private ConfigServer() {
    }

    public static ConfigServer getInstance() {
        return INSTANCE;
    }

    /** Adds the "/config" route to the local server. */
    public static void register(LocalServer server) {
        server.route(PATH, INSTANCE::answer);
    }

    /**
     * The config served from now on: e.g. config_version, update_interval (s), layer_config (a JSON
     * array as string), common_config (a JSON object as string).
     */
    public synchronized void setConfig(JSONObject config) {
        this.config = config == null ? new JSONObject() : config;
    }

    private synchronized MockResponse answer(RecordedRequest request) throws JSONException {
        String version = config.optString("config_version");
        JSONObject answer = new JSONObject();
        if (!version.isEmpty() && version.equals(clientVersion(request.getBody().readUtf8()))) {
            answer.put("ret_code", 10008);
        } else {
            answer = new JSONObject(config.toString());
            answer.put("ret_code", 10000);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    /** The config_version the client sent, or "" when the body is encoded or not JSON. */
    private static String clientVersion(String body) {
        try {
            return new JSONObject(body).optString("config_version");
        } catch (JSONException e) {
            return "";
        }
    }
}
