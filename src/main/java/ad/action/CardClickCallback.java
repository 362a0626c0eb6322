package ad.action;

import logging.LogUtil;

/**
 * Result of a card click: a handled click tells the card's handler (message 4, ad click); its
 * tracking report is sent by the handler's path (ActionUtils.reportActionTrack), or here when
 * step 1 opened the installed app.
 */
class CardClickCallback implements ClickExecutor.ExecuteCallback {
    final CardActionLauncher launcher;
    final String tag;

    CardClickCallback(CardActionLauncher launcher, String tag) {
        this.launcher = launcher;
        this.tag = tag;
    }

    @Override
    public void onStart() {
        LogUtil.logDebug(ClickExecutor.TAG, "card click start, tag = " + tag);
    }

    @Override
    public void onResult(boolean success, boolean opened, String result, int finalExecutor) {
        LogUtil.logDebug(ClickExecutor.TAG, "card click result " + success + " by " + finalExecutor + ": " + result);
        if (success && finalExecutor == 1) {
            ActionUtils.reportActionTrack(launcher.adData.newActionParam());
        }
        if (success && launcher.handler != null) {
            launcher.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onFailure(boolean deeplinkSuccess, boolean deepLinkAttempted, String description) {
        LogUtil.logDebug(ClickExecutor.TAG, "card click deep link " + deeplinkSuccess + ": " + description);
    }
}
