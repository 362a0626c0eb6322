/* Stand-in for the Open Measurement (OMID) SDK, pubnative build: why a view over an ad is no obstruction. */
package com.iab.omid.library.pubnativenet.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
