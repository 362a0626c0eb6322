/*
 * One static char, one static int and a lock object, with no methods.
 */
package crypto2;

public class CipherStateE {
    public static char symbol;
    public static int size;
    public static final Object lock = new Object();
}
