/*
 * Stand-in for the SDK's servers (the MADS ad server; the config, event, tracking and game servers add
 * their routes). Those servers can't be had here: this is one plain HTTP server on 127.0.0.1, on okhttp's
 * MockWebServer with a Dispatcher. Parts register route handlers by path prefix; each request is kept so
 * a part (e.g. the event server) can read back what it received. For an ad request ("/ads") it answers
 * with ads built from the request's placements and a bid for each header bidder it names.
 * pointHostsAt(Context) writes the setting that server.HostConfig reads, so the code's hosts point here.
 */
package server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class LocalServer {

    /** Answers one request of a route. */
    public interface Handler {
        MockResponse handle(RecordedRequest request) throws Exception;
    }

    /** Prefs file and key that server.HostConfig reads (the base URL of the servers). */
    public static final String PREFS = "server_hosts";
    public static final String KEY_HOST = "server_host";
    public static final String ADS_PATH = "/ads";
    /** The stats server's route: each POSTed batch of stored stats events is taken (200) and kept. */
    public static final String STATS_PATH = "/ping/collect";
    /** The price the ad server bids for each header bidder of an ad request. */
    public static final double BID_PRICE = 5.0;

    private static LocalServer instance;

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();
    private final AtomicLong adSeq = new AtomicLong();
    private MockWebServer server;

    public static synchronized LocalServer getInstance() {
        if (instance == null) {
            instance = new LocalServer();
        }
        return instance;
    }

    private LocalServer() {
        routes.put(ADS_PATH, this::answerAdRequest);
        // the event-collection server: analytics batches are POSTed to the base URL itself (their path is a
        // hidden string, empty at run time); it takes them (they stay in the received requests). Other
        // unrouted paths still get 404.
        routes.put("/", request -> "/".equals(request.getPath()) && "POST".equals(request.getMethod())
                ? new MockResponse().setHeader("Content-Type", "application/json").setBody("{}")
                : new MockResponse().setResponseCode(404));
        routes.put(STATS_PATH, request -> new MockResponse()
                .setResponseCode("POST".equals(request.getMethod()) ? 200 : 405));
        webSocket(GameServer.PATH, GameServer.getInstance());
        ConfigServer.register(this);
        TrackingServer.register(this);
    }

    /** Starts on a free port of 127.0.0.1 (once); later calls return the running server. */
    public synchronized LocalServer start() {
        if (server != null) {
            return this;
        }
        MockWebServer s = new MockWebServer();
        s.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                received.add(request);
                Handler handler = findRoute(request.getPath());
                if (handler == null) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    return handler.handle(request);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
        try {
            s.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException("local server did not start", e);
        }
        server = s;
        return this;
    }

    /** Starts the server and writes its URL into the setting that server.HostConfig reads. */
    public LocalServer pointHostsAt(Context context) {
        start();
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_HOST, getUrl()).commit();
        return this;
    }

    public synchronized void shutdown() {
        if (server != null) {
            try {
                server.shutdown();
            } catch (IOException ignored) {
            }
            server = null;
        }
        received.clear();
    }

    public int getPort() {
        return start().server.getPort();
    }

    /** Base URL, e.g. http://127.0.0.1:40123 */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public String url(String path) {
        return getUrl() + path;
    }

    /** Registers (or replaces) the handler for requests whose path starts with pathPrefix. */
    public void route(String pathPrefix, Handler handler) {
        routes.put(pathPrefix, handler);
    }

    /** Registers a websocket endpoint: the listener gets the server side of each socket. */
    public void webSocket(String pathPrefix, WebSocketListener listener) {
        routes.put(pathPrefix, request -> new MockResponse().withWebSocketUpgrade(listener));
    }

    /** The requests received so far whose path starts with pathPrefix, oldest first. */
    public List<RecordedRequest> requests(String pathPrefix) {
        List<RecordedRequest> list = new ArrayList<>();
        for (RecordedRequest r : received) {
            if (r.getPath() != null && r.getPath().startsWith(pathPrefix)) {
                list.add(r);
            }
        }
        return list;
    }

    private Handler findRoute(String path) {
        if (path == null) {
            return null;
        }
        String best = null;
        for (String prefix : routes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : routes.get(best);
    }

    /**
     * The ad server: for each requested placement ("pos_id", "ad_count", the cache/offline counts)
     * that many ads (one when it names no count), in the shape NetworkRequestCallback and AdData parse. The code reads some keys
     * through hidden strings, which are empty at run time; those values also stand under "".
     * A body that is not plain request JSON (e.g. encrypted outside test-server mode) gets 400.
     */
    public MockResponse answerAdRequest(RecordedRequest request) throws JSONException {
        JSONObject body;
        try {
            body = new JSONObject(request.getBody().readUtf8());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
        JSONArray asked = body.optJSONArray("placements");
        if (asked == null) {
            return new MockResponse().setResponseCode(400);
        }
        long now = System.currentTimeMillis() / 1000L;
        JSONArray placements = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject p = asked.getJSONObject(i);
            String posId = p.optString("pos_id");
            boolean counted = p.has("ad_count") || p.has("ad_cache_count") || p.has("ad_offline_count");
            int count = !counted ? 1 : p.optInt("ad_count", 0) + p.optInt("ad_cache_count", 0) + p.optInt("ad_offline_count", 0);
            JSONArray ads = new JSONArray();
            for (int n = 0; n < count; n++) {
                ads.put(buildAd(posId, p.optInt("load_type"), now));
            }
            JSONObject placement = new JSONObject();
            placement.put("pos_id", posId);
            placement.put("ads", ads);
            placement.put("", ads);
            placements.put(placement);
        }
        JSONObject answer = new JSONObject();
        answer.put("", 0);
        answer.put("err_msg", "");
        answer.put("timestamp", now);
        answer.put("layer_config_version", body.optString("layer_config_version"));
        answer.put("placements", placements);
        // a bid for each bidder the request carries (hb.HeaderBidder's JSON), in the keys bid.BidResult reads
        JSONArray bidders = body.optJSONArray("bidder");
        JSONArray bids = new JSONArray();
        for (int i = 0; bidders != null && i < bidders.length(); i++) {
            bids.put(new JSONObject().put("placement_id", bidders.getJSONObject(i).optString("placement_id"))
                    .put("price", BID_PRICE));
        }
        answer.put("bidder", bids);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    /** One ad in the keys ad.request.AdData reads; it expires an hour after the answer. */
    private JSONObject buildAd(String posId, int loadType, long now) throws JSONException {
        long seq = adSeq.incrementAndGet();
        JSONObject ad = new JSONObject();
        ad.put("ad_id", posId + "_" + seq);
        ad.put("pos_id", posId);
        ad.put("placement_id", posId);
        ad.put("bid", String.valueOf(seq));
        ad.put("cid", String.valueOf(1000 + seq));
        ad.put("load_type", loadType);
        ad.put("title", "Ad " + seq + " for placement " + posId);
        ad.put("expire_at", now * 1000L + 3600_000L);
        // the landing page and the tracking urls (TrackingServer)
        String track = url(TrackingServer.PATH) + "/%s?ad=" + ad.getString("ad_id");
        ad.put("target_url", url("/landing?ad=") + ad.getString("ad_id"));
        ad.put("click_urls", new JSONArray().put(String.format(track, "click") + "&e={EFFECT_TYPE}"));
        ad.put("impression_urls", new JSONArray().put(String.format(track, "imp")));
        ad.put("show_urls", new JSONArray().put(String.format(track, "show")));
        JSONObject creative = new JSONObject();
        creative.put("title", ad.getString("title"));
        creative.put("width", 320);
        creative.put("height", 50);
        ad.put("creative", creative);
        // a single-image creative (type 5 of the banner and full-screen factories), 320x50 as a banner
        ad.put("ad_type", 5);
        JSONObject fullScreen = new JSONObject();
        fullScreen.put("title", ad.getString("title"));
        ad.put("full_screen", fullScreen);
        return ad;
    }
}
