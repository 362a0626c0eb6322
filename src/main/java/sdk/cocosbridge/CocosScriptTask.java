/*
 * Runnable holding one script string; CocosJavascriptJavaBridge evaluates it when CocosJsBridge's
 * game-thread post runs it.
 */
package sdk.cocosbridge;

import com.cocos.lib.CocosJavascriptJavaBridge;

class CocosScriptTask implements Runnable {
    final CocosJsBridge bridge;
    final String script;

    CocosScriptTask(CocosJsBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void run() {
        CocosJavascriptJavaBridge.evalString(script);
    }
}
