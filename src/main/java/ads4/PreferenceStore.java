package ads4;

import android.content.Context;

/**
 * Context-scoped key-value access; every getter takes a fallback default, and contains checks for
 * a key.
 */
public interface PreferenceStore {
    long getLong(Context context, String key, long defValue);
    boolean getBoolean(Context context, String key, boolean defValue);
    int getInt(Context context, String key, int defValue);
    String getString(Context context, String key, String defValue);
    void putString(Context context, String key, String value);
    boolean contains(Context context, String key);
}
