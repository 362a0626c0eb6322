/*
 * Kinds of cached ad placement, with the integer code AdRequest2.getPlacementType reports for each
 * stored ad.
 */
package ad.request;

public enum PlacementType {

    /**
     * 传统缓存
     */
    CPD(1),
    /**
     * offline广告
     */
    OFFLINE(2),
    /**
     * 底部缓存
     */
    BOTTOM(3),
    /**
     * 预请求广告
     */
    PRECACHE(4),
    /**
     * 新缓存广告
     */
    NEW_CACHE(5);

    private int value;

    PlacementType(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }
}
