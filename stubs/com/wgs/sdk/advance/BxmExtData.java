/*
 * Stand-in for the dorvanor ad aggregator SDK (the host side that loads the SanBannerAd, SanInteractionAd,
 * SanRewardAd and ExternalManagerImpl adapters by name). That SDK can't be had here: only the
 * interfaces, parameters and listeners the adapters implement or call.
 */
package com.wgs.sdk.advance;

/** Extra data an ad network may hand back with an ad. */
public class BxmExtData {
}
