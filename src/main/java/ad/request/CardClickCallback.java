package ad.request;

/**
 * The load type of an ad request ("load_type"): a normal load, reserved (advance) ads, or a
 * cache refill.
 */
public enum CardClickCallback {
    NORMAL(0), ADVANCE(1), CACHEAD(2);

    private final int value;

    CardClickCallback(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
