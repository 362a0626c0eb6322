package config;

import java.util.ArrayList;
import java.util.List;

/**
 * One placement of ads2.AdManager's server config: its id, the count limit and the seconds between shows
 * (loop limit), and the networks that serve it in order.
 */
public class PlacementConfig {
    private String id;
    private int countLimit = -1;
    private int loopLimit = -1;
    private List<NetworkConfig> networks = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }

    public int getLoopLimit() {
        return loopLimit;
    }

    public void setLoopLimit(int loopLimit) {
        this.loopLimit = loopLimit;
    }

    public List<NetworkConfig> getNetworks() {
        return networks;
    }

    public void setNetworks(List<NetworkConfig> networks) {
        this.networks = networks;
    }

    /** A network serving the placement: its SDK name, unit id, count limit and weight (its loop limit). */
    public static class NetworkConfig {
        private String sdk;
        private String id;
        private int countLimit = -1;
        private int weight = -1;

        public String getSdk() {
            return sdk;
        }

        public void setSdk(String sdk) {
            this.sdk = sdk;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCountLimit() {
            return countLimit;
        }

        public void setCountLimit(int countLimit) {
            this.countLimit = countLimit;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
