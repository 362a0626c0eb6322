/*
 * A FrequencyCap subclass for an ad id that adds no behaviour of its own.
 */
package ads.placement;

import android.content.Context;
import ad.reward.FrequencyCap;

public class NativeAd extends FrequencyCap {

    public NativeAd(Context context, String adId) {
        super(context, adId);
    }
}
