package app.cipher;

/** Shared state of the table string decoder (app.init.AutoStartHelper); guarded by {@link #lock}. */
public class CipherState {
    public static final Object lock = new Object();
    public static int index;
    public static int length;
}
