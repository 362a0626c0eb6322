/*
 * Stand-in for the dorvanor ad aggregator SDK (the host side that loads the SanBannerAd, SanInteractionAd,
 * SanRewardAd and ExternalManagerImpl adapters by name). That SDK can't be had here: only the
 * interfaces, parameters and listeners the adapters implement or call.
 */
package com.dorvanor.base;

/** The app id and ad position (placement) a load is asked for. */
public class AdParam {
    private final String appId;
    private final String adPosition;

    public AdParam(String appId, String adPosition) {
        this.appId = appId;
        this.adPosition = adPosition;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdPosition() {
        return adPosition;
    }
}
