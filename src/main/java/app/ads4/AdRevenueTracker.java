/*
 * Reports ad events and paid revenue from AppLovin MAX ads to several analytics destinations.
 * trackAdEvent maps the ad's network name to a standard form with normalizeNetworkName and records
 * the full event through Analytics. sendToSinks then builds a combined event name for
 * AnalyticsTracker and CrashReporter. For one specific action, trackAdEvent also packs ad details
 * into JSON and passes it to MediationManager.setUserId. trackAdRevenue separately sends revenue
 * to Adjust, gated by MediationManager.isKeyMatched(). All state is static, and the log tag is the
 * only field.
 */
package app.ads4;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;

import analytics2.Analytics;

import analytics.AnalyticsTracker;
import app.telemetry.CrashReporter;
import mediation.AppContext;
import mediation.MediationManager;
import strings.StringDecoder;

import org.json.JSONObject;

public class AdRevenueTracker {

    /**
     * Tag for the error line logged when a network name has no known mapping.
     */
    private static String TAG = StringDecoder.e(new byte[]{}, "");
    /**
     * Sends one event to two sinks. Each sink call has its own try block, so an analytics failure
     * still lets the crash reporter receive its call, and neither failure reaches the caller.
     */
    private static void sendToSinks(final String adType, final String action, final String networkName) {
        ignore(action, adType);
        // The event name is adType, then a separator from StringDecoder.e, then action, in that
        // order, so the same pair always gives the same name.
        final String eventName = adType + StringDecoder.e(new byte[]{}, "") + action;

        // Analytics
        try {
            AnalyticsTracker.trackEventNoRevenue(eventName);
        } catch (Exception e) { e.printStackTrace(); }

        try {
            // Passes the combined event name together with the normalized network name, using the
            // context supplied by AppContext.
            CrashReporter.logAttribute(AppContext.getContext(), eventName, networkName);
        } catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Maps a raw ad network name to a canonical name and returns the input unchanged, after
     * logging it, when it is not recognized. A null input throws NullPointerException at hashCode.
     * Matching is case-sensitive because both steps rely on String.hashCode and equals.
     */
    public static String normalizeNetworkName(String networkName) {
        // Pick the case by the name's hash, then confirm it with equals
        int index;
        // The labeled block lets a confirmed match jump past the index = -1 assignment below, and
        // every other path falls through to that assignment.
        lookup: {
            // The hash picks at most one candidate case, and equals then rejects a different
            // string that happens to share that hash. For example, an input hashing to 2336756
            // that passes the equals check gets index 14. An input that only shares the hash
            // breaks out of the switch and ends with index -1.
            switch (networkName.hashCode()) {
                case -2118473762:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 10;
                        break lookup;
                    }
                    break;
                case -2101398755:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 0;
                        break lookup;
                    }
                    break;
                case -2101048242:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 11;
                        break lookup;
                    }
                    break;
                case -1911674237:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 19;
                        break lookup;
                    }
                    break;
                case -1841273621:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 32;
                        break lookup;
                    }
                    break;
                case -1815097323:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 20;
                        break lookup;
                    }
                    break;
                case -1797095055:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 22;
                        break lookup;
                    }
                    break;
                case -1721428911:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 25;
                        break lookup;
                    }
                    break;
                case -1654014959:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 26;
                        break lookup;
                    }
                    break;
                case -1483680708:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 30;
                        break lookup;
                    }
                    break;
                case -1449420461:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 3;
                        break lookup;
                    }
                    break;
                case -1275066445:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 7;
                        break lookup;
                    }
                    break;
                case -1207509743:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 29;
                        break lookup;
                    }
                    break;
                case -1164953351:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 15;
                        break lookup;
                    }
                    break;
                case -885611305:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 8;
                        break lookup;
                    }
                    break;
                case -795510179:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 16;
                        break lookup;
                    }
                    break;
                case -792031545:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 6;
                        break lookup;
                    }
                    break;
                case -646417621:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 2;
                        break lookup;
                    }
                    break;
                case -513187163:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 5;
                        break lookup;
                    }
                    break;
                case 2336756:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 14;
                        break lookup;
                    }
                    break;
                case 2390490:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 13;
                        break lookup;
                    }
                    break;
                case 2424269:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 17;
                        break lookup;
                    }
                    break;
                case 2581482:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 21;
                        break lookup;
                    }
                    break;
                case 63078704:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 27;
                        break lookup;
                    }
                    break;
                case 82545010:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 28;
                        break lookup;
                    }
                    break;
                case 149942051:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 12;
                        break lookup;
                    }
                    break;
                case 561774310:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 4;
                        break lookup;
                    }
                    break;
                case 822154038:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 9;
                        break lookup;
                    }
                    break;
                case 1214795319:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 1;
                        break lookup;
                    }
                    break;
                case 1536087374:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 18;
                        break lookup;
                    }
                    break;
                case 1550256801:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 31;
                        break lookup;
                    }
                    break;
                case 1553154373:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 23;
                        break lookup;
                    }
                    break;
                case 2015979731:
                    if (networkName.equals(StringDecoder.e(new byte[]{}, ""))) {
                        index = 24;
                        break lookup;
                    }
                    break;
                default:
                    break;
            }
            // Reached for any unknown hash or any failed equals check, and marks the name as
            // unrecognized.
            index = -1;
        }
        // Turns the index into the canonical name. The index is only an intermediate step, so
        // adding a network means adding a hash case and an output case with the same number.
        return switch (index) {
            case 0 -> StringDecoder.e(new byte[]{}, "");
            // Indices 1, 2 and 3 share one output, so three different raw names produce the same
            // result.
            case 1, 2, 3 -> StringDecoder.e(new byte[]{}, "");
            case 4 -> StringDecoder.e(new byte[]{}, "");
            case 5 -> StringDecoder.e(new byte[]{}, "");
            // Indices 6 and 7 likewise share one output.
            case 6, 7 -> StringDecoder.e(new byte[]{}, "");
            case 8 -> StringDecoder.e(new byte[]{}, "");
            case 9 -> StringDecoder.e(new byte[]{}, "");
            case 10 -> StringDecoder.e(new byte[]{}, "");
            case 11 -> StringDecoder.e(new byte[]{}, "");
            case 12 -> StringDecoder.e(new byte[]{}, "");
            case 13 -> StringDecoder.e(new byte[]{}, "");
            case 14 -> StringDecoder.e(new byte[]{}, "");
            case 15 -> StringDecoder.e(new byte[]{}, "");
            case 16 -> StringDecoder.e(new byte[]{}, "");
            case 17 -> StringDecoder.e(new byte[]{}, "");
            case 18 -> StringDecoder.e(new byte[]{}, "");
            case 19 -> StringDecoder.e(new byte[]{}, "");
            case 20 -> StringDecoder.e(new byte[]{}, "");
            case 21 -> StringDecoder.e(new byte[]{}, "");
            case 22 -> StringDecoder.e(new byte[]{}, "");
            case 23 -> StringDecoder.e(new byte[]{}, "");
            case 24 -> StringDecoder.e(new byte[]{}, "");
            case 25 -> StringDecoder.e(new byte[]{}, "");
            case 26 -> StringDecoder.e(new byte[]{}, "");
            case 27 -> StringDecoder.e(new byte[]{}, "");
            case 28 -> StringDecoder.e(new byte[]{}, "");
            case 29 -> StringDecoder.e(new byte[]{}, "");
            case 30 -> StringDecoder.e(new byte[]{}, "");
            case 31 -> StringDecoder.e(new byte[]{}, "");
            case 32 -> StringDecoder.e(new byte[]{}, "");
            // Unrecognized names are logged as errors and passed through as they are, so the sinks
            // still receive the non-null input rather than null.
            default -> {
                Log.e(TAG, StringDecoder.e(new byte[]{}, "") + networkName);
                yield networkName;
            }
        };
    }

    /**
     * Reports one ad event for the given action and ad type. A null ad or a null network name
     * throws before anything is sent. Exceptions from normalizeNetworkName or the Analytics call
     * reach the caller, unlike those in the later steps.
     */
    public static void trackAdEvent(final String action, final String adType, MaxAd ad) {

        // The name is normalized once and reused for Analytics and the sinks, so both report the
        // same network name, while the JSON below stores the raw name from the ad.
        String networkName = normalizeNetworkName(ad.getNetworkName());

        // Analytics
        Analytics.trackFullRevenue(
                StringDecoder.e(new byte[]{}, ""), adType, ad.getAdUnitId(),
                StringDecoder.e(new byte[]{}, ""), action, ad.getRevenue(), StringDecoder.e(new byte[]{}, ""),
                ad.getAdUnitId(), networkName, ad.getNetworkPlacement());

        // Sinks
        sendToSinks(adType, action, networkName);

        // Any exception while building the JSON or passing it on is swallowed, so this step cannot
        // interrupt the tracking already done above.
        try {
            // Only the action equal to this StringDecoder.e value triggers the JSON step, and
            // every other action ends after the sinks.
            if (TextUtils.equals(action, StringDecoder.e(new byte[]{}, ""))) {
                // Collects the ad type, the revenue, the raw network name, the format's display
                // name, the ad unit id and fixed values into one object, which is then serialized
                // with toString.
                JSONObject j = new JSONObject();
                j.put(StringDecoder.e(new byte[]{}, ""), adType);
                j.put(StringDecoder.e(new byte[]{}, ""), ad.getRevenue());
                j.put(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
                j.put(StringDecoder.e(new byte[]{}, ""), ad.getNetworkName());
                j.put(StringDecoder.e(new byte[]{}, ""), ad.getFormat().getDisplayName());
                j.put(StringDecoder.e(new byte[]{}, ""), ad.getAdUnitId());
                j.put(StringDecoder.e(new byte[]{}, ""), ad.getRevenue());
                j.put(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));

                // The whole JSON text is handed to MediationManager.setUserId as one string.
                MediationManager.setUserId(j.toString());
            }
        } catch (Exception ignore) { /* ignore */ }
    }

    /**
     * Lets callers that hold the ad as a plain Object reuse trackAdEvent. The cast throws
     * ClassCastException unless the object is a MaxAd, and a null passes the cast but then fails
     * inside trackAdEvent.
     */
    public static void trackAdEventObject(final String action, final String adType, Object ad) {
        trackAdEvent(action, adType, (MaxAd) ad);
    }

    private static void ignore(String action, String adType) {}

    /**
     * Sends the ad's paid revenue to Adjust as an ad revenue record. The revenue forwarders call
     * it before notifying their own listeners.
     */
    public static void trackAdRevenue(MaxAd ad) {
        // When the key check fails, nothing is sent and the method returns quietly.
        if (!MediationManager.isKeyMatched()) return;

        // Errors while building or sending the record are printed and swallowed, so the calling
        // forwarder still notifies its listener and calls trackAdEvent.
        try {
            // The source given to the constructor and the currency given with the revenue both
            // come from StringDecoder.e.
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(StringDecoder.e(new byte[]{}, ""));
            adjustAdRevenue.setRevenue(ad.getRevenue(), StringDecoder.e(new byte[]{}, ""));
            // Unlike trackAdEvent, this uses the raw network name from the ad, not the normalized
            // one.
            adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
            // Reports the ad's placement, whereas trackAdEvent reports getNetworkPlacement.
            adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());

            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) { e.printStackTrace(); }

    }
}
