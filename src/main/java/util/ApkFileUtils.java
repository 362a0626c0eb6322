package util;

/**
 * Names of downloaded app files: ".apk", or ".sapk" for a split APK bundle (a zip of APKs).
 */
public class ApkFileUtils {

    public static boolean isSapk(String path) {
        return path != null && path.endsWith(".sapk");
    }
}
