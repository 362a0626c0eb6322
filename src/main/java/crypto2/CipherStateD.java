package crypto2;

public class CipherStateD {
    public static int rounds;
    public static int left;
    public static int right;
    public static final Object lock = new Object();
}
