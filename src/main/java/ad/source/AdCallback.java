/*
 * Reports a material's readiness and its finish outcome, and supplies a url string to its caller.
 */
package ad.source;

import androidx.annotation.Nullable;

import san.material.MaterialItem;

public interface AdCallback {
    void onAdReady(MaterialItem materialItem);

    void onAdFinished(boolean success, @Nullable MaterialItem materialItem, int loopCount, String path);

    String getUrl();
}
