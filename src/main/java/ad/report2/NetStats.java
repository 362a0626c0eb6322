/*
 * Reports file-system failures and network request outcomes as StatsHelper events. Each public
 * method gathers details into a LinkedHashMap of strings and passes it to sendEvent, which
 * forwards it to StatsHelper.onEvent and logs it at debug level. Failures while gathering are
 * caught and logged as warnings, except the file-null assertions that run before each try.
 * reportUrlStatus takes its event name and warning prefix from decode, which rebuilds a string
 * from ENCODED_CHARS using a four-int descriptor and an optional bit string. decode holds
 * CipherStateI.lock throughout because it uses the shared CipherStateI.position as its loop
 * counter.
 */
package ad.report2;

import app.util2.AppContextHolder;
import app.util2.Assert;
import app.util2.StorageUtils;
import crypto2.CipherStateI;
import melnenia.StatsHelper;
import logging.LogUtil;
import network.NetworkType;
import app.vfs.VirtualFile;

import android.content.Context;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class NetStats {
    private static final String TAG = "BasicStats.Net";

    // Decodes a string stored in ENCODED_CHARS; the shared position counter is guarded by CipherStateI.lock.
    private static String decode(int[] params, boolean reverse, String bits) {
        // Any Throwable, including the checked UnsupportedEncodingException from getBytes, is
        // rethrown unchanged through sneakyThrow without being wrapped.
        try {
            // bits is read as one byte per char in ISO-8859-1 and each byte is compared with the
            // value 1, so a non-null bits needs at least length characters.
            byte[] bitBytes = bits != null ? bits.getBytes("ISO-8859-1") : null;
            String result;
            // The lock covers every step because CipherStateI.position is a static counter shared
            // by all users of the lock; without it concurrent decodes would corrupt each other's
            // loops.
            synchronized (CipherStateI.lock) {
                // params holds offset, length, shift and rotation in that order and needs at least
                // four entries; offset plus length must lie within ENCODED_CHARS.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = new char[length];
                // Copying into source keeps the in-place rotation and shift below from altering
                // ENCODED_CHARS.
                System.arraycopy(ENCODED_CHARS, offset, source, 0, length);
                char[] unpacked;
                if (bitBytes != null) {
                    unpacked = new char[length];
                    CipherStateI.position = 0;
                    char previous = '\0';
                    while (CipherStateI.position < length) {
                        if (bitBytes[CipherStateI.position] == 1) {
                            // Each output char is twice the source char plus the bit, minus the
                            // previous output char, e.g. source 5, bit 1 and previous 3 give 10 +
                            // 1 - 3 = 8, which becomes the next previous.
                            unpacked[CipherStateI.position] = (char) ((source[CipherStateI.position] << 1) + 1 - previous);
                        } else {
                            unpacked[CipherStateI.position] = (char) ((source[CipherStateI.position] << 1) - previous);
                        }
                        previous = unpacked[CipherStateI.position];
                        CipherStateI.position++;
                    }
                } else {
                    unpacked = source;
                }
                // Rotates left by rotation places, e.g. with length 5 and rotation 2, ABCDE
                // becomes CDEAB; rotation must not exceed length or arraycopy throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(unpacked, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, unpacked, rest, rotation);
                    System.arraycopy(copy, rotation, unpacked, 0, rest);
                }
                char[] ordered;
                if (reverse) {
                    ordered = new char[length];
                    CipherStateI.position = 0;
                    while (CipherStateI.position < length) {
                        ordered[CipherStateI.position] = unpacked[length - CipherStateI.position - 1];
                        CipherStateI.position++;
                    }
                } else {
                    ordered = unpacked;
                }
                // Subtracts shift (params[2]) from every char, e.g. 'd' with shift 3 becomes 'a'.
                if (shift > 0) {
                    CipherStateI.position = 0;
                    while (CipherStateI.position < length) {
                        ordered[CipherStateI.position] = (char) (ordered[CipherStateI.position] - params[2]);
                        CipherStateI.position++;
                    }
                }
                result = new String(ordered);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Without a parent, path and info both read "file is null"; a null e leaves exception_class
     * and error null. Free space is measured on the app data directory, not on the file's own
     * directory.
     */
    public static void reportFileNotWritable(Context context, VirtualFile file, Throwable e) {
        Assert.assertNotNull(file);
        try {
            final String error;
            VirtualFile parent = file.getParent();
            String filePath = parent == null ? "file is null" : parent.getAbsolutePath();
            String fileName = file.getName();
            String fileInfo = parent == null ? "file is null" : "path exist:" + parent.exists() + ", path can write:" + parent.canWrite();
            String freeSpace = StorageUtils.freeSpace(StorageUtils.getDataDir(context));
            error = e == null ? null : e.getMessage();
            HashMap<String, String> map = new LinkedHashMap<>();
            map.put("file_path", filePath);
            map.put("file_name", fileName);
            map.put("file_info", fileInfo);
            map.put("free_space", freeSpace);
            map.put("exception_class", e == null ? null : e.getClass().getSimpleName());
            map.put("error", error);
            sendEvent(context, "TS_FileNotCanWrite", map);
        } catch (Exception error) {
            LogUtil.logWarn(TAG, "collectFileNoteCanWriteError error : " + error.getMessage());
        }
    }

    /**
     * Same shape as reportFileNotWritable, but without exception_class and with the
     * caller-supplied source under from.
     */
    public static void reportCreateFileError(Context context, VirtualFile file, Throwable throwable, String source) {
        Assert.assertNotNull(file);
        try {
            VirtualFile parent = file.getParent();
            String filePath = parent == null ? "file is null" : parent.getAbsolutePath();
            String fileName = file.getName();
            String fileInfo = parent == null ? "file is null" : "path exist:" + parent.exists() + ", path can write:" + parent.canWrite();
            String freeSpace = StorageUtils.freeSpace(StorageUtils.getDataDir(context));
            String error = throwable != null ? throwable.getMessage() : null;
            HashMap<String, String> map = new LinkedHashMap<>();
            map.put("file_path", filePath);
            map.put("file_name", fileName);
            map.put("file_info", fileInfo);
            map.put("free_space", freeSpace);
            map.put("error", error);
            map.put("from", source);
            sendEvent(context, "TS_CreateFileError", map);
        } catch (Exception error) {
            LogUtil.logWarn(TAG, "collectCreateFileError error : " + error.getMessage());
        }
    }

    /**
     * host and protocol_type are derived from url by getHost and getProtocol, and network comes
     * from NetworkType for the app context.
     */
    public static void reportApiRequestStatus(String url, String portal, long requestLen, long contentlen, long duration,
                                              boolean requestStatus, int statusCode, String statusMsg) {
        try {
            HashMap<String, String> map = new LinkedHashMap<>();
            map.put("url", url);
            map.put("host", getHost(url));
            map.put("network", NetworkType.of(AppContextHolder.getContext()).getName());
            map.put("portal", portal);
            map.put("protocol_type", getProtocol(url));
            map.put("request_length", String.valueOf(requestLen));
            map.put("content_length", String.valueOf(contentlen));
            map.put("total_duration", String.valueOf(duration));
            map.put("result", requestStatus ? "true" : "false");
            map.put("status_code", String.valueOf(statusCode));
            map.put("status_msg", statusMsg);
            sendEvent(AppContextHolder.getContext(), "AD_HttpRequestStatus", map);
        } catch (Exception error) {
            LogUtil.logWarn(TAG, "reportApiRequestStatus error : " + error.getMessage());
        }
    }

    public static void reportUrlStatus(String urlStr, boolean wasCompleted, int interval) {
        try {
            // A malformed urlStr throws MalformedURLException, caught below, so no event is sent.
            URL url = new URL(urlStr);
            int port = url.getPort();
            String host = url.getHost();
            String type;
            // Ports 52999 to 53008 map to share_stp and ports 2999 to 3008 go through the host
            // prefix test. Anything else is cloud, including -1 from URL.getPort when the URL
            // names no port, e.g. port 3005 takes the second branch and port 8080 the last.
            if (port>=52999 && port<53009) {
                type = "share_stp";
            } else if (port >= 2999 && port < 3009) {
                type = host.startsWith("") ? "share_tcp" : "cloud";
            } else {
                type = "cloud";
            }

            HashMap map = new LinkedHashMap();
            map.put("urltype", type);
            map.put("iscomplete", String.valueOf(wasCompleted));
            // interval is integer-divided from milliseconds to whole seconds, e.g. 2500 becomes
            // "2".
            map.put("timeout", interval / 1000 + "");
            // The event name is produced by decode and interned.
            sendEvent(AppContextHolder.getContext(),
                    decode(new int[]{}, false, "").intern(), map);
        } catch (Exception error) {
            // The warning prefix is decoded the same way; if decode throws here, that exception
            // leaves this method.
            LogUtil.logWarn(TAG, decode(new int[]{}, false, "").intern() + error.getMessage());
        }
    }

    /**
     * send statics
     */
    private static void sendEvent(final Context context, String statics_id, HashMap<String, String> map) {
        StatsHelper.onEvent(context, statics_id, map);
        LogUtil.logDebug(TAG, "#onEvent[" + statics_id + "]  Info = " + map.toString());
    }

    /**
     * Returns the host of urlStr, or "" when urlStr is empty or malformed; the malformed case also
     * prints a stack trace.
     */
    private static String getHost(String urlStr) {
        if (!TextUtils.isEmpty(urlStr)) {
            try {
                URL url = new URL(urlStr);
                String host = url.getHost();
                return host;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Matches "https" anywhere in the string, not only in the scheme; every other non-empty
     * string, malformed ones included, counts as http.
     */
    private static String getProtocol(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        } else {
            if (urlStr.contains("https")) {
                return "https";
            } else {
                return "http";
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static char[] ENCODED_CHARS = {};
}
