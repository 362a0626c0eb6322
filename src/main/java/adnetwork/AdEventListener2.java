package adnetwork;

/** The interstitial unit events under the name ads2's forwarder uses (see adapi.AdEventListener2). */
public interface AdEventListener2 extends adapi.AdEventListener2 {
}
