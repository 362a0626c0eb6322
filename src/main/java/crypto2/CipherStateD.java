/*
 * Static mutable int and char fields with one lock object. The class defines no methods and only
 * holds state.
 */
package crypto2;

public class CipherStateD {
    public static int rounds;
    public static int left;
    public static int right;
    public static final Object lock = new Object();
    public static char current;
    public static char currentChar;
    public static int index;
    public static int rotation;
    public static int shift;
    public static char value;
}
