package analytics2;

import android.text.TextUtils;

import strings.StringDecoder;

public class ReportConfig {
    public static final int VERSION = 1;

    public static String BASE_HOST = StringDecoder.decode(new byte[]{}, "");

    public static final String REPORT_EVENTS_PATH = StringDecoder.decode(new byte[]{}, "");
    public static final String MSG_ID_PATH = StringDecoder.decode(new byte[]{}, "");
    public static final String USER_MSGID_PATH = StringDecoder.decode(new byte[]{}, "");
    public static final String USER_REPORT_PATH = StringDecoder.decode(new byte[]{}, "");

    public static final String EMPTY_TEXT = StringDecoder.decode(new byte[]{}, "");
    private static String activeHost = "";

    public static boolean isUsingBaseHost() {
        return TextUtils.equals(activeHost, BASE_HOST);
    }

    public static void setActiveHost(String activeHost) {
        ReportConfig.activeHost = activeHost;
    }

    public static String getActiveHost() {
        return activeHost;
    }
}
