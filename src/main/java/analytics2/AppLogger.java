package analytics2;

import android.util.Log;

public class AppLogger {
    /**
     * The Debug var.
     */
    private static boolean debug = false;

    /**
     * Sets debug.
     *
     * @param var the var
     */
    public static void setDebug(boolean var) {
        debug = var;
    }

    /**
     * Debug.
     *
     * @param className the class name
     * @param string    the string
     */
    public static void d(String className, String string) {
        if (getDebug())
            Log.d(className, string);
    }

    /** Debug, as the socket and purchase code call it. */
    public static void debug(String className, String string) {
        d(className, string);
    }

    /**
     * Error.
     *
     * @param className the class name
     * @param string    the string
     */
    public static void e(String className, String string) {
        if (getDebug())
            Log.e(className, string);
    }

    /**
     * Gets debug.
     *
     * @return the debug
     */
    public static boolean getDebug() {
        return debug;
    }

    /**
     * Info.
     *
     * @param className the class name
     * @param string    the string
     */
    public static void i(String className, String string) {
        if (getDebug())
            Log.i(className, string);
    }

    /**
     * Verbose.
     *
     * @param className the class name
     * @param string    the string
     */
    public static void v(String className, String string) {
        if (getDebug())
            Log.v(className, string);
    }

    /** Verbose, as the reporters call it. */
    public static void verbose(String className, String string) {
        v(className, string);
    }

    /**
     * Warn.
     *
     * @param className the class name
     * @param string    the string
     */
    public static void w(String className, String string) {
        if (getDebug())
            Log.w(className, string);
    }

    /**
     * Debug.
     *
     * @param className the class name
     * @param string    the string
     * @param t         the t
     */
    public static void d(String className, String string, Throwable t) {
        if (getDebug())
            Log.d(className, string, t);
    }

    /**
     * Error.
     *
     * @param className the class name
     * @param string    the string
     * @param t         the t
     */
    public static void e(String className, String string, Throwable t) {
        if (getDebug())
            Log.e(className, string, t);
    }

    /**
     * Info.
     *
     * @param className the class name
     * @param string    the string
     * @param t         the t
     */
    public static void i(String className, String string, Throwable t) {
        if (getDebug())
            Log.i(className, string, t);
    }

    /**
     * Verbose.
     *
     * @param className the class name
     * @param string    the string
     * @param t         the t
     */
    public static void v(String className, String string, Throwable t) {
        if (getDebug())
            Log.v(className, string, t);
    }

    /**
     * Warn.
     *
     * @param className the class name
     * @param t         the t
     */
    public static void w(String className, Throwable t) {
        if (getDebug())
            Log.w(className, t);
    }

    /**
     * Warn.
     *
     * @param className the class name
     * @param string    the string
     * @param t         the t
     */
    public static void w(String className, String string, Throwable t) {
        if (getDebug())
            Log.w(className, string, t);
    }
}
