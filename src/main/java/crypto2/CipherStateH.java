/*
 * Four static int fields and one lock object, with no methods.
 */
package crypto2;

public class CipherStateH {
    public static int alpha;
    public static int beta;
    public static final Object lock = new Object();
    public static int index;
    public static int length;
}
