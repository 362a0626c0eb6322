package ads.bidding;

import android.content.Context;
import android.text.TextUtils;

import app.util2.AppContextHolder;
import app.util2.AppStorage;

/**
 * The header-bidding token of the app (the Facebook bidder token fetched at start), kept in the
 * SDK's storage so the next start has it before the fetch ends.
 */
public class BiddingConfig {

    private static final String KEY_TOKEN = "bidder_token";
    private static volatile String bidderToken = "";

    /** Loads the token saved by an earlier start. */
    public static void initialize() {
        Context context = AppContextHolder.getContext();
        if (context != null && TextUtils.isEmpty(bidderToken)) {
            bidderToken = new AppStorage(context).getString(KEY_TOKEN, "");
        }
    }

    public static void setBidderToken(String token) {
        bidderToken = token == null ? "" : token;
        Context context = AppContextHolder.getContext();
        if (context != null) {
            new AppStorage(context).putString(KEY_TOKEN, bidderToken);
        }
    }
}
