package crypto2;

public class CipherStateC {
    public static int total;
    public static char firstChar;
    public static char secondChar;
    public static int index;
    public static byte flag;
    public static final Object lock = new Object();
}
