/*
 * Receives the VAST request result for a RewardedLoader. A non-null response goes to the loader's
 * responseHandler, and the loader then loads from it; every failure becomes a NO_RESPONSE load
 * error.
 */
package com.brivatix.mads.rewarded;

import ads.vast.ContextHelper;

import ads.vast.VastRequester;

import ads3.AdError2;

import androidx.annotation.Nullable;

class LoaderResponseListener implements VastRequester.Callback {
    final RewardedLoader loader;

    LoaderResponseListener(RewardedLoader rewardedLoader) {
        loader = rewardedLoader;
    }

    @Override
    public void onResponse(@Nullable ContextHelper response) {
        if (response == null) {
            // A null response is reported at once and never reaches the handler.
            RewardedLoader.reportLoadError(loader, AdError2.NO_RESPONSE);
            return;
        }

        // The response is handled before loading from it; exceptions are printed and reported
        // as a load error.
        try {
            loader.responseHandler.handleResponse(response);
            loader.loadFromResponse();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Handler and load exceptions report the same NO_RESPONSE code as a null response.
            RewardedLoader.reportLoadError(loader, AdError2.NO_RESPONSE);
        }
    }
}
