/*
 * Relays ad-network callbacks to the AdEventHub it wraps. Rewarded and displayed events are first
 * logged through the hub's reportEvent. Each callback is then passed on by placement to the hub's
 * rewardedAdListener when one is set. Closing an ad also resets the hub's rewarded loops.
 */
package ads8;

import adnetwork.AdEventData;
import adnetwork.AdEventListener;
import adnetwork.AdInstance;
import strings.StringDecoder;

class AdEventForwarder implements AdEventListener {
    final AdEventHub outer;

    AdEventForwarder(AdEventHub outer) {
        this.outer = outer;
    }


    @Override
    public void onAvailabilityChanged(AdEventData ed, boolean av) {
        // A null instance list is skipped. The same availability flag is written to every
        // instance, not only to the one the event came from.
        if (outer.adInstances != null) {
            for (int i = 0; i < outer.adInstances.size(); i++) {
                AdInstance ai = (AdInstance) outer.adInstances.get(i);

                ai.available = av;
            }
        }
    }


    @Override
    public void onRewarded(AdEventData ed) {
        outer.reportEvent(StringDecoder.decode(new byte[]{}, ""), ed.getAdUnit(), ed.getNetwork(), ed.getPlacement());
        if (outer.rewardedAdListener != null) {
            outer.rewardedAdListener.onAdRewarded(ed.getPlacement());
        }
    }


    @Override
    public void onClicked(AdEventData ed) {
        if (outer.rewardedAdListener != null) {
            outer.rewardedAdListener.onAdClicked(ed.getPlacement());
        }
    }

    @Override
    public void onDisplayed(AdEventData ed) {
        outer.reportEvent(StringDecoder.decode(new byte[]{}, ""), ed.getAdUnit(), ed.getNetwork(), ed.getPlacement());
        if (outer.rewardedAdListener != null) {

            outer.rewardedAdListener.onAdShow(ed.getPlacement());
        }
    }

    @Override
    public void onClosed(AdEventData ed) {
        if (outer.rewardedAdListener != null) {
            outer.rewardedAdListener.onAdClosed(ed.getPlacement());
        }
        // Runs after the listener call and whether or not a listener is set, so the reset never
        // depends on the app registering one.
        outer.resetRewardedLoops();
    }


}
