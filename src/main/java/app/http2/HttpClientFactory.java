/*
 * Builds and caches OkHttpClient instances keyed by a caller name. Each is derived from the base
 * client in SharedHttpClient, so it inherits that client's DNS resolver and event listener.
 * createClient applies timeouts, the retry flag and a redirect policy read from the "url_redirect"
 * setting, then attaches a connection pool. Names listed in trackHosts get a fresh pool; every
 * other client shares one pool per pool name, sized by "ad_conn_pool_size". The first static block
 * runs initKeys before the trackHosts initializer calls decode, because static initializers run in
 * textual order.
 */
package app.http2;

import crypto2.CipherStateC;
import app.util2.AppContextHolder;
import app.util2.Settings2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class HttpClientFactory {
    /**
     * Key table and offsets read by decode; initKeys assigns them and leaves keyShorts null, so
     * decode takes the keyBytes branches.
     */
    private static byte[] keyBytes;
    private static short[] keyShorts;
    private static int keyOffset;
    private static int keyAdd;
    private static int charBase;
    /**
     * counter and index are rewritten modulo 128 by most methods; isTrackHost and the TrackHelper
     * branch of createClient choose a branch from their parity.
     */
    private static int counter = 1;
    /**
     * Caches clients by name; once a name is cached, later calls return that client whatever the
     * other arguments are.
     */
    private static final ConcurrentHashMap<String, OkHttpClient> clients = new ConcurrentHashMap<>();
    /**
     * Pools are keyed by pool name, so different client names given the same pool name share
     * connections.
     */
    private static final ConcurrentHashMap<String, ConnectionPool> pools = new ConcurrentHashMap<>();

    static {
        initKeys();
    }

    // Client names that always get a fresh connection pool
    private static final List<String> trackHosts = Arrays.asList("TrackHelper", decode(76884137 - TextUtils.indexOf("", ""), -1216840803 - View.MeasureSpec.getMode(0), (short) ((ViewConfiguration.getDoubleTapTimeout() >> 16) - 33), (byte) (22 - TextUtils.indexOf("", "")), Color.blue(0) - 68).intern());
    private static int index;

    static {
        // With counter at 1, index starts at 22.
        index = (counter + 21) % 128;
    }

    private static boolean isTrackHost(String host) {
        int temp = index + 61;
        counter = temp % 128;
        boolean isTrack;
        // For example, with index at 22, temp is 83, which is odd, so the second branch runs and
        // counter becomes 83.
        if (temp % 2 == 0) {
            isTrack = trackHosts.contains(host);
            ((HttpClientFactory) null).superHashCode();
        } else {
            isTrack = trackHosts.contains(host);
        }
        counter = (index + 91) % 128;
        return isTrack;
    }

    /**
     * Expects a JSON object mapping client names to booleans, for example {"X":false} gives false
     * for "X". A missing setting, a missing key or unparsable JSON all yield true.
     */
    private static boolean shouldFollowRedirects(String who) {
        index = (counter + 83) % 128;
        String urlRedirect = Settings2.getString(AppContextHolder.getContext(), "url_redirect");
        if (TextUtils.isEmpty(urlRedirect))
            return true;
        try {
            JSONObject json = new JSONObject(urlRedirect);
            boolean followRedirects = json.optBoolean(who, true);
            index = (counter + 77) % 128;
            return followRedirects;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Synchronized, so the check, build and put on the caches happen as one step among callers.
     */
    public static synchronized OkHttpClient createClient(String who, String poolWho, boolean retryOnConnectionFailure, int connectTimeout, int timeout) {
        if (clients.get(who) != null) {
            index = (counter + 73) % 128;
            return clients.get(who);
        }
        // Its pool is replaced below, so it is not shared with the base client.
        OkHttpClient.Builder builder = SharedHttpClient.getInstance().client.newBuilder();
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        // The single timeout value applies to both writes and reads.
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(retryOnConnectionFailure);
        // "TrackHelper" takes its redirect choice from counter parity instead of settings, and
        // never follows SSL redirects. For example, counter 1 gives 106, which is even, so
        // redirects are off.
        boolean isTrack = TextUtils.equals(who, "TrackHelper");
        if (!isTrack) {
            boolean followRedirects = shouldFollowRedirects(who);
            builder.followRedirects(followRedirects);
            builder.followSslRedirects(followRedirects);
        } else {
            int temp = counter + 105;
            index = temp % 128;
            if (temp % 2 == 0) {
                builder.followRedirects(false);
            } else {
                builder.followRedirects(true);
            }
            builder.followSslRedirects(false);
        }
        if (isTrackHost(who)) {
            builder.connectionPool(new ConnectionPool());
        } else {
            ConnectionPool pool = pools.get(poolWho);
            if (pool == null) {
                int poolSize = Settings2.getInt(AppContextHolder.getContext(), "ad_conn_pool_size", 5);
                // Keeps up to poolSize idle connections (default 5), each for 5 minutes.
                pool = new ConnectionPool(poolSize, 5L, TimeUnit.MINUTES);
                pools.put(poolWho, pool);
            }
            builder.connectionPool(pool);
        }
        // Returning the stored entry gives callers the same instance on later lookups.
        clients.put(who, builder.build());
        return clients.get(who);
    }

    // Decodes an obfuscated string from the key tables
    private static String decode(int firstChar, int start, short shift, byte mask, int lengthSeed) {
        String str2;
        // The working state lives in shared static fields of CipherStateC, so the lock stops
        // concurrent decodes from overwriting each other's position and characters.
        synchronized (CipherStateC.LOCK) {
            StringBuilder sb = new StringBuilder();
            int length = lengthSeed + keyAdd;
            // A sum of -1 means the length is read from the key table at keyOffset + start.
            boolean lengthFromKey = length == -1;
            if (lengthFromKey) {
                if (keyBytes != null) {
                    length = (byte) (keyBytes[keyOffset + start] + keyAdd);
                } else {
                    length = (short) (keyShorts[keyOffset + start] + keyAdd);
                }
            }
            // A length of zero or less returns an empty string.
            if (length > 0) {
                CipherStateC.pos = ((((start + length) - 2) + keyOffset) + (lengthFromKey ? 1 : 0));
                CipherStateC.step = mask;
                // Each later char is the previous one plus the table entry at pos (plus shift, XOR
                // step), with pos moving backward. The char cast wraps the sum modulo 65536.
                CipherStateC.current = (char) (firstChar + charBase);
                sb.append(CipherStateC.current);
                CipherStateC.previous = CipherStateC.current;
                CipherStateC.count = 1;
                while (CipherStateC.count < length) {
                    if (keyBytes != null) {
                        CipherStateC.current = (char) (CipherStateC.previous + (((byte) (keyBytes[CipherStateC.pos] + shift)) ^ CipherStateC.step));
                        CipherStateC.pos--;
                    } else {
                        CipherStateC.current = (char) (CipherStateC.previous + (((short) (keyShorts[CipherStateC.pos] + shift)) ^ CipherStateC.step));
                        CipherStateC.pos--;
                    }
                    sb.append(CipherStateC.current);
                    CipherStateC.previous = CipherStateC.current;
                    CipherStateC.count++;
                }
            }
            str2 = sb.toString();
        }
        return str2;
    }

    /**
     * Must run before any decode call.
     */
    static void initKeys() {
        keyBytes = new byte[]{-53, 54, 5, 54, 9, 2, 63, 62, 52, 1, 4, 63, 2, 63};
        charBase = -76884028;
        keyOffset = 1216840803;
        keyAdd = 67;
    }

    /**
     * Returns the hash code inherited from Object.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
