package ads3;

/**
 * An ad load/show error: a numeric code and a message. The constants are the shared errors of the
 * mediation layer; {@link #withMessage(String)} gives a copy of one with a more specific message.
 */
public class AdError2 extends Exception {

    public static final AdError2 NETWORK_ERROR = new AdError2(1000, "Network Error");
    public static final AdError2 NO_FILL = new AdError2(1001, "No Fill");
    public static final AdError2 LOAD_TOO_FREQUENTLY = new AdError2(1002, "Load Too Frequently");
    public static final AdError2 NO_RESPONSE = new AdError2(1003, "No Response");
    public static final AdError2 AD_INVALID = new AdError2(1004, "Ad Invalid");
    public static final AdError2 INVALID_AD = AD_INVALID;
    public static final AdError2 NOT_SUPPORT = new AdError2(1005, "Not Support");
    public static final AdError2 AD_TYPE_MISMATCH = new AdError2(1006, "Ad Type Mismatch");
    public static final AdError2 SERVER_ERROR = new AdError2(2000, "Server Error");
    public static final AdError2 INTERNAL_ERROR = new AdError2(2001, "Internal Error");
    public static final AdError2 TIMEOUT_ERROR = new AdError2(2002, "Timeout Error");
    public static final AdError2 LOAD_FAILED = new AdError2(2003, "Load Failed");
    public static final AdError2 UNKNOWN_ERROR = new AdError2(2004, "Unknown Error");
    public static final AdError2 SOURCE_ERROR = new AdError2(2005, "Source Error");
    public static final AdError2 NO_STRATEGY = new AdError2(3001, "No Strategy");
    public static final AdError2 UNSUPPORTED_MEDIATION = new AdError2(3002, "Unsupported Mediation");
    public static final AdError2 SPOT_CAPPED = new AdError2(3003, "Spot Capped");
    public static final AdError2 SPOT_PACING = new AdError2(3004, "Spot Pacing");
    public static final AdError2 PLACEMENT_CAPPED = new AdError2(3005, "Placement Capped");
    public static final AdError2 PLACEMENT_PACING = new AdError2(3006, "Placement Pacing");
    public static final AdError2 VAST_LOAD_ERROR = new AdError2(4001, "Vast Load Error");
    public static final AdError2 VAST_EMPTY = new AdError2(4002, "Vast Empty");
    public static final AdError2 VAST_NO_CONTENT = new AdError2(4003, "Vast No Content");

    private final int errorCode;
    private final String errorMessage;

    public AdError2(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public AdError2 withMessage(String message) {
        return new AdError2(errorCode, message);
    }

    @Override
    public String toString() {
        return "AdError2{" + errorCode + ", " + errorMessage + "}";
    }
}
