/*
 * Receives AppLuck SDK callbacks and writes the results into the shared InteractiveAds. The init
 * outcome sets sdkInitialized, and a loaded placement sets placementLoaded and at once shows the
 * entrance. Display and user interaction events are forwarded to the optional AdEventListener as a
 * show and a click.
 */
package app.interactive;

import android.util.Log;

import com.appluck.sdk.AppLuckSDK;

class SdkListener implements AppLuckSDK.AppLuckSDKListener {

    final InteractiveAds interactiveAds;
    SdkListener(InteractiveAds interactiveAds) {
        this.interactiveAds = interactiveAds;
        
    }

    @Override
    public void onInitSuccess() {
        Log.v(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
        interactiveAds.sdkInitialized = true;

        

    }

    @Override
    public void onInitFailed(Error error) {
        Log.v(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, "") + error.getMessage());
        interactiveAds.sdkInitialized = false;
    }

    @Override
    public void onPlacementLoadSuccess(String placementId) {
        Log.v(strings.StringDecoder.decode(new byte[]{}, ""), placementId + strings.StringDecoder.decode(new byte[]{}, ""));
        
        interactiveAds.placementLoaded = true;
        
        // Shows the entrance in the activity saved by the latest showAd and passes the stored top
        // and left in that order.
        AppLuckSDK.showInteractiveEntrance(interactiveAds.activity,placementId,interactiveAds.top,interactiveAds.left, 1);

    }

    @Override
    public void onInteractiveAdsDisplayed(String placementId) {
        // The ad listener is optional, so events that arrive before setAdListener are dropped.
        if(interactiveAds.adListener!=null){
            interactiveAds.adListener.onAdShow();
        }

    }

    @Override
    public void onInteractiveAdsHidden(String placementId, int uninstallAdMissionType) {
        

    }



    @Override
    public void onUserInteraction(String introduceGameId, String packageName) {
        if(interactiveAds.adListener!=null){
            interactiveAds.adListener.onAdClicked();
        }

    }
}
