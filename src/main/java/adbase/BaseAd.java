package adbase;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the mediation models (slots and loaded ads): a bag of extras that callers put and read
 * by key with typed getters.
 */
public class BaseAd {

    private final Map<String, Object> extras = new HashMap<>();

    public synchronized void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public synchronized Object getExtra(String key) {
        return extras.get(key);
    }

    public synchronized boolean hasExtra(String key) {
        return extras.containsKey(key);
    }

    public synchronized void removeExtra(String key) {
        extras.remove(key);
    }

    public synchronized Map<String, Object> getExtras() {
        return new HashMap<>(extras);
    }

    public String getStringExtra(String key) {
        Object value = getExtra(key);
        return value == null ? null : String.valueOf(value);
    }

    public long getLongExtra(String key, long def) {
        Object value = getExtra(key);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public int getIntExtra(String key, int def) {
        Object value = getExtra(key);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean getBooleanExtra(String key, boolean def) {
        Object value = getExtra(key);
        return value instanceof Boolean ? (Boolean) value : def;
    }
}
