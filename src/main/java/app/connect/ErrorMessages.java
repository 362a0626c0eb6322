/*
 * Holds two public message constants, decoded once when the class loads.
 */
package app.connect;

public class ErrorMessages {
    public static final String reloginDelayMessage = WSStringDecoder.StringDecoder.e(new byte[]{}, "");
    public static final String cfcMismatchMessage = WSStringDecoder.StringDecoder.e(new byte[]{}, "");
}
