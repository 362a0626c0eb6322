/*
 * Static mutable int fields plus one lock object, with no methods of its own.
 */
package crypto2;

public class CipherStateB {
    public static int count;
    public static int offset;
    public static final Object lock = new Object();
    public static int index;
    public static int key;
    public static int shift;
}
