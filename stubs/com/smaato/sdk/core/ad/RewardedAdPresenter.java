// Stand-in for the Smaato SDK (com.smaato.sdk.core.ad.RewardedAdPresenter): a rewarded presenter and the type of
// its listener.
package com.smaato.sdk.core.ad;

public interface RewardedAdPresenter extends AdPresenter {
    interface Listener {
    }
}
