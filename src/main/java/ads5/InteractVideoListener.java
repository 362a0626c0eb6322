/*
 * Three callbacks for interactive video events from the banner, delivered through
 * InteractVideoForwarder.
 */
package ads5;

public interface InteractVideoListener {
    void onAdClosed();
    void onAdRewarded();
    void onRewardedAdClosed();
}
