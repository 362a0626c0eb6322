package ad.request;

import org.json.JSONObject;

/**
 * The error the ad server attached to an ad ("error": {"code", "msg"}).
 */
public class AdErrorInfo {

    private final int errorCode;
    private final String errorMessage;

    public AdErrorInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    static AdErrorInfo fromJson(JSONObject jo) {
        return jo == null ? null : new AdErrorInfo(jo.optInt("code"), jo.optString("msg"));
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
