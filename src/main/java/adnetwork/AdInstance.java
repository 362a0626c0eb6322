package adnetwork;

/** One entry of a waterfall list of ads8.AdEventHub; available follows the network's availability events. */
public class AdInstance {
    public final String id;
    public final String waterfall;
    public boolean available;

    public AdInstance(String id, String waterfall) {
        this.id = id;
        this.waterfall = waterfall;
    }
}
