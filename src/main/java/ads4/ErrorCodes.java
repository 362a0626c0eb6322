package ads4;

import android.content.Context;

import org.json.JSONObject;

/**
 * Error codes as string constants, alongside a config request that may throw any Exception.
 */
public interface ErrorCodes {
    String CODE_999 = "999";
    String CODE_1000 = "1000";
    String CODE_1001 = "1001";
    String CODE_1002 = "1002_";
    String CODE_1003 = "1003";
    String CODE_1004 = "1004";
    String CODE_1005 = "1005";

    String CODE_10000 = "10000";
    String CODE_10007 = "10007";
    String CODE_10008 = "10008";
    String CODE_10010 = "10010";


    JSONObject requestConfig(Context ctx, String url) throws Exception;
}
