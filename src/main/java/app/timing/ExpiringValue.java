/*
 * Holds one value with a time-to-live in milliseconds, falling back to a default when no value is
 * set.
 */
package app.timing;

public class ExpiringValue {
    /**
     * It starts at 0, so a default-only instance counts as expired once ttl is below the current
     * epoch milliseconds.
     */
    private long timestamp = 0;
    private Object value = null;
    private Object defaultValue = null;
    private long ttl;
    /**
     * isExpired never reports expiry while state is 1; the constructor and setters here assign
     * only 0 or 2.
     */
    private int state;

    public ExpiringValue(Object value, boolean defaultValue, long ttl) {
        if (defaultValue) {
            this.defaultValue = value;
            state = 0;
        } else {
            this.value = value;
            state = 2;
            timestamp = System.currentTimeMillis();
        }
        this.ttl = ttl;
    }

    public boolean isExpired() {
        // Math.abs also treats a clock moved backward by more than ttl as expired.
        if (Math.abs(System.currentTimeMillis() - timestamp) > ttl && state != 1)
            return true;
        else
            return false;
    }

    public void setValueWithTtl(Object value, long ttl) {
        this.value = value;
        state = 2;
        timestamp = System.currentTimeMillis();
        this.ttl = ttl;
    }

    public void setValue(Object value) {
        setValueWithTtl(value, this.ttl);
    }

    public Object getValue() {
        // Setting null restores the default.
        if (value == null) return defaultValue;
        return value;
    }
}
