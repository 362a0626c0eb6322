/*
 * Runnable that passes its stored type to NetOptCtrl, but only when
 * SdkConfig.isOreoOrLaterConsentOff returns true; otherwise running it does nothing.
 */
package ads.bridge;

import com.unity3d.sdk.core.SdkConfig;
import com.unity3d.sdk.core.netopt.netopt.NetOptCtrl;

class NetOptTask implements Runnable {
    final int netOptType;

    NetOptTask(int netOptType) {
        this.netOptType = netOptType;
    }

    @Override
    public void run() {
        if (!SdkConfig.isOreoOrLaterConsentOff())
            return;
        NetOptCtrl.getInstance().netOptCtrl(netOptType);
    }
}
