/*
 * Single-method callback that receives a unit id string as its result.
 */
package ads;

public interface UnitIdCallback {
    void onResult(String unitId);
}
