package ad.action;

import logging.LogUtil;

/**
 * Result of a card button launch: like a card click, a handled launch tells the card's handler
 * (message 4, ad click); the market page of step 4 sends its tracking report here.
 */
class CardLaunchCallback implements ClickExecutor.ExecuteCallback {
    final CardActionLauncher launcher;
    final int slot;
    final String launchType;

    CardLaunchCallback(CardActionLauncher launcher, int slot, String launchType) {
        this.launcher = launcher;
        this.slot = slot;
        this.launchType = launchType;
    }

    @Override
    public void onStart() {
        LogUtil.logDebug(ClickExecutor.TAG, "launch start, type = " + launchType + ", slot = " + slot);
    }

    @Override
    public void onResult(boolean success, boolean opened, String result, int finalExecutor) {
        LogUtil.logDebug(ClickExecutor.TAG, "launch result " + success + " by " + finalExecutor + ": " + result);
        if (success && finalExecutor == 4) {
            ActionUtils.reportActionTrack(launcher.adData.newActionParam());
        }
        if (success && launcher.handler != null) {
            launcher.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onFailure(boolean deeplinkSuccess, boolean deepLinkAttempted, String description) {
        LogUtil.logDebug(ClickExecutor.TAG, "launch deep link " + deeplinkSuccess + ": " + description);
    }
}
