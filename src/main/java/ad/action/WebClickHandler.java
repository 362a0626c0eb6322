/*
 * Handles an ad click inside a web view. It sets a primary action and a dispatcher over the
 * registry's handlers on a reused ClickExecutor, then runs it with an ActionParam tagged with the
 * clicked url and reports to WebClickCallback. preloadAndTrack preloads the ad and records its
 * impression under the ad's impression id.
 */
package ad.action;

import android.content.Context;
import android.os.Handler;

import ad.attribution.ImpressionTracker;

import logging.LogUtil;

import ad.request.AdData;
import com.brivatix.bridge.BridgeManager;

public class WebClickHandler {

    AdData adData;
    final Handler handler;
    private ClickExecutor clickExecutor = new ClickExecutor();

    public WebClickHandler(AdData adData, Handler handler) {
        this.adData = adData;
        this.handler = handler;
    }

    private AdData getAdData() {
        return adData;
    }

    public void preloadAndTrack() {
        BridgeManager.preloadAd(adData);
        ImpressionTracker.track(getAdData(), getAdData().getImpressionId());
    }

    public ActionParam createActionParam(String tag) {
        // Placement id and level come from the ad, and the tag is whatever the caller passes.
        return new ActionParam(getAdData(), getAdData().getPlacementId(), tag, getAdData().getLevel());
    }

    public void handleWebClick(Context context, String url) {
        LogUtil.logDebug("Mads.WebAT", "WebViewClient Send Ad Click url :  " + url);
        // Unlike a card click, only a primary and a default action are set here.
        clickExecutor.reset();
        clickExecutor.setPrimaryAction(
                ClickExecutor.createActionForType(-1));

        // A new dispatcher is built for each click from AdTypeRegistry's handlers, not from
        // createDispatcher.
        ActionDispatcher dispatcher = new ActionDispatcher.Builder()
                .setHandlers(AdTypeRegistry.getHandlers())
                .build();

        clickExecutor.setDefaultAction(dispatcher);

        // The clicked url is used as the param's tag.
        ActionParam actionParam = createActionParam(url);
        actionParam.actionType = getAdData().getActionType();

        clickExecutor.execute(context, actionParam, new WebClickCallback(this));
    }
}
