/*
 * Sends ad events into the JavaScript runtime of the com.cocos.lib engine. sendEvent makes the
 * same enabled check and escapes the data the same way, but builds the script with no placement
 * prefix. It queues a CocosScriptTask on the game thread only when the host activity is a
 * CocosActivity; otherwise it returns false.
 */
package sdk.cocosbridge;

import android.util.Log;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;

import ads.bridge.AbstractAdCallback;
import ads.bridge.AdsHost;

public class CocosJsBridge extends AbstractAdCallback {
    private final String fallbackId = If.a_2.e(new byte[]{}, "");

    @Override
    protected boolean sendEvent(String event, String data) {
        if (!AdsHost.getInstance().sdkEnabled) {
            Log.e(If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""));
            return false;
        }

        String js = If.a_2.e(new byte[]{}, "") + event + If.a_2.e(new byte[]{}, "") + escapeScript(data)
                + If.a_2.e(new byte[]{}, "");
        if (AdsHost.getInstance().getActivity() instanceof CocosActivity) {
            CocosHelper.runOnGameThread(new CocosScriptTask(this, js));
            return true;
        }

        return false;
    }

}
