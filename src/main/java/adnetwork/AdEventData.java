package adnetwork;

/** What a waterfall network reports with an event of ads8.AdEventHub: the unit, the network and the placement. */
public interface AdEventData {
    String getAdUnit();

    String getNetwork();

    String getPlacement();
}
