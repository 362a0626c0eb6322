/*
 * Gives each thread its own strict US-locale date formatter in UTC, because a SimpleDateFormat
 * must not be shared across threads; the pattern comes from a decoded string.
 */
package app.http.body;

import strings.StringDecoder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

class HttpDateFormat extends ThreadLocal<DateFormat> {
    HttpDateFormat() {
    }

    @Override
    protected DateFormat initialValue() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.e(new byte[]{}, ""), Locale.US);
        // Non-lenient parsing rejects out-of-range fields instead of rolling them over.
        simpleDateFormat.setLenient(false);
        simpleDateFormat.setTimeZone(okhttp3.internal.Util.UTC);
        return simpleDateFormat;
    }
}
