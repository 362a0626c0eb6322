// Stand-in for the AdFly SDK's image disk cache (com.fenreria.sdk, not served): files named by the URL's hash in
// the app's cache folder.
package com.fenreria.sdk;

import android.content.Context;

import java.io.File;

final class ActionTracker {
    private static ActionTracker instance;
    private final File cacheDir;

    private ActionTracker(Context context) {
        cacheDir = new File(context.getCacheDir(), "fenreria_images");
        cacheDir.mkdirs();
    }

    static synchronized ActionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ActionTracker(context.getApplicationContext());
        }
        return instance;
    }

    static String getFileName(String url) {
        return Integer.toHexString(url.hashCode());
    }

    File getCacheDir() {
        return cacheDir;
    }

    File getFile(String url) {
        File file = new File(cacheDir, getFileName(url));
        return file.exists() ? file : null;
    }

    void putFile(String url, File file) {
        file.renameTo(new File(cacheDir, getFileName(url)));
    }
}
