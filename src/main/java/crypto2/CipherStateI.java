/*
 * Static int fields, including both pos and position, plus a lock object.
 */
package crypto2;

public class CipherStateI {
    public static int gamma;
    public static final Object lock = new Object();
    public static int index;
    public static int pos;
    public static int position;
}
