package ad.loader;

import android.content.Context;

import ads3.AdError2;
import ads3.AdFormat2;
import ads4.AdWrapper;
import ads4.BaseAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A mediation network for the loader tests, registered in AdapterRegistry as "TestNet". Its spot id
 * says what it answers: "fill..." an ad, "nofill..." no fill, anything else nothing at all.
 */
public class TestNetworkAd extends BaseAd {

    static final List<String> LOADED = new CopyOnWriteArrayList<>();

    public TestNetworkAd(Context context, String spotId) {
        super(context, spotId, null);
    }

    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.INTERSTITIAL;
    }

    @Override
    public String getNetworkId() {
        return "TestNet";
    }

    @Override
    public String getTrackKey() {
        return "TestNet";
    }

    @Override
    public boolean isAdReady() {
        return true;
    }

    @Override
    public void innerLoad() {
        LOADED.add(mSpotId);
        if (mSpotId.startsWith("fill")) {
            onAdLoaded(new AdWrapper(getAdInfo(), this));
        } else if (mSpotId.startsWith("nofill")) {
            onAdLoadError(AdError2.NO_FILL);
        }
    }
}
