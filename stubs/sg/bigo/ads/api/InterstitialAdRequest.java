// Stand-in for the Bigo Ads SDK (sg.bigo.ads.api.InterstitialAdRequest): the slot to load.
package sg.bigo.ads.api;

public class InterstitialAdRequest {
    final String slotId;

    InterstitialAdRequest(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(slotId);
        }
    }
}
