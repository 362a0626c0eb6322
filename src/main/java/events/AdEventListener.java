package events;

/** Banner unit events of ad.banner.AdManager, each with the unit's event JSON. */
public interface AdEventListener {
    void onAdLoaded(String json);

    void onAdShown(String json);

    void onAdClicked(String json);

    void onAdClosed(String json);
}
