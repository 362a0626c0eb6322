package ads.vast;

/**
 * The VAST tracking events that VastHelper files into the ad's trackers, by their names in the
 * document.
 */
public enum DeviceInfo {
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete");

    private final String name;

    DeviceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
