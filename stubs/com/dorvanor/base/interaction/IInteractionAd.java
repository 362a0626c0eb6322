/*
 * Stand-in for the dorvanor ad aggregator SDK (the host side that loads the SanBannerAd, SanInteractionAd,
 * SanRewardAd and ExternalManagerImpl adapters by name). That SDK can't be had here: only the
 * interfaces, parameters and listeners the adapters implement or call.
 */
package com.dorvanor.base.interaction;

import android.app.Activity;
import android.content.Context;

import com.wgs.sdk.advance.BxmExtData;

public interface IInteractionAd {
    void loadInteractionAd(Context context, InteractionAdParam param, InteractionAdListener listener);

    void showInteractionAd(Activity activity);

    void destroy();

    BxmExtData getExtData();
}
