package adnetwork;

/** The rewarded events of ads8.AdEventHub's waterfall network (its SDK is not in the tree). */
public interface AdEventListener {
    void onAvailabilityChanged(AdEventData data, boolean available);

    void onRewarded(AdEventData data);

    void onClicked(AdEventData data);

    void onDisplayed(AdEventData data);

    void onClosed(AdEventData data);
}
