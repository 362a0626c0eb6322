package network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ads3.AdState;

/**
 * URL helpers of the ad views. resolve/toFileUrl turn what an ad gives as its page when it is not
 * a network URL (a cached page as a local path or file:// URL) into the page's HTML; anything else
 * (markup given inline) passes through unchanged.
 */
public class UrlUtils {

    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        File file = new File(path);
        if (path.isEmpty() || path.length() > 4096 || !file.isFile()) {
            return url;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return url;
        }
    }

    public static String toFileUrl(String url) {
        return resolve(url);
    }

    /** Replaces each macro (e.g. "__VIEWID__") in url by value; a null value counts as "". */
    public static String replace(String url, String macro, String value) {
        return url == null ? null : url.replace(macro, value == null ? "" : value);
    }

    /** An http(s) URL. */
    public static boolean isUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A tracking result worth handing on: not empty. */
    public static boolean isValid(String result) {
        return result != null && !result.isEmpty();
    }

    /**
     * The end of a click redirect chain: a URL that is no web page (market://, intent://, a deep
     * link) or a store details page.
     */
    public static boolean isFinalUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        return !isUrl(url) || url.contains("play.google.com/store/apps/details");
    }

    /** A tracking URL as it is requested: trimmed. */
    public static String rewriteUrl(String url) {
        return url == null ? null : url.trim();
    }

    /** The stored urls of an ad to send again, with its placement filled in (and trimmed). */
    public static List<String> buildTrackUrls(AdState ad, List<String> urls, boolean rewrite) {
        List<String> list = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                String filled = replace(url, "__PLACEMENTID__", ad.getPosId());
                list.add(rewrite ? rewriteUrl(filled) : filled);
            }
        }
        return list;
    }

    /** Fills a track URL's placement and loader macros ("__PLACEMENTID__", "__LOADER__"). */
    public static String fillUrl(String url, String placementId, String loader) {
        return replace(replace(url, "__PLACEMENTID__", placementId), "__LOADER__", loader);
    }
}
