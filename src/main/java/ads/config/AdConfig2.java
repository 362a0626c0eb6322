/*
 * Reads advertising settings that are stored as JSON text under the "mads_config" and
 * "full_ad_config" keys of Settings2, and returns one typed value per getter. Every getter fetches
 * the stored string and parses it again on each call, with nothing cached. Most getters fall back
 * to a fixed default when the string is empty, the key is absent or parsing fails. Many getters
 * also advance the shared static counters stateA and stateB. Two boolean getters take their
 * fallback value from the parity of those counters, so that fallback depends on the order of
 * earlier calls. getTimeout builds its JSON key and log prefix through decodeString.
 */
package ads.config;

import crypto2.CipherStateD;

import app.util2.AppContextHolder;
import app.util2.Settings2;

import logging.LogUtil;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig2 {
    // Counters that drive the opaque branch checks in the getters below.
    private static int stateA = 0;
    ///////////////////////////////////////////////////////////////////////////
    /// 配置信息解析类
    ///////////////////////////////////////////////////////////////////////////
    private static int stateB = 1;

    /**
     * Turns the first length chars of data into a new string. Each char is first shifted by addend
     * minus offset (148). If shift is positive, the array is rotated left by shift places. If
     * reverse is true, the result is reversed. data must hold at least length chars, or the read
     * throws. Worked example, ignoring the char shift: length 4, shift 1, reverse false turns a b
     * c d into b c d a. With reverse true it becomes a d c b.
     */
    private static String decodeString(int length, int shift, int addend, boolean reverse, String data) {
        char[] chars = data != null ? data.toCharArray() : null;
        // The loop index, current value and shift live in static fields of CipherStateD, so
        // concurrent callers must hold its lock or they would overwrite each other's index
        // mid-loop.
        synchronized (CipherStateD.lock) {
            char[] decoded = new char[length];
            CipherStateD.index = 0;
            while (CipherStateD.index < length) {
                CipherStateD.value = chars[CipherStateD.index];
                decoded[CipherStateD.index] = ((char) (CipherStateD.value + addend));
                decoded[CipherStateD.index] = ((char) (decoded[CipherStateD.index] - AdConfig2.offset));
                CipherStateD.index++;
            }
            if (shift > 0) {
                CipherStateD.shift = shift;
                // The copy is needed because both arraycopy calls write into decoded; reading from
                // decoded itself would see already-moved chars.
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                // The first shift chars go to the tail and the rest move to the front. shift must
                // not exceed length, or arraycopy throws.
                System.arraycopy(copy, 0, decoded, length - CipherStateD.shift, CipherStateD.shift);
                System.arraycopy(copy, CipherStateD.shift, decoded, 0, length - CipherStateD.shift);
            }
            char[] output;
            if (reverse) {
                char[] reversed = new char[length];
                CipherStateD.index = 0;
                while (CipherStateD.index < length) {
                    reversed[CipherStateD.index] = decoded[length - CipherStateD.index - 1];
                    CipherStateD.index++;
                }
                output = reversed;
            } else {
                output = decoded;
            }
            return new String(output);

        }
    }

    /**
     * Read by decodeString only when a getter runs. By then class initialization has set it, even
     * though it is declared after that method.
     */
    private static int offset = 148;

    public static int getTimeout() {
        stateB = (stateA + 57) % 128;
        // The whole config is fetched on every call; an empty or missing string means no settings
        // and yields the 30000 default.
        String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
        if (TextUtils.isEmpty(config)) {
            return 30000;
        }

        int timeout;
        try {
            // The key name is computed by decodeString at call time. If the key is absent, optInt
            // gives 30000. intern() returns the canonical pooled instance of the key string.
            timeout = new JSONObject(config).optInt(decodeString(22 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 5 - TextUtils.indexOf("", '0'),
                    ExpandableListView.getPackedPositionType(0L) + 254, false, "").intern(), 30000);
        } catch (Exception e) {
            // On a parse failure the warning text is a decoded prefix followed by the exception
            // message, and the default 30000 is returned.
            LogUtil.logWarn("MadsConfig", decodeString(AndroidCharacter.getMirror('0') - 22, 3 - TextUtils.indexOf("", ""), 245 -
                    TextUtils.indexOf("", '0', 0, 0), false, "").intern() + e.getMessage());
            return 30000;
        }
        stateA = (stateB + 103) % 128;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return timeout;
    }

    public static boolean isCheckLandingPage() {
        stateA = (stateB + 113) % 128;
        boolean checkLandingPage;
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
            // With no stored config the check is on (true), but a parse failure below returns
            // false. These two fallbacks differ.
            if (TextUtils.isEmpty(config)) {
                stateA = (stateB + 13) % 128;
                return true;
            }
            checkLandingPage = new JSONObject(config).optBoolean("check_landingpage", true);
        } catch (Exception e) {
            LogUtil.logWarn("MadsConfig", "#checkLandingPageHasReady " + e.getMessage());
            return false;
        }
        stateA = (stateB + 15) % 128;
        if (stateA % 2 != 0) {
            int quotient = 20 / 0;
        }
        return checkLandingPage;
    }

    public static int getJumpMarketDelay() {
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
            // A present config returns the parsed delay, or 3000 if the key is absent. An empty
            // config or any exception falls through to the shared 3000 return.
            if (!TextUtils.isEmpty(config)) {
                int delay = new JSONObject(config).optInt("jump_market_delay", 3000);
                stateA = (stateB + 5) % 128;
                return delay;
            }
        } catch (Exception e) {
            // fall back to the default below
        }
        stateA = (stateB + 47) % 128;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return 3000;
    }

    public static boolean isAppDnsSwitch() {
        stateA = (stateB + 115) % 128;
        // The fallback comes from counter parity, not a constant. Example: stateB at its initial 1
        // gives stateA = 116, which is even, so the fallback is false. It is used when the config
        // is empty, the key is absent or parsing fails.
        boolean dnsSwitch = stateA % 2 != 0;
        String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
        if (TextUtils.isEmpty(config)) {
            return dnsSwitch;
        }

        try {
            dnsSwitch = new JSONObject(config).optBoolean("app_dns_switch", dnsSwitch);
        } catch (Exception e) {
            return dnsSwitch;
        }
        stateB = (stateA + 19) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return dnsSwitch;
    }

    public static int getClosePoint() {
        stateA = (stateB + 117) % 128;
        int closePoint;
        boolean hasConfig;
        try {
            // Unlike most getters here, this reads "full_ad_config". Empty config, missing key and
            // parse failure all yield 0.
            String config = Settings2.getString(AppContextHolder.getContext(), "full_ad_config");
            hasConfig = !TextUtils.isEmpty(config);
            closePoint = hasConfig ? new JSONObject(config).optInt("close_point", 0) : 0;
        } catch (Exception e) {
            return 0;
        }
        if (!hasConfig) {
            stateB = (stateA + 109) % 128;
            if (stateB % 2 == 0) {
                int quotient = 20 / 0;
            }
            return 0;
        }
        stateA = (stateB + 103) % 128;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return closePoint;
    }

    public static boolean isHttpRedirect() {
        stateA = (stateB + 77) % 128;
        // False is the answer for an empty config, a missing "http_redirect" key and a parse error
        // alike.
        boolean httpRedirect = false;
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
            if (TextUtils.isEmpty(config)) {
                return httpRedirect;
            }
            httpRedirect = new JSONObject(config).optBoolean("http_redirect", false);
        } catch (Exception e) {
            return httpRedirect;
        }
        stateB = (stateA + 5) % 128;
        return httpRedirect;
    }

    public static boolean isCheckVideo() {
        stateB = (stateA + 101) % 128;
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
            // Emptiness is captured before the branch so that the empty case can return true. A
            // parse failure instead logs and returns false, while a missing key gives true.
            boolean empty = TextUtils.isEmpty(config);
            if (stateB % 2 == 0) {
                ((AdConfig2) null).superHashCode();
            }
            if (empty) {
                stateB = (stateA + 35) % 128;
                return true;
            }
            return new JSONObject(config).optBoolean("check_video", true);
        } catch (Exception e) {
            LogUtil.logWarn("MadsConfig", "#checkVideoHasReady " + e.getMessage());
            return false;
        }
    }

    public static boolean isJstagLoadWithBaseUrl() {
        stateB = (stateA + 109) % 128;
        boolean loadWithBaseUrl = false;
        // parsed separates a successful read from both the empty-config case and a caught
        // exception. Those two cases share the final true return, so a parse failure here gives
        // true, unlike in isCheckVideo.
        boolean parsed = false;
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
            boolean empty = TextUtils.isEmpty(config);
            if (stateB % 2 == 0) {
                ((AdConfig2) null).superHashCode();
            }
            if (!empty) {
                loadWithBaseUrl = new JSONObject(config).optBoolean("jstag_loadwithbaseurl", true);
                parsed = true;
            }
        } catch (Exception e) {
            LogUtil.logWarn("MadsConfig", "#isJSTagLoadWithBaseUrl " + e.getMessage());
        }
        if (parsed) {
            stateB = (stateA + 83) % 128;
            if (stateB % 2 == 0) {
                ((AdConfig2) null).superHashCode();
            }
            return loadWithBaseUrl;
        }
        stateB = (stateA + 91) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return true;
    }

    public static int getRewardedTime() {
        // -1 is the sentinel for "no rewarded time configured" and is returned on an empty config,
        // a missing key or a parse failure.
        int rewardedTime = -1;
        boolean hasConfig;
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "full_ad_config");
            hasConfig = !TextUtils.isEmpty(config);
            if (hasConfig) {
                rewardedTime = new JSONObject(config).optInt("rewarded_time", -1);
            }
        } catch (Exception e) {
            return rewardedTime;
        }
        if (!hasConfig) {
            stateA = (stateB + 71) % 128;
            if (stateA % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return -1;
        }
        stateB = (stateA + 11) % 128;
        if (stateB % 2 == 0) {
            ((AdConfig2) null).superHashCode();
        }
        return rewardedTime;
    }

    public static int getPingRetryCount() {
        stateB = (stateA + 101) % 128;
        String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
        // Two retries is the default for an empty config, a missing key and a malformed config.
        if (TextUtils.isEmpty(config)) {
            stateA = (stateB + 71) % 128;
            return 2;
        }
        try {
            return new JSONObject(config).optInt("ping_retry_count", 2);
        } catch (Exception e) {
            return 2;
        }
    }

    public static int getSkipPoint() {
        stateB = (stateA + 103) % 128;
        // -1 means no skip point; a successful parse returns at once, otherwise the code falls
        // through to -1.
        int skipPoint = -1;
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "full_ad_config");
            if (!TextUtils.isEmpty(config)) {
                skipPoint = new JSONObject(config).optInt("skip_point", -1);
                return skipPoint;
            }
        } catch (Exception e) {
            return skipPoint;
        }
        stateB = (stateA + 75) % 128;
        if (stateB % 2 != 0) {
            return -1;
        }
        ((AdConfig2) null).superHashCode();
        return -1;
    }

    public static int getTrackConnectTimeout() {
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
            if (TextUtils.isEmpty(config)) {
                return 30000;
            }
            JSONObject object = new JSONObject(config);
            // has() is checked first so that an absent key falls through to the shared 30000
            // return. A present but non-numeric value still gives 30000 through optInt.
            if (object.has("track_connect_timeout")) {
                stateA = (stateB + 111) % 128;
                return object.optInt("track_connect_timeout", 30000);
            }
        } catch (Exception e) {
            // fall back to the default below
        }
        stateA = (stateB + 111) % 128;
        if (stateA % 2 != 0) {
            int quotient = 23 / 0;
        }
        return 30000;
    }

    public static boolean isPingHandleMarket() {
        stateA = (stateB + 65) % 128;
        String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
        // Handling is off unless the config explicitly sets "ping_handle_market" to true.
        if (TextUtils.isEmpty(config)) {
            return false;
        }

        boolean handleMarket;
        try {
            handleMarket = new JSONObject(config).optBoolean("ping_handle_market", false);
        } catch (Exception e) {
            return false;
        }
        stateA = (stateB + 123) % 128;
        if (stateA % 2 != 0) {
            ((AdConfig2) null).superHashCode();
        }
        return handleMarket;
    }

    public static int getTrackReadTimeout() {
        JSONObject object;
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
            if (TextUtils.isEmpty(config)) {
                // A null object marks an empty config. An absent "track_read_timeout" key returns
                // early. Both end with 30000, as does a parse error.
                object = null;
            } else {
                object = new JSONObject(config);
                if (!object.has("track_read_timeout")) {
                    return 30000;
                }
            }
        } catch (Exception e) {
            return 30000;
        }
        if (object == null) {
            stateA = (stateB + 63) % 128;
            if (stateA % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return 30000;
        }
        stateA = (stateB + 41) % 128;
        return object.optInt("track_read_timeout", 30000);
    }

    public static List<Pair<String, String>> getCpiParamKeys() {
        // The list is always returned and never null. It is empty when the config or the
        // "cpi_param_keys" array is missing.
        List<Pair<String, String>> paramKeys = new ArrayList<>();
        boolean hasConfig;
        try {
            String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
            hasConfig = !TextUtils.isEmpty(config);
            if (hasConfig) {
                JSONArray array = new JSONObject(config).optJSONArray("cpi_param_keys");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element makes getJSONObject throw. The catch then returns
                        // the pairs collected before it, so the result can be a partial list.
                        JSONObject item = array.getJSONObject(i);
                        // optString does not throw on a missing "host" or "key" field. Each pair
                        // therefore keeps its array position.
                        String host = item.optString("host");
                        String key = item.optString("key");
                        paramKeys.add(new Pair<>(host, key));
                    }
                    return paramKeys;
                }
            }
        } catch (Exception e) {
            LogUtil.logWarn("MadsConfig", "#getCPIParamKeyArray " + e.getMessage());
            return paramKeys;
        }
        if (hasConfig) {
            stateB = (stateA + 7) % 128;
            return paramKeys;
        }
        stateB = (stateA + 85) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return paramKeys;
    }

    public static boolean isPingRetryOnConnectionFailure() {
        stateB = (stateA + 73) % 128;
        // As in isAppDnsSwitch, the fallback is counter parity. With stateA at its initial 0,
        // stateB becomes 73, which is odd, so the fallback is true. It applies to an empty config,
        // a missing key and a parse failure.
        boolean retry = stateB % 2 != 0;
        String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
        if (TextUtils.isEmpty(config)) {
            stateB = (stateA + 105) % 128;
            stateB = (stateA + 101) % 128;
            return retry;
        }
        try {
            return new JSONObject(config).optBoolean("ping_retryOnConnectionFailure", retry);
        } catch (Exception e) {
            return retry;
        }
    }

    /** Whether app names are taken from the product data of an ad; off by default. */
    public static boolean isProductParseEnabled() {
        String config = Settings2.getString(AppContextHolder.getContext(), "mads_config");
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        // A malformed config counts as disabled, the same as an empty one.
        try {
            return new JSONObject(config).optBoolean("product_parse", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the identity hash from Object and bypasses any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
