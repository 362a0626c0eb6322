package san.v;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * A config flag read from the settings.
 */
public class b_2 {

    public static boolean e(String key, boolean defaultValue) {
        return Settings2.getBoolean(AppContextHolder.getContext(), key, defaultValue);
    }
}
