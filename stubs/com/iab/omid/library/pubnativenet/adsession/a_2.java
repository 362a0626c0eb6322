/* Stand-in for the Open Measurement (OMID) SDK, pubnative build (renamed): an ad session; its state publisher is told the device volume. */
package com.iab.omid.library.pubnativenet.adsession;

public class a_2 {

    private final StatePublisher publisher = new StatePublisher();

    public StatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    public static class StatePublisher {
        private float volume;

        /** The device volume (0..1) the session reports with its events. */
        public void a(float volume) {
            this.volume = volume;
        }
    }
}
