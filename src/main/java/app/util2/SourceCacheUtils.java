/*
 * Fetches remote files through Glide and checks whether a URL already has a usable cached file.
 * loadFile blocks until the request finishes and returns the file or null; resolveFile wraps it at
 * normal priority; hasCachedFile accepts a cached file only when it exists and holds more than one
 * byte. Each method also steps the counters flowCounter and flowSeed modulo 128, and on some
 * parities a branch divides by zero or reads a null array and throws.
 */
package app.util2;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.io.File;
import java.nio.charset.StandardCharsets;

import crypto2.CipherStateH;
import ad.source.SourceManager;
import logging.LogUtil;

public class SourceCacheUtils {

    /**
     * Starts at 0 with flowSeed at 1; each method derives one from the other plus a constant.
     */
    private static int flowCounter;

    /**
     * Builds a string by walking the chosen code array from its end, mapping each code through
     * charTable with the offset and subtracting charShift. Bytes are used when decodeBytes is set,
     * else chars when decodeChars is set, else the int codes.
     */
    private static String decode(int offset, int[] codes, String chars, String bytes) {

        byte[] byteCodes = bytes != null ? bytes.getBytes(StandardCharsets.ISO_8859_1) : null;
        char[] charCodes = chars != null ? chars.toCharArray() : null;

        String result;
        // Loop length and index live in shared fields of CipherStateH, so each call holds its
        // lock.
        synchronized (CipherStateH.lock) {

            char[] table = charTable;
            int shift = charShift;
            // Both flags are true, so the byte path runs and a null bytes argument throws
            // NullPointerException.
            if (decodeBytes) {
                char[] decoded = new char[CipherStateH.length = byteCodes.length];
                CipherStateH.index = 0;
                while (CipherStateH.index < CipherStateH.length) {
                    decoded[CipherStateH.index] = (char) (table[byteCodes[(CipherStateH.length - 1) - CipherStateH.index] + offset] - shift);
                    CipherStateH.index++;
                }
                result = new String(decoded);
            } else {
                if (decodeChars) {
                    char[] decoded = new char[CipherStateH.length = charCodes.length];
                    CipherStateH.index = 0;
                    while (CipherStateH.index < CipherStateH.length) {
                        decoded[CipherStateH.index] = (char) (table[charCodes[(CipherStateH.length - 1) - CipherStateH.index] - offset] - shift);
                        CipherStateH.index++;
                    }
                    result = new String(decoded);
                } else {
                    char[] decoded = new char[CipherStateH.length = codes.length];
                    CipherStateH.index = 0;
                    while (CipherStateH.index < CipherStateH.length) {
                        decoded[CipherStateH.index] = (char) (table[codes[(CipherStateH.length - 1) - CipherStateH.index] - offset] - shift);
                        CipherStateH.index++;
                    }
                    result = new String(decoded);
                }
            }
        }

        return result;

    }

    private static boolean decodeChars = true;
    private static boolean decodeBytes = true;
    private static int charShift = 201;
    private static int flowSeed = 1;
    private static char[] charTable = new char[]{};

    public static File loadFile(String urlStr, boolean isPriority) {

        if (TextUtils.isEmpty(urlStr)) {

            int step = flowCounter + 93;
            flowSeed = step % 128;
            // An even step throws ArithmeticException out of the method, as this is outside the
            // try; from the initial counters, 93 and 73 are odd and null is returned.
            if (step % 2 == 0) {

                int trap = 17 / 0;
            }

            int nextStep = flowCounter + 73;
            flowSeed = nextStep % 128;
            if (nextStep % 2 == 0) {

                int length = ((Object[]) null).length;
            }

            return null;
        }

        try {

            Wa.i_2 baseOptions = (Wa.i_2) new Wa.i_2().F(_i.a_2.AdError());
            // IMMEDIATE for priority requests, otherwise NORMAL.
            Priority priority = isPriority ? Priority.IMMEDIATE : Priority.NORMAL;

            int step = flowSeed + 109;
            flowCounter = step % 128;
            int parity = step % 2;
            int nextStep = flowCounter + 121;
            flowSeed = nextStep % 128;
            int nextParity = nextStep % 2;

            Wa.i_2 requestOptions = (Wa.i_2) baseOptions.a(priority);

            // get() waits for the load, blocking the calling thread; a failed load surfaces as an
            // exception caught below.
            return (File) Glide
                    .with(AppContextHolder.getContext())
                    .db(urlStr)
                    .a(requestOptions)
                    .submit()
                    .get();
        } catch (Exception e) {

            // The warning prefix comes from decode, followed by the exception message.
            LogUtil.logWarn("SourceXzUtils", decode(ExpandableListView.getPackedPositionChild(0L) + 128, null, null, "").intern() + e.getMessage());
        }

        return null;
    }

    public static boolean isUrl(String checkStr) {

        int step = flowSeed + 93;
        flowCounter = step % 128;
        int parity = step % 2;

        boolean isUrl = SourceManager.isUrl(checkStr);

        int nextStep = flowSeed + 115;
        flowCounter = nextStep % 128;

        // From flowSeed 1, the sum 116 is even and the result is returned; an odd sum throws
        // ArithmeticException.
        if (nextStep % 2 != 0) {

            int trap = 75 / 0;
            return isUrl;
        }

        return isUrl;

    }

    public static boolean hasCachedFile(String checkUrl) {

        if (TextUtils.isEmpty(checkUrl)) {

            int step = flowCounter + 55;
            flowSeed = step % 128;

            return false;
        }

        try {

            File file = (File) Glide
                    .with(AppContextHolder.getContext())
                    .bq()
                    .load(checkUrl)
                    .a(new Wa.i_2().xa(true))
                    .submit()
                    .get();

            if (file != null) {

                int step = flowSeed + 73;
                flowCounter = step % 128;

                boolean exists;
                // On an odd step the null array access throws NullPointerException, which the
                // catch below logs before returning false.
                if (step % 2 == 0) {

                    exists = file.exists();
                } else {

                    exists = file.exists();
                    int length = ((Object[]) null).length;
                }

                if (exists) {

                    int nextStep = flowSeed + 65;
                    flowCounter = nextStep % 128;
                    int parity = nextStep % 2;

                    // A file of zero or one byte does not count as cached.
                    if (file.length() > 1) {

                        return true;
                    }
                }
            }
        } catch (Exception e) {

            LogUtil.logWarn("SourceXzUtils", "check url cache failed: " + e.getMessage());
            return false;
        }

        int endStep = flowSeed + 119;
        flowCounter = endStep % 128;

        return false;

    }

    public static File resolveFile(String url) {

        // Empty input returns null without starting a request.
        if (TextUtils.isEmpty(url)) {

            int step = flowSeed + 91;
            flowCounter = step % 128;
            int parity = step % 2;
            return null;
        }

        // Delegates at normal priority; the URL is non-empty here, so loadFile's empty-URL branch
        // is never reached.
        File resultFile = loadFile(url, false);

        int step = flowCounter + 19;
        flowSeed = step % 128;
        int parity = step % 2;

        return resultFile;

    }
}
