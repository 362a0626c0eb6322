package ad.request;

/**
 * Markers in a placement's custom parameter of an advance request: ask for offline ads, cached ads.
 */
public enum CardLaunchCallback {
    OFFLINE("offline"), CACHE("cache");

    private final String value;

    CardLaunchCallback(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
