package ads.listeners;

/** The events of ads8.AdManager2's interstitial units; muted tells that the show stands in for a rewarded video. */
public interface AdLoadListener2 extends adunits.AdEventListener2 {
    void setMuted(boolean muted);
}
