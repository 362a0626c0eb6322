/*
 * Static mutable char, int and byte fields plus a lock. LOCK refers to the same object as lock, so
 * synchronizing on either one excludes the other.
 */
package crypto2;

public class CipherStateC {
    public static int total;
    public static char firstChar;
    public static char secondChar;
    public static int index;
    public static byte flag;
    public static int key;
    public static char current;
    public static char previous;
    public static int position;
    public static final Object lock = new Object();
    public static final Object LOCK = lock;
    public static int count;
    public static int pos;
    public static int step;
}
