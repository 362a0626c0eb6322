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

    /** The host of the running reporter ("" before Analytics.init). */
    public static String getSavedHost() {
        return activeHost;
    }

    /** The collection server's base URL: the setting that points the servers at this machine. */
    public static String getBaseUrl() {
        return server.HostConfig.getBaseUrl();
    }
}
