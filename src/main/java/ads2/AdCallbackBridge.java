/*
 * Receives ad events from SpinAdManager once AdFacade.init registers it, and acts on only two of
 * them. An interactive open records a show on the facade's interactiveAd, and a GSpace reward is
 * passed to the facade's listener. Every other callback is accepted and ignored, including init,
 * icon and offer-wall events and all failures.
 */
package ads2;

import ad.manager.SpinEventListener;
import com.spin.ok.gp.utils.Error;

class AdCallbackBridge implements SpinEventListener {
    /**
     * Fields of the facade are read at each event, so placements and a listener set after this
     * bridge was created are still seen.
     */
    final AdFacade adFacade;

    AdCallbackBridge(AdFacade adFacade) {
        this.adFacade = adFacade;
    }

    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onInitFailed(Error err) {

    }

    @Override
    public void onIconReady(String appTag) {

    }

    @Override
    public void onIconLoadFailed(String appTag, Error err) {

    }

    @Override
    public void onIconShowFailed(String appTag, Error err) {

    }

    @Override
    public void onIconClick(String appTag) {

    }

    @Override
    public void onInteractiveOpen(String appTag) {
        if(adFacade.interactiveAd!= null){
            adFacade.interactiveAd.recordShow();
        }
    }

    @Override
    public void onInteractiveOpenFailed(String appTag, Error err) {

    }

    @Override
    public void onInteractiveClose(String appTag) {

    }

    @Override
    public void onGSpaceRewards(String appTag) {
        // The tag is forwarded unchanged; when no listener has been set, the reward is dropped.
        if(adFacade.listener != null){
            adFacade.listener.onReward(appTag);
        }
    }

    @Override
    public void onOfferWallOpen(String appTag) {
    }

    @Override
    public void onOfferWallClose(String appTag) {
    }

    @Override
    public void onOfferWallOpenFailed(String appTag, Error err) {
    }

}
