/*
 * Static int counters and chars with a lock object. The class holds shared mutable state and
 * defines no methods.
 */
package crypto2;

public class CipherStateM {
    public static int countA;
    public static char charA;
    public static char charB;
    public static int fnM ;
    public static int countB ;
    public static int countC ;
    public static int countD ;
    public static final Object lock = new Object();
}
