/*
 * Initializes one mediation network's adapter on a background task by calling the helper class's
 * static initialize method with the context through Reflector, and marks the network enabled only
 * if that call does not throw. It then asks the same helper for getVersion in a separate try, so a
 * failed initialize still records a version when one is available; every failure is logged and
 * never rethrown.
 */
package ads3;

import android.content.Context;

import logging.LogUtil;
import app.util2.Reflector;
import san.layer.MediationNetwork;

class AdapterInitializer extends BackgroundTask {
    final Context context;
    final MediationNetwork network;
    final boolean fromActivity;

    public static final byte[] ENCODED = {
    };

    public static final int DECODE_SEED;

    static {
        DECODE_SEED = 44;
    }

    // Rebuilds a string from the encoded table, one running byte value at a time
    private static String decode(byte b, short s, int n) {
        final byte[] encoded = AdapterInitializer.ENCODED;
        final int length = 23 + s * 2;
        final int offset = 3 - b * 3;
        final int first = 97 + n * 2;
        final byte[] array = new byte[length];
        int i = -1;
        final int last = length - 1;
        int value;
        int pos;
        if (encoded == null) {
            value = offset + first - 8;
            pos = offset;
        } else {
            pos = offset;
            value = first;
        }
        while (true) {
            array[++i] = (byte) value;
            if (i == last) {
                break;
            }
            value = value + encoded[++pos] - 8;
        }
        return new String(array, 0);
    }

    /**
     * fromActivity only feeds the final debug log here; the caller decides which networks run.
     */
    AdapterInitializer(MediationNetwork network, Context context, boolean fromActivity) {
        this.network = network;
        this.context = context;
        this.fromActivity = fromActivity;
    }

    @Override
    public void execute() {
        try {
            Reflector.invokeStaticMethodByName(network.helperClassName, "initialize", new Class[]{Class.forName(decode((byte) 0, (short) 0, (byte) 0))}, new Object[]{context});
            // Skipped when initialize throws, leaving enabled as it was.
            network.enabled = true;
        } catch (Throwable e) {
            LogUtil.logException("InitHelper", e);
        }
        try {
            // The cast expects a String from getVersion; any other type lands in the catch and the
            // version stays unchanged.
            network.version = (String) Reflector.invokeStaticMethodByName(network.helperClassName, "getVersion", null, null);
        } catch (Throwable e) {
            LogUtil.logException("InitHelper", e);
        }
        LogUtil.logDebug("InitHelper", "#invokeInitializeMethod " + network.displayName + " finish [" + network.version + "], isFromActivity:" + fromActivity);
    }
}
