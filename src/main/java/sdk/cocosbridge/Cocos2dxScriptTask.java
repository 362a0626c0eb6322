/*
 * Runnable that evaluates one prepared script in the Cocos2d-x JavaScript engine; Cocos2dxJsBridge
 * posts it to the GL thread.
 */
package sdk.cocosbridge;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class Cocos2dxScriptTask implements Runnable {
    final Cocos2dxJsBridge bridge;
    final String script;

    Cocos2dxScriptTask(Cocos2dxJsBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
