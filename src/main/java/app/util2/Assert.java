/*
 * Soft assertions: a failed check does not throw but passes its message, under the tag
 * ASSERTION-FAILED, to LogUtil.logWtf together with a new Exception that is created but not
 * thrown.
 */
package app.util2;

import logging.LogUtil;

public final class Assert {

    public static void assertNotEmpty(String text) {
        // Text that is only whitespace also fails, and the message carries the value, so a null
        // input logs "value = null".
        assertWithMessage(text != null && text.trim().length() != 0, "value = " + text);
    }

    public static void reportFailure(String message) {
        // assertTrue and assertNotNull pass a null message, so this fallback gives both the log
        // entry and the Exception some text.
        message = message != null ? message : "invoke trace";
        LogUtil.logWtf("ASSERTION-FAILED", message, new Exception(message));
    }

    public static void assertWithMessage(boolean condition, String errorMessage) {
        if (!condition) {
            reportFailure(errorMessage);
        }

    }

    public static void assertTrue(boolean condition) {
        assertWithMessage(condition, null);
    }

    public static void assertNotNull(Object obj) {
        assertWithMessage(obj != null, null);
    }
}
