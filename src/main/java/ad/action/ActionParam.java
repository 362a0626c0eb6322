package ad.action;

import ad.request.AdData;

/**
 * What one click hands to the action handlers: the ad, the action type to run, the landing page
 * and deep link to open, where the click came from (portal, tag, point) and the effect type that
 * fills the tracking URLs' {EFFECT_TYPE}.
 */
public class ActionParam {
    public AdData adData;
    public int actionType;
    public String landingPage;
    public String deepLink;
    public String portal;
    public int effectType;
    public int clickX = -1;
    public int clickY = -1;
    public String tag;
    public boolean allowFallback;
    public boolean skipConditional;

    public ActionParam(AdData adData, String portal, String landingPage, int effectType) {
        this.adData = adData;
        this.portal = portal;
        this.landingPage = landingPage;
        this.effectType = effectType;
        if (adData != null) {
            this.deepLink = adData.getDeepLink();
        }
    }

    @Override
    public String toString() {
        return "ActionParam{type=" + actionType + ", landingPage=" + landingPage + ", deepLink=" + deepLink
                + ", portal=" + portal + ", effectType=" + effectType + ", tag=" + tag
                + ", click=" + clickX + "," + clickY + ", ad=" + adData + "}";
    }
}
