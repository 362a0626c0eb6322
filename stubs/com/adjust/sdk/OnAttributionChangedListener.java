/* Stand-in for Adjust's attribution callback (see Adjust). */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
