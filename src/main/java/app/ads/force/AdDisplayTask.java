/*
 * Walks a list of pairs whose first element is an ad, as a background task. For each displayable
 * ad it marks the ad displayed, saves it, then removes it from the cache. It also reloads the ad's
 * VAST when the state checks ask for it.
 */
package app.ads.force;

import ad.request.AdData;
import ad.request.AdStateChecks;

import config.AdConfig2;

import app.util2.AdCacheUtils;
import app.util2.AppContextHolder;

import ads3.BackgroundTask;

import ads.vast.VastHelper;

import android.util.Pair;

import java.util.List;

class AdDisplayTask extends BackgroundTask {

    final List pairs;

    AdDisplayTask(List pairs) {
        super();
        this.pairs = pairs;
    }

    @Override
    public void execute() {
        for (Object o : pairs) {
            Pair pair = (Pair) o;
            AdData adData = (AdData) pair.first;
            if (adData == null) continue;
            if (adData.isDisplayable()) {
                AdCacheUtils.markDisplayed(adData);
                // Marking happens before this check, so the ad that meets a disabled config is
                // still marked, and break then skips every later pair.
                if (!AdConfig2.isAdEnabled()) break;
                AdCacheUtils.saveAd(adData);
                AdCacheUtils.removeAd(adData);
                if (AdStateChecks.isNeedReload(adData)) {
                    VastHelper.loadVast(AppContextHolder.getContext(), adData, adData.getVastUrl(), true, null);
                }
            }
        }
    }

}
