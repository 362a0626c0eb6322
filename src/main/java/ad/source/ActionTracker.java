package ad.source;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.vfs.VirtualFile;
import logging.LogUtil;

/**
 * A download worker of the source queue: loads one item's remote file into its download file and
 * moves it to the cache file when it is complete. Workers are kept in a RequestPool.
 */
final class ActionTracker {
    private final int type;

    private ActionTracker(int type) {
        this.type = type;
    }

    static ActionTracker create(int type) {
        return new ActionTracker(type);
    }

    /** Returns the cached length. An item already in the cache is not loaded again. */
    long load(AdWrapper item, int timeoutMillis) throws IOException {
        VirtualFile cacheFile = item.getCacheFile();
        if (cacheFile.exists() && cacheFile.length() > 0) {
            return cacheFile.length();
        }
        String url = item.getTrackInfo().getName();
        LogUtil.logDebug("Ad.ActionTracker", "load(" + type + "): " + url);
        VirtualFile downloadFile = item.getDownloadFile();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(downloadFile.getFile())) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!downloadFile.renameTo(cacheFile)) {
            downloadFile.delete();
            throw new IOException("cache move failed");
        }
        return cacheFile.length();
    }
}
