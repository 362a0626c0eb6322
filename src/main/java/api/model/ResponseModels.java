/*
 * Describes the configuration response as nested holders: ConfigResponse is the root and points to
 * ListHolder, ClientInfo, NetworkGroups and string-keyed maps whose values are lists of SdkInfo,
 * SdkConfig or StrategyConfig, while PlacementConfig groups NetworkItem entries. Fields for the
 * same value reuse one FieldKey string across classes, as sdk, minLevel and maxLevel do. Most
 * nested classes are inner rather than static, so creating one needs an enclosing ResponseModels
 * instance; only ListHolder and NameEntry are static.
 */
package api.model;

import json.FieldKey;

import java.util.List;
import java.util.Map;

public class ResponseModels {

    /**
     * id is a String here, although the purchase and rule models use the same key for an int id.
     */
    public class PlacementConfig {
        @FieldKey("33559afe04d97fa0904712276")
        public String id;

        /**
         * Shares its key with SdkConfig.groupLevel.
         */
        @FieldKey("5cce3fb3e7d02c2c053c1584957e6d6c904712276")
        public int groupLevel;

        @FieldKey("5c4163d875c8e71e6d56d3ab01b465a4904712276")
        public List<NetworkItem> networks;

        @FieldKey("78c9b7ba16f5d671e5b92fcd19d12ba0904712276")
        public int minLevel;
    }

    /**
     * rate starts at 0.0F, so an instance whose rate is never assigned reads as zero.
     */
    public class ClientInfo {
        @FieldKey("398c5bc994d5bd2e5318c7a4de9a4180a1b68ac07cd93e42ff93499c5c5dd5a6904712276")
        public float rate = 0.0F;
    }

    public class StrategyConfig {
        @FieldKey("d69d551c80149879de3de7b31e8d5576904712276")
        public int maxLevel;

        @FieldKey("f8159ecf28d3b3436d56d3ab01b465a4904712276")
        public String strategy;

        @FieldKey("8199c911f060d3a66eeb27044df0ec86904712276")
        public int ratio;
    }

    public class NetworkItem {
        @FieldKey("33559afe04d97fa0904712276")
        public String id;
        @FieldKey("5c59d040d412f30c904712276")
        public String sdk;
        @FieldKey("d69d551c80149879de3de7b31e8d5576904712276")
        public int maxLevel;
        @FieldKey("78c9b7ba16f5d671e5b92fcd19d12ba0904712276")
        public int minLevel;
    }

    /**
     * groupConfigs holds the fuller AdConfig2 entries, while all and activeNetworks are two
     * separate SdkInfo lists.
     */
    public class NetworkGroups {
        @FieldKey("c22a05833e46afcda364d6a53ebfbc50441ef6c5b2529486904712276")
        public List<AdConfig2> groupConfigs;

        @FieldKey("9545f5fc434ade32904712276")
        public List<SdkInfo> all;

        @FieldKey("a7d95ce74308b851904712276")
        public List<SdkInfo> activeNetworks;
    }

    public class SdkInfo {
        @FieldKey("5c59d040d412f30c904712276")
        public String sdk;

        @FieldKey("d69d551c80149879de3de7b31e8d5576904712276")
        public int maxLevel;

        @FieldKey("78c9b7ba16f5d671e5b92fcd19d12ba0904712276")
        public int minLevel;

    }

    /**
     * durationMillis is a long, so it can hold millisecond values beyond the int range;
     * RuleGroup.condition and ConfigResponse.videoConditions both use this type.
     */
    public class VideoCondition {
        @FieldKey("1705cd5ee0bb2caa56f2d1f5335648f1904712276")
        public long durationMillis;

        @FieldKey("b9a307455711362f904712276")
        public int video;
    }

    public class ConfigResponse {

        /**
         * Carries the same key string as ListHolder.whitelist, one at the root level and one
         * nested inside it.
         */
        @FieldKey("1ebcc819f147ee42904712276")
        public ListHolder lists;

        @FieldKey("4f3bfe27731c48a7904712276")
        public ClientInfo client;

        /**
         * The maps set to null here stay null until assigned, so a read before assignment gets
         * null rather than an empty map.
         */
        @FieldKey("e032df66534d5cdb024024bc6f38cc96904712276")
        public Map<String, Object> extras = null;

