package cipher;

/** Shared state of the in-file string decoders (TrackManager, UrlLoadLogger); guarded by {@link #lock}. */
public class CipherState {
    public static final Object lock = new Object();
    public static int index;
    public static int position;
    public static char value;
    public static char first;
    public static char second;
    public static int firstRow;
    public static int firstCol;
    public static int secondRow;
    public static int secondCol;
}
