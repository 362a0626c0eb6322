/*
 * Forwards bid results from BidManager into the manager's loaderManager, read again at each
 * callback; results that arrive while it is null are dropped.
 */
package ad.loader;

import bidding.BidManager;
import bid.BidResult;
import san.layer.LoaderManager;

import java.util.List;

class LoaderListener implements BidManager.Listener {
    private final AdLoaderManager manager;

    LoaderListener(AdLoaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdsLoaded(List<BidResult> list) {
        LoaderManager loaderManager = manager.loaderManager;
        if (loaderManager != null) {
            loaderManager.applyBidResults(list);
        }
    }
}
