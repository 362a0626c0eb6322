/*
 * A static counter, a static index and a lock object, with no methods.
 */
package crypto2;

public class CipherStateL {
    public static int counter;
    public static final Object lock = new Object();
    public static int index;
}
