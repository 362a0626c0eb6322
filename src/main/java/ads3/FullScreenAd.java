/*
 * Base class for full-screen ad formats; subclasses only supply the format, and show hands off to
 * the loaded full-screen wrapper.
 */
package ads3;

import ad.loader.AbstractAd;
import ads4.AdWrapper;
import ads4.FullScreenAdWrapper;

import android.content.Context;

import java.util.Map;

public abstract class FullScreenAd extends AbstractAd {
    public FullScreenAd(Context context, String placementId) {
        this(context, placementId, null);
    }

    public FullScreenAd(Context context, String placementId, Map<String, String> options) {
        super(context, placementId, options);
    }

    /**
     * The action callback is attached just before showing so show events reach it; without a ready
     * full-screen wrapper, NO_FILL is reported as a show error instead.
     */
    public void show() {
        AdWrapper baseAdWrapper = getAdWrapper();
        if (baseAdWrapper instanceof FullScreenAdWrapper && baseAdWrapper.isAdReady()) {
            baseAdWrapper.setAdActionListener(getActionCallback());
            ((FullScreenAdWrapper) baseAdWrapper).show();
        } else if (getActionCallback() != null) {
            getActionCallback().onAdShowError(AdError2.NO_FILL);
        }
    }
}
