package analytics2;

/** Debug switch of the analytics part (Analytics.setDebugMode). */
public class GlobalFlags {

    public static volatile boolean enabled = false;
}
