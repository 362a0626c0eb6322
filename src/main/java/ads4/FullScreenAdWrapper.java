package ads4;

import ads3.AdSlot;

public class FullScreenAdWrapper extends AdWrapper {
    public FullScreenAdWrapper(AdSlot adInfo, BaseAd baseAd) {
        super(adInfo, baseAd);
    }

    /**
     * Clears the completion flag before showing, so the close callback reflects this showing only.
     */
    public void show() {
        if (baseAd instanceof Showable) {
            baseAd.resetFullAdHasComplete();
            ((Showable) baseAd).show();
            onImpression();
        }
        impressed = true;
    }
}
