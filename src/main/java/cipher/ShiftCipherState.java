package cipher;

/** Shared state of the shift-and-rotate string decoder (ads.vast2.LoadReporter); guarded by {@link #lock}. */
public class ShiftCipherState {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static int rotation;
}
