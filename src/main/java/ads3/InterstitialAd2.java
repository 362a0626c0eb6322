/*
 * Interstitial variant of FullScreenAd; only the reported format differs, so loading and showing
 * work as in the base class.
 */
package ads3;

import android.content.Context;

import java.util.Map;

public class InterstitialAd2 extends FullScreenAd {
    public InterstitialAd2(Context context, String placementId) {
        super(context, placementId);
    }

    public InterstitialAd2(Context context, String placementId, Map<String, String> options) {
        super(context, placementId, options);
    }

    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.INTERSTITIAL;
    }
}
