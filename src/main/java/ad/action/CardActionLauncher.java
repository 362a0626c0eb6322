/*
 * Builds and runs action chains for card ads through one shared ClickExecutor. Both a click and a
 * launch first reset that executor, then set their own actions and run it with an ActionParam
 * built from the ad. A click sets the conditional, primary and default actions, while a launch
 * sets primary, secondary and default. Results go to CardClickCallback or CardLaunchCallback,
 * which both receive this launcher.
 */
package ad.action;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import ad.request.AdData;
import com.brivatix.bridge.BridgeManager;

/**
 * Class to launch card advertisement actions
 */
public class CardActionLauncher {

    protected Handler handler;
    protected AdData adData;
    /**
     * One executor serves every click and launch from this launcher, so each entry point resets it
     * before setting actions.
     */
    protected ClickExecutor clickExecutor = new ClickExecutor();

    public CardActionLauncher(AdData ad, Handler handler) {
        this.adData = ad;
        this.handler = handler;
    }

    /**
     * preloads the ad if it is a card ad
     */
    final void preloadCard() {
        // Only ads reporting themselves as card ads are preloaded; other ads are skipped.
        if (adData.isCardAd()) {
            BridgeManager.preloadAd(adData);
        }
    }

    /**
     * Called when user clicks on an advertisement card
     *
     * @param ctx the context
     */
    public void handleCardClick(Context ctx, Rect rect) {
        // A plain card click is tagged "cardnonbutton" and uses the ad's own action type.
        handleCardClickWithTag(ctx, rect, "cardnonbutton");
    }

    public void handleCardClickWithTag(Context ctx, Rect rect, String tag) {
        handleCardClickWithType(ctx, rect, tag, adData.getActionType());
    }

    public void handleCardClickWithType(Context ctx, Rect rect, String tag, int actionType) {

        clickExecutor.reset();
        clickExecutor.setConditionalAction(
                ClickExecutor.createActionForType(-3));

        clickExecutor.setPrimaryAction(
                ClickExecutor.createActionForType(-1));

        clickExecutor.setDefaultAction(ClickExecutor.createDispatcher());

        ActionParam actionParam = adData.newActionParam();
        // Without a rect, clickX and clickY keep the values newActionParam gave them; a rect from
        // (0,0) to (100,50) gives 50 and 25.
        if (rect != null) {
            actionParam.clickX = rect.centerX();
            actionParam.clickY = rect.centerY();
        }
        actionParam.tag = tag;
        actionParam.actionType = actionType;
        // Fallback is allowed only when the ad is clickable and its fallback is not disabled.
        actionParam.allowFallback = ActionUtils.isClickable(adData) && !adData.isFallbackDisabled();
        clickExecutor.execute(ctx, actionParam, new CardClickCallback(this, tag));
    }

    public void launchCard(Context ctx, String launchType, int slot) {

        // Unlike a card click, a launch sets a secondary action instead of a conditional one.
        clickExecutor.reset();
        clickExecutor.setPrimaryAction(
                ClickExecutor.createActionForType(-1));
        clickExecutor.setSecondaryAction(
                ClickExecutor.createActionForType(-4));
        clickExecutor.setDefaultAction(ClickExecutor.createDispatcher());

        // A launch sets no click position and no allowFallback, and it always uses the ad's action
        // type.
        ActionParam actionParam = adData.newActionParam();
        actionParam.tag = launchType;
        actionParam.actionType = adData.getActionType();
        clickExecutor.execute(ctx, actionParam, new CardLaunchCallback(this, slot, launchType));
    }
}
