// Stand-in for the RX ad SDK (com.alrebex.out.reward.RXRewardVideoEventListener).
package com.alrebex.out.reward;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;

public interface RXRewardVideoEventListener {
    void onAdShow(RXAdInfo info);

    void onAdShowFail(RXAdInfo info, RXError error);

    void onAdClick(RXAdInfo info);

    void onAdClose(RXAdInfo info);

    void onRewarded(RXAdInfo info);
}
