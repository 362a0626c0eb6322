package crypto2;

public class CipherStateI {
    public static int gamma;
    public static final Object lock = new Object();
}
