package platform;

/** The running Java version, as Gson reads it. */
public final class VastMediaFile {
    private VastMediaFile() {
    }

    public static int getMajorJavaVersion() {
        return com.google.gson.internal.JavaVersion.getMajorJavaVersion();
    }
}
