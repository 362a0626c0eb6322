package listener;

/** The game's interstitial listener (bridge.AdManager.setInterstitialListener). */
public interface AdEventListener2 extends adapi.AdEventListener2 {
}