        @FieldKey("2e28f8ff41f01a04904712276")
        public Map<String, Object> params = null;

        @FieldKey("6ac256567b6ced47d6e377253d36e17d904712276")
        public Map<String, Object> overrides = null;

        @FieldKey("1a559692a65ccc6d9092fbde811c85fc904712276")
        public Map<String, VideoCondition> videoConditions;

        @FieldKey("8dda837ab824d7ae441ef6c5b2529486904712276")
        public NetworkGroups networkGroups;

        /**
         * placements and fallbacks, like placementSdks and defaults below, map a string to an
         * SdkInfo list; channels maps to SdkConfig lists instead.
         */
        @FieldKey("38915ebdda9d5c22904712276")
        public Map<String, List<SdkInfo>> placements;

        @FieldKey("d644b243090699106d56d3ab01b465a4904712276")
        public Map<String, List<SdkConfig>> channels;

        @FieldKey("4968e8d15ab1b3fda954f34ef11a5c466d56d3ab01b465a4904712276")
        public Map<String, List<SdkInfo>> fallbacks;

        @FieldKey("39df3d406ee1f8842a56feff485601fb904712276")
        public Map<String, List<StrategyConfig>> strategies;

        @FieldKey("3503b70b8808d57f904712276")
        public String version;

        /**
         * properties nests two string-keyed maps, ending in string values.
         */
        @FieldKey("7fe8dc990e8150d982d274fa998ff18f904712276")
        public Map<String, Map<String, String>> properties = null;

        @FieldKey("0174ce5b6ddcaf1133fae62cf1c4617e904712276")
        public Map<String, Object> meta = null;

        @FieldKey("d644b24309069910a849be9ca436fe16ace4cead3cfe7f4e904712276")
        public List<PlacementConfig> groups = null;

        @FieldKey("db2d0d1b56211adb31c21946c362320f904712276")
        public Map<String, Object> options;

        /**
         * These six fields carry no FieldKey annotation, unlike every field above them in this
         * class.
         */
        public Map<String, Object> netOptConfig;
        public Map<String, Object> defaultNetOptConfig;
        public Map<String, Object> localConfig;
        public Map<String, List<SdkInfo>> placementSdks;
        public Map<String, List<SdkInfo>> defaults;
        public Map<String, Object> strategyV3;

    }

    /**
     * Static, so a ListHolder can be created without a ResponseModels instance.
     */
    public static class ListHolder {
        @FieldKey("579d91a5261eebf6904712276")
        public List<NameEntry> blacklist;

        @FieldKey("1ebcc819f147ee42904712276")
        public List<NameEntry> whitelist;
    }

    /**
     * Pairs sdk with minLevel and groupLevel, reusing the keys of SdkInfo.minLevel and
     * PlacementConfig.groupLevel.
     */
    public class SdkConfig {
        @FieldKey("78c9b7ba16f5d671e5b92fcd19d12ba0904712276")
        public int minLevel;

        @FieldKey("5cce3fb3e7d02c2c053c1584957e6d6c904712276")
        public int groupLevel;

        @FieldKey("5c59d040d412f30c904712276")
        public String sdk;
    }

    /**
     * Adds priority, url, weight and timeout to the sdk, minLevel and maxLevel fields, whose keys
     * match those of SdkInfo.
     */
    public class AdConfig2 {
        @FieldKey("8fd874359c8991016d56d3ab01b465a4904712276")
        public int priority;

        @FieldKey("5c59d040d412f30c904712276")
        public String sdk;

        @FieldKey("4067a5a967205bfb904712276")
        public String url;

        @FieldKey("5cd8e09c18b55400c1542df0896e713f904712276")
        public int weight;

        @FieldKey("e6491ab6cc70e4ef2043d91300a080b2904712276")
        public int timeout;

        @FieldKey("78c9b7ba16f5d671e5b92fcd19d12ba0904712276")
        public int minLevel;

        @FieldKey("d69d551c80149879de3de7b31e8d5576904712276")
        public int maxLevel;
    }

    /**
     * Static like ListHolder; name shares its key with RuleEntry.name.
     */
    public static class NameEntry {
        @FieldKey("cf6f41c110836565904712276")
        public String name;
        @FieldKey("41225eb74ca1afea33559afe04d97fa0904712276")
        public String entryId;
    }

}
