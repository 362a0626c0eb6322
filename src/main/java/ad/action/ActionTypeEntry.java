package ad.action;

/**
 * The action types and the handler class of each (made by reflection in AdTypeRegistry):
 * -1 deep link (primary), -3 open the installed app (conditional), -4 the app's market page
 * (secondary), 1 browser, 2 market, 3 in-app web view. 7 has no handler class in this build.
 */
public class ActionTypeEntry {
    private static final String PKG = "com.brivatix.mads.action.actiontype.";

    public final int type;
    public final String className;

    private ActionTypeEntry(int type, String className) {
        this.type = type;
        this.className = className;
    }

    public static ActionTypeEntry fromType(int type) {
        switch (type) {
            case -1:
                return new ActionTypeEntry(type, PKG + "ActionTypeDeepLink");
            case -3:
                return new ActionTypeEntry(type, PKG + "ActionTypeOpenApp");
            case -4:
                return new ActionTypeEntry(type, PKG + "ActionTypeAppMarket");
            case 1:
                return new ActionTypeEntry(type, PKG + "ActionTypeBrowser");
            case 2:
                return new ActionTypeEntry(type, PKG + "ActionTypeMarket");
            case 3:
                return new ActionTypeEntry(type, PKG + "ActionTypeWebInternal");
            default:
                return null;
        }
    }
}
