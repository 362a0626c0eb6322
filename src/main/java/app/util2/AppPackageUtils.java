/*
 * Reads package metadata from an APK file on disk and works out a display label for it.
 * getArchivePackageInfo gets a PackageManager by reflection, using a class name and a method name
 * decoded from ENCODED, and then parses the archive. getAppLabel takes that PackageInfo and tries,
 * in order, the non-localized label, the label resource loaded through loadResourcesFromPath, the
 * PackageManager label, the application class name and finally the package name.
 * loadResourcesFromPath builds a standalone Resources object over the archive from a reflectively
 * created AssetManager, reusing the host context's display metrics and configuration.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import logging.LogUtil;

public final class AppPackageUtils {
    /**
     * Byte table read only by decodeString; it holds per-character deltas rather than text, so
     * editing any entry changes every later character of the decoded names.
     */
    public static final byte[] ENCODED = {
            109, -125, 123, -73, 21, -2, 22, (byte) 5, 2, 3,
            -46, 61, 20, (byte) 7, 14, -7, 17, 14, -62, 29,
            52, (byte) 7, 14, -7, 27, (byte) 4, 6, 23, -28,
            25, 10, 16, -2, 14, 6, -16, 28, 21, -5,
            14, 6, 21
    };
    public static final int KEY = 212;

    public static PackageInfo getArchivePackageInfo(Context context, String apkPath) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = null;
        try {
            // Both decode arguments are derived from ENCODED[8], so that entry also controls which
            // class name is produced.
            byte classOffset = (byte) (ENCODED[8] - 1);
            byte classFirst = (byte) (classOffset - 1);
            Class<?> contextClass = Class.forName(decodeString(classOffset, classFirst, (byte) classFirst));
            byte methodOffset = (byte) 0;
            byte methodFirst = (byte) (methodOffset + 1);
            // Looks up a no-argument method by its decoded name and invokes it on the given
            // context; the result is cast to PackageManager, so a name that decodes to anything
            // else fails the cast.
            packageManager = (PackageManager) contextClass
                    .getMethod(decodeString(methodOffset, methodFirst, (byte) methodFirst), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable t) {
            // Any reflection failure, including a failed cast, yields null here instead of an
            // exception.
            return null;
        }

        try {
            // Passes flag value 16384 to getPackageArchiveInfo; a missing or unparsable file
            // leaves packageInfo null.
            packageInfo = packageManager.getPackageArchiveInfo(apkPath, 16384);
        } catch (Throwable t) {
            // an unreadable archive yields null
        }
        return packageInfo;
    }

    /**
     * Returns null only when pInfo is null; otherwise it always returns some non-null string,
     * falling back to the package name.
     */
    public static String getAppLabel(Context context, String apkPath, PackageInfo pInfo) {
        if (pInfo == null) {
            return null;
        }

        ApplicationInfo appInfo = pInfo.applicationInfo;
        if (appInfo == null) {
            return pInfo.packageName;
        }

        CharSequence label = appInfo.nonLocalizedLabel;
        if (label != null) {
            return label.toString();
        }

        try {
            // A labelRes of 0 means no label resource, so the archive's resources are loaded only
            // when there is something to look up.
            if (appInfo.labelRes != 0) {
                Resources localResources = loadResourcesFromPath(context , apkPath) ;
                if (localResources != null) {
                    return localResources.getText(pInfo.applicationInfo.labelRes)
                            .toString().trim();
                }
            }
        } catch (Exception ignored) {
        }
        Context appContext;
        // This lookup uses the context from AppContextHolder, not the context argument.
        appContext = AppContextHolder.getContext();
        PackageManager packageManager;
        try {
            byte classOffset = (byte) (ENCODED[8] - 1);
            byte classFirst = (byte) (classOffset - 1);
            Class<?> contextClass = Class.forName(decodeString(classOffset, classFirst, (byte) classFirst));
            byte methodOffset = (byte) 0;
            byte methodFirst = (byte) (methodOffset + 1);
            packageManager = (PackageManager) contextClass
                    .getMethod(decodeString(methodOffset, methodFirst, (byte) methodFirst), (Class<?>[]) null)
                    .invoke(appContext, (Object[]) null);
        } catch (Throwable t) {
            // Reflection wraps failures from the invoked method, so the underlying cause is
            // rethrown unchecked in preference to the wrapper.
            Throwable cause = t.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(t);
        }
        String label2 = packageManager.getApplicationLabel(pInfo.applicationInfo).toString();

        // An empty PackageManager label falls through to the application class name, and then to
        // the package name.
        if (!TextUtils.isEmpty(label2)) {
            return label2;
        } else if (pInfo.applicationInfo.name != null) {
            return pInfo.applicationInfo.name;
        } else {
            return pInfo.packageName;
        }
    }

    // Decodes an obfuscated name from ENCODED.
    private static String decodeString(int offset, int first, int size) {
        byte[] data = ENCODED;
        // The start index, the first output byte and the output length all come from the
        // arguments: length is 23 - size*6 and the first byte is first*6 + 97.
        int index = 26 - offset * 22;
        int delta = first * 6 + 97;
        int current = 23 - size * 6;
        byte[] out = new byte[current];
        int length;
        int written;
        decode: {
            if (data == null) {
                length = current;
                written = 0;
            } else {
                length = current;
                current = delta;
                written = 1;
                out[0] = (byte) current;
                // With a length of one, the output is just the first byte and the table is never
                // read.
                if (written == length) {
                    break decode;
                }
                delta = data[index];
            }
            while (true) {
                // Each later byte is the previous byte plus the current table entry minus 8, so
                // every character depends on all the ones before it.
                current = current + delta - 8;
                index++;
                out[written++] = (byte) current;
                if (written == length) {
                    break;
                }
                delta = data[index];
            }
        }
        // The hibyte constructor sets each char's high byte to 0, so each output byte maps to one
        // char in the range 0 to 255.
        return new String(out, 0);
    }

    public static Resources loadResourcesFromPath(Context context, String apkPath) {
        Resources localResources = null;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            // AssetManager is created reflectively and addAssetPath is invoked by name, so the
            // archive's resources can be loaded without installing it.
            Class<?> assetManagerClass = Class.forName("android.content.res.AssetManager");
            Object assetManager = assetManagerClass.newInstance();
            Method addAssetPath = assetManagerClass.getDeclaredMethod("addAssetPath",
                    String.class);
            addAssetPath.invoke(assetManager, apkPath);

            Class<?> resourcesClass = Resources.class;
            Resources hostResources = context.getResources();
            // The constructor is matched on the runtime classes of the host's metrics and
            // configuration, so both lookups must resolve to the same types.
            Constructor<?> localResourceConstructor = resourcesClass.getConstructor(
                    assetManager.getClass(), hostResources.getDisplayMetrics().getClass(),
                    hostResources.getConfiguration().getClass());
            localResources = (Resources) localResourceConstructor.newInstance(assetManager,
                    hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        } catch (Exception e) {
            // Any failure is logged and leads to a null return, which getAppLabel treats as having
            // no label resource.
            LogUtil.logDebug("PackageExtractor", e.getMessage());
        }
        return localResources;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and is erased at runtime, so the original throwable is thrown
        // unchanged; the RuntimeException return type lets callers write throw and end the control
        // flow.
        throw (T) thrown;
    }
}
