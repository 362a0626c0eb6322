/*
 * Runs an ad click through up to four dispatchers in order. The primary deep-link dispatcher goes
 * first, and its outcome arrives later in DeepLinkCallback; then come the conditional one, the
 * secondary one (only on the deep-link failure path), and finally the default one. Dispatchers are
 * set through setters before execute and emptied by clear or reset. Two guards drop clicks: a
 * click within 1000 ms of the previous time stamp, or any click while clickInProgress is true.
 * Successful stages report onResult with finalExecutor 1 for conditional, 2 for deep link and 4
 * for secondary.
 */
package ad.action;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

import logging.LogUtil;

/**
 * 点击事件分发器
 *
 */
public class ClickExecutor {

    final static String TAG = "AD.Mads.Executor";

    /**
     * 优先"DeepLink"点击链接处理
     */
    private ActionDispatcher primaryAction;
    /**
     * 条件处理链接点击，处理成功时不再执行默认方式
     */
    private ActionDispatcher conditionalAction;
    private ActionDispatcher defaultAction;
    /**
     * Consulted only on the deep-link failure path, between the conditional and default stages.
     */
    private ActionDispatcher secondaryAction;
    private long lastClickTime = 0;
    /**
     * Cleared where a stage reports success, here and in DeepLinkCallback. If it stays true, every
     * later click is dropped.
     */
    boolean clickInProgress;

    @Nullable
    public static ActionDispatcher createActionForType(int type){
        // Null when the code has no registry entry or its class is not an ActionHandler; no
        // dispatcher is built then.
        ActionHandler handler = AdTypeRegistry.findAdType(type);
        if (handler == null) {
            return null;
        }
        return new ActionDispatcher.Builder()
                .setHandler(handler)
                .build();
    }

    private boolean runSecondary(Context context, ActionParam actionParam){
        ActionDispatcher dispatcher = this.secondaryAction;
        if(dispatcher == null){
            return false;
        }
        // Uses performActionOffline, while the conditional stage uses performAction.
        return dispatcher.performActionOffline(context, actionParam).handled;
    }

    final boolean tryConditionalAction(Context ctx, ActionParam action,
            ExecuteCallback callback) {
        // skipConditional lets a single click bypass this stage even when a conditional dispatcher
        // is set.
        if (conditionalAction == null || action.skipConditional) {
            return false;
        }
        boolean handle = runConditional(ctx, action);
        // A handled click ends here: the in-progress flag is released before the caller hears of
        // it, so the callback may start a new click.
        if (handle) {
            clickInProgress = false;
            if (callback != null) {
                callback.onResult(true, false, null, 1);
            }
        }
        return handle;
    }

    private boolean runConditional(Context context, ActionParam actionParam){
        ActionDispatcher dispatcher = conditionalAction;
        if(dispatcher == null){
            return false;
        }
        return dispatcher.performAction(context, actionParam).handled;
    }

    final boolean trySecondaryAction(Context context, ActionParam actionParam, ExecuteCallback callback) {
        if(this.secondaryAction == null){
            return false;
        }
        boolean result = runSecondary(context, actionParam);
        if (result) {
            clickInProgress = false;
            if (callback != null) {
                callback.onResult(true, false, null, 4);
            }
        }
        return result;
    }

    final void runDefaultAction(Context ctx, ActionParam action, ExecuteCallback callback) {
        // The outcome arrives through an ActionCallbackAdapter that receives this executor
        // together with the caller's callback.
        defaultAction.handleAction(ctx, action, new ActionCallbackAdapter(this, callback));
    }

    /**
     * 默认方式执行事件
     *
     * @return dispatcher
     */
    public static ActionDispatcher createDefaultAction() {
        List<ActionHandler> defaultHandlers = AdTypeRegistry.getDefaultHandlers();
        // Resolves the default handlers (type codes 1, 2, 3, 7) afresh on each call and wraps them
        // in a new dispatcher.
        return new ActionDispatcher.Builder().setHandlers(defaultHandlers).build();
    }

    /** The default dispatcher, under the name the launchers call. */
    public static ActionDispatcher createDispatcher() {
        return createDefaultAction();
    }

    /** Clears all four dispatchers before a click sets its own. */
    public void reset() {
        clear();
        secondaryAction = null;
    }

    /**
     * 清理优先、条件与默认处理器
     *
     */
    public void clear(){
        // secondaryAction is kept here; only reset empties it as well.
        primaryAction = null;
        conditionalAction = null;
        defaultAction = null;
    }

    /**
     * 执行点击 --Primary->Conditional->default
     * @param action param
     * @param callback 回调
     */
    public void execute(final Context context, final ActionParam action, final ExecuteCallback callback) {
        // A lastClickTime of 0 means no click yet. For example, a click 600 ms after the last
        // stamp is dropped silently with no callback, while one at 1000 ms passes.
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < 1000) {
            LogUtil.logDebug(TAG, "execute is frequently ");
            return;
        }
        // Stamped before the in-progress check, so a click rejected as in progress still restarts
        // the 1000 ms window.
        lastClickTime = System.currentTimeMillis();
        if(clickInProgress){
            LogUtil.logDebug(TAG , "execute is clickInProgress ");
            return;
        }
        clickInProgress = true;
        if (callback != null) {
            callback.onStart();
        }
        // With a primary dispatcher set, execute returns at once. The conditional, secondary and
        // default stages then run only from DeepLinkCallback, if the deep link fails.
        if(primaryAction != null){
            primaryAction.handleDeepLink(
                    context, action, new DeepLinkCallback(this, callback, context, action));
            return;
        }
        if(tryConditionalAction(context, action, callback)){
            return;
        }
        runDefaultAction(context, action, callback);
    }

    /**
     * 设置默认点击操作器
     */
    public void setDefaultAction(ActionDispatcher actionDispatcher) {
        defaultAction = actionDispatcher;
    }

    /**
     * 设置条件判断
     */
    public void setConditionalAction(ActionDispatcher actionDispatcher) {
        conditionalAction = actionDispatcher;
    }

    /**
     * 设置点击链接连接处理方式
     */
    public void setPrimaryAction(ActionDispatcher actionDispatcher) {
        primaryAction = actionDispatcher;
    }

    /**
     * 设置次级设置点击链接连接处理方式
     *
     * @param actionDispatcher dispatcher
     */
    public void setSecondaryAction(ActionDispatcher actionDispatcher) {
        this.secondaryAction = actionDispatcher;
    }

    public interface ExecuteCallback {

        void onStart();

        void onResult(boolean deepLinkSuccess, boolean conditionalSuccess, String result,
                int finalExecutor);

        void onFailure(boolean deeplinkSuccess, boolean deepLinkAttempted, String deeplinkFailureDescription);
    }
}
