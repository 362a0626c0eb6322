/*
 * Enumerates ad event kinds, from views and clicks to CPI reporting stages.
 */
package ad.attribution;

public enum AdEventType {
    VIDEO,
    CLICK,
    SHOW,
    USER_VIEW,
    HYBRID,
    OFFLINE,
    CPI_OFFLINE,
    UNKNOWN,
    XZ,
    CPI_REPORT,
    CPI_EFFECT,
    ACTIVE,
    CPI_ADD
}
