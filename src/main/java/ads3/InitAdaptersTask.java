/*
 * Scans every MediationNetwork and counts it as present only when both its helper and SDK classes
 * are available, which also raises the shared InitHelper.hasAdapters flag. Initialization is split
 * between two runs: the activity run starts only networks with customSdkInit and the other run
 * only the rest, so no network is started by both. onResult then stores the flag in ConsentStore
 * and logs it.
 */
package ads3;

import android.content.Context;

import app.init.ConsentStore;
import logging.LogUtil;
import san.layer.MediationNetwork;

class InitAdaptersTask extends BackgroundTask.HandlerTask {
    final boolean fromActivity;
    final Context context;

    InitAdaptersTask(boolean fromActivity, Context context) {
        this.fromActivity = fromActivity;
        this.context = context;
    }

    @Override
    public void execute() {
        super.execute();
        for (MediationNetwork network : MediationNetwork.values()) {
            boolean valid = InitHelper.isClassAvailable(network.helperClassName) && InitHelper.isClassAvailable(network.sdkClassName);
            if (valid) {
                // Only ever raised here, never cleared in this code.
                InitHelper.hasAdapters = true;
                if (fromActivity && network.customSdkInit) {
                    InitHelper.runInitTask(context, network, true);
                }

                if (!fromActivity && !network.customSdkInit) {
                    InitHelper.runInitTask(context, network, false);
                }
            }
        }
    }

    @Override
    public void onResult() {
        ConsentStore.setHasAdapters(InitHelper.hasAdapters);
        LogUtil.logInfo("InitHelper", "#Initialize finish isFromGp:" + InitHelper.isTestMode() + ", hasAdapters:" + InitHelper.hasAdapters + ", isFromActivity:" + fromActivity);
    }
}
