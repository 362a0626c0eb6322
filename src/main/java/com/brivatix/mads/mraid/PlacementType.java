/*
 * MRAID placement kinds; toLowerCaseName gives "inline" or "interstitial".
 */
package com.brivatix.mads.mraid;

import java.util.Locale;

public enum PlacementType {
    INLINE,
    INTERSTITIAL;

    String toLowerCaseName() {
        // Locale.US keeps the lowercase name the same whatever the device locale is.
        return toString().toLowerCase(Locale.US);
    }
}
