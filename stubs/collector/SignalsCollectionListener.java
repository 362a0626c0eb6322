/*
 * Stand-in for the SCAR adapter's listener (implemented by the Unity Ads host): the collected signals
 * as JSON, or the error.
 */
package collector;

public interface SignalsCollectionListener {

    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
