package billing;

/** The player's user id for purchases (set by BillingBridge.setUserId). */
class UserInfo {
    static String UID = "";
}
