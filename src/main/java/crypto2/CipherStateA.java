/*
 * Only static mutable int fields and a lock object; the class defines no methods.
 */
package crypto2;

public class CipherStateA {
    public static int counter;
    public static final Object lock = new Object();
    public static int index;
}
