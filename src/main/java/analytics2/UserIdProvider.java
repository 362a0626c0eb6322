package analytics2;

import strings.StringDecoder;

public class UserIdProvider {
    public static String getUid() {
        return AppUtils.getString4(AppContext.getContext(),
                StringDecoder.decode(new byte[]{}, ""), "");
    }
    public static String getCachedUid() {
        return AppUtils.getString4(AppContext.getContext(),
                StringDecoder.decode(new byte[]{}, ""), "");
    }
    public static long getCachedUidLong() {
        return AppUtils.getLong4(AppContext.getContext(),
                StringDecoder.decode(new byte[]{}, ""), -1);
    }
}
