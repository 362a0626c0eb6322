package app.util2;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import java.io.Closeable;
import java.util.UUID;

/**
 * Ids (random request ids, stable per-install ids derived from a seed), the cached user agent, and
 * quiet closing of streams.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return newId().replace("-", "");
    }

    /** A stable id of this device and the seed (e.g. a package name). */
    public static String generate(Context context, String seed) {
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String base = (androidId == null ? "" : androidId) + "/" + (seed == null ? "" : seed);
        return UUID.nameUUIDFromBytes(base.getBytes()).toString();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The user agent cached by the user-agent loader, "" before it ran. */
    public static String getUserAgent() {
        return AdEventSender.getUserAgent();
    }

    public static String getId() {
        return getUserAgent();
    }

    /** Nothing is held for the user-agent lookup; kept for its caller. */
    public static void release(Context context) {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
