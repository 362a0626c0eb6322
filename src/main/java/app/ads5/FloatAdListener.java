/*
 * Float-icon listener that works in one of two modes, chosen by the rewarded flag. In rewarded
 * mode it forwards clicks and shows to AdManager's adListener. On show or failure it asks
 * eventListener to load an ad with the stored activity, placement and geometry, passing true on
 * show and false on failure. Otherwise it reports close, click and show events through
 * AdManager.reportEvent, keyed by the placement id held by the base class.
 */
package app.ads5;

import android.app.Activity;
import android.util.Log;

class FloatAdListener extends BasePlacementListener {
    final AdManager adManager;
    final boolean rewarded;

    final Activity activity;

    /**
     * Separate from the base class's id: this one is passed to eventListener.loadAd, while
     * getPlacementId(), the mid argument, is used for reporting.
     */
    final String placementId;

    final int width;

    final int height;

    final int top;

    final int left;

    /**
     * The argument order is left before top, which is the order later passed to loadAd.
     */
    FloatAdListener(AdManager adManager,String mid,boolean rewarded,
                    Activity activity,String placementId,
                    int width,int height,int left, int top){
        super(mid);
        this.adManager=adManager;
        this.rewarded=rewarded;

        this.activity = activity;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }
    @Override
    public void onActivityClosed() {
        // Rewarded mode reports nothing on close; only the non-rewarded path sends an event.
        if(!rewarded){
            adManager.reportEvent(
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    getPlacementId(),
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    0.0D,
                    "",
                    "",
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    getPlacementId()
            );
        }
    }

    @Override
    public void onAdClicked() {
        if(rewarded){
            if(adManager.adListener!=null)adManager.adListener.onAdClicked();
        }else{
            adManager.reportEvent(
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    getPlacementId(),
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    0.0D,
                    "",
                    "",
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    getPlacementId()
            );
        }

    }

    /**
     * Deeplink results are ignored in both modes.
     */
    @Override
    public void onDeeplinkCallback(boolean b) {

    }

    @Override
    public void onAdShow() {
        if(rewarded){
            if(adManager.adListener!=null)adManager.adListener.onAdShow();
            if(adManager.eventListener!=null){
                // The true flag marks a successful show; onAdFailed makes the same call with
                // false.
                adManager.eventListener.loadAd(activity, placementId, true, width, height, left, top);
            }
        }else{
            adManager.reportEvent(
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    getPlacementId(),
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    0.0D,
                    "",
                    "",
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    getPlacementId()
            );
        }
    }

    @Override
    public void onAdFailed(int i, String s) {
        // The failure is logged in both modes, but only rewarded mode then notifies eventListener.
        Log.d(
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, "") + i + AdStrings.StringDecoder.decode(new byte[]{}, "") + s
        );
        if(rewarded && adManager.eventListener!=null){
            adManager.eventListener.loadAd(activity, placementId, false, width, height, left, top);
        }
    }
}
