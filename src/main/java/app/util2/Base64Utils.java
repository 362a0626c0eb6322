/*
 * Decodes Base64 to a string, retrying once with "=" padding removed after a failure and reporting
 * the stripped text on a background task.
 */
package app.util2;

import android.util.Base64;

import ads3.TaskExecutor;

public class Base64Utils {

    private static void reportDecodeError(String str) {

        TaskExecutor.getInstance().submit(new DecodeErrorTask(str));
    }

    public static String decode(String encodedText) {

        String decodedText;

        try {

            decodedText = new String(Base64.decode(encodedText, 0));
        } catch (Throwable e) {

            try {

                encodedText = encodedText.replaceAll("=", "");

                reportDecodeError(encodedText);

                decodedText = new String(Base64.decode(encodedText, 0));
            } catch (Throwable ignored) {

                // If the retry also fails, the stripped input itself is returned.
                decodedText = encodedText;
            }
        }

        return decodedText;
    }

}
