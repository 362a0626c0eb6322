/*
 * Callbacks the full-screen ad view sends for close, reward, CTA and finish.
 */
package san.fullscreen;

public interface RewardVideoListener {

    void onClose();

    void onComplete();

    void onAdRewarded();

    void onCtaClick(String clickArea, boolean isLoLDeeplink, boolean isDeepLink);

    void onFinish();
}
