/*
 * Callbacks a full-screen ad reports: shown, click, reward, load, close, errors, load failure.
 */
package fullscreen;

import ads3.AdError2;

public interface FullScreenCallback {
    void onShown();

    void onClicked();

    void onRewarded();

    void onLoaded();

    void onClosed();

    void onError(AdError2 adError);

    void onLoadFailed(AdError2 adError);
}
