/*
 * Tells whether the current process is the main one by comparing its name with a configured
 * process name, or with the package name when the config value is empty. The name comes from
 * Application.getProcessName on API 28 and later, and before that by reflection through the
 * application's mLoadedApk and mActivityThread.
 */
package app.util2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ProcessUtils {

    /**
     * Written only on the pre-28 path; a failed lookup leaves null, so it is retried on the next
     * call.
     */
    @Nullable
    private static String cachedProcessName;

    public static boolean isMainProcess(Context context) {

        if (context == null) {

            return false;
        }

        // Loaded once, unless the config lookup returns null.
        if (configProcessName == null) {

            configProcessName = LocalConfig.getConfigValue(context, "", "");
        }

        String processName = getProcessName(context);

        String packageName = context.getPackageName();

        if (!TextUtils.isEmpty(configProcessName)) {

            return TextUtils.equals(configProcessName, processName);
        }

        return TextUtils.equals(packageName, processName);
    }

    private static String configProcessName;

    @Nullable
    public static String getProcessName(Context context) {

        if (cachedProcessName != null) {

            return cachedProcessName;
        } else if (Build.VERSION.SDK_INT >= 28) {

            // Not cached, so each call on API 28+ repeats the reflective call.
            return getProcessNameForApi28();
        } else {

            Context applicationContext = context.getApplicationContext();

            if (applicationContext instanceof Application) {

                cachedProcessName = getProcessNameReflect((Application) applicationContext);
                return cachedProcessName;
            }
        }
        return null;
    }

    @Nullable
    private static String getProcessNameForApi28() {

        String result;
        try {

            Method method = Application.class.getMethod("getProcessName");
            // The static method is invoked with a null receiver.
            result = (String) method.invoke(null);
        } catch (Exception e) {

            result = null;
        }

        return result;
    }

    @Nullable
    private static String getProcessNameReflect(Application application) {

        String result = null;

        try {

            // getField sees only public fields; a failure at any step returns null.
            Field field = application.getClass().getField("mLoadedApk");
            field.setAccessible(true);
            Object o = field.get(application);
            field = o.getClass().getDeclaredField("mActivityThread");
            field.setAccessible(true);
            o = field.get(o);
            Method m = o.getClass().getDeclaredMethod("getProcessName");
            result = (String) m.invoke(o);

        } catch (Exception e) {
        }

        return result;
    }
}
