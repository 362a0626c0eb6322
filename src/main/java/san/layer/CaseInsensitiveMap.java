/*
 * Stores String entries under keys lowercased with the US locale, so keys that differ only in
 * letter case land on one entry.
 */
package san.layer;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;

class CaseInsensitiveMap extends HashMap {
    @Nullable
    @Override
    public Object put(Object key, Object value) {
        return putLowerCase((String) key, (String) value);
    }

    @Nullable
    public String putLowerCase(String key, String value) {
        return (String) super.put(key.toLowerCase(Locale.US), value);
    }
}
