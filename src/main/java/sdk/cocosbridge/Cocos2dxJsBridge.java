/*
 * Forwards ad SDK callbacks into the Cocos2d-x JavaScript runtime as script text. Each callback
 * picks an event name, turns its argument into a string and calls sendEvent. sendEvent stops if
 * the host has the SDK disabled. Otherwise it puts the host's current placement (or a fixed
 * fallback) in front, escapes the data and posts a Cocos2dxScriptTask to the GL thread. Boolean
 * results tell whether the script was queued, not whether it ran.
 */
package sdk.cocosbridge;

import android.text.TextUtils;
import android.util.Log;

import com.unity3d.sdk.core.f_2;
import com.unity3d.sdk.core.k_2;
import com.unity3d.sdk.core.n_2;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

import ads.bridge.AbstractAdCallback;
import ads.bridge.AdsHost;

public class Cocos2dxJsBridge extends AbstractAdCallback {
    /**
     * Worked out once per instance; used whenever the host reports no placement.
     */
    private final String fallbackId = If.a_2.e(new byte[]{}, "");

    // Script prefix: the host's current placement, or the fallback when none is set.
    private String resolveSessionId() {
        // TextUtils.isEmpty counts both null and "" as empty, so a null placement is replaced by
        // the fallback instead of reaching the script.
        return (TextUtils.isEmpty(AdsHost.getInstance().getCurrentPlacement()))
                ? fallbackId
                : AdsHost.getInstance().getCurrentPlacement();
    }

    @Override
    public boolean onBoolean(boolean i) {
        // String.valueOf turns the flag into the text true or false before it is escaped.
        return sendEvent(If.a_2.e(new byte[]{}, ""), String.valueOf(i));
    }

    @Override
    public boolean onAdOpened(String status) {
        return sendEvent(If.a_2.e(new byte[]{}, ""), status);
    }

    @Override
    protected boolean sendEvent(String event, String data) {
        // Checked first, so a disabled SDK returns false without building a script or touching the
        // activity.
        if (!AdsHost.getInstance().sdkEnabled) {
            Log.e(If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""));
            return false;
        }

        String placement = resolveSessionId();
        // Only the data goes through escapeScript; the placement and the event name are joined in
        // unchanged.
        String js = placement + If.a_2.e(new byte[]{}, "") + event + If.a_2.e(new byte[]{}, "") + escapeScript(data)
                + If.a_2.e(new byte[]{}, "");

        // Any other activity type, and a null activity, fails instanceof, so the event is dropped
        // and false is returned.
        if (AdsHost.getInstance().getActivity() instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) AdsHost.getInstance().getActivity()).runOnGLThread(new Cocos2dxScriptTask(this, js));
            // True only means the task was queued on the GL thread; the script runs later, after
            // this method has returned.
            return true;
        }

        return false;
    }

    @Override
    public boolean onAdClosed(String adUnit) {
        return sendEvent(If.a_2.e(new byte[]{}, ""), adUnit);
    }

    @Override
    public void onAdRewarded(String l) {
        sendEvent(If.a_2.e(new byte[]{}, ""), "");
    }

    @Override
    public void onAdStarted(String string) {
        sendEvent(If.a_2.e(new byte[]{}, ""), string);
    }

    @Override
    public void onAdPaused(String getId) {
        sendEvent(If.a_2.e(new byte[]{}, ""), getId);
    }

    @Override
    public void onAdResumed(String referrer) {
        sendEvent(If.a_2.e(new byte[]{}, ""), referrer);
    }

    @Override
    public void onAdStateChanged(String reason) {
        sendEvent(If.a_2.e(new byte[]{}, ""), "");
    }

    @Override
    public void onSdkInitialized() {
        sendEvent(If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""));
    }

    @Override
    public boolean onItemsReceived(List<k_2> questions) {
        // The list is turned into one text payload by the shared toJson helper before it is sent.
        return sendEvent(If.a_2.e(new byte[]{}, ""), com.unity3d.sdk.core.a_2.Zha().toJson(questions));
    }

    @Override
    public boolean onAdSkipped(String adUnit) {
        return sendEvent(If.a_2.e(new byte[]{}, ""), adUnit);
    }

    @Override
    public boolean onAdHidden(String adUnit) {
        return sendEvent(If.a_2.e(new byte[]{}, ""), adUnit);
    }

    @Override
    public void onAdError(String reason) {
        sendEvent(If.a_2.e(new byte[]{}, ""), reason);
    }

    @Override
    public void onInterstitialAdClicked(String clickSource) {
        sendEvent(If.a_2.e(new byte[]{}, ""), clickSource);
    }

    @Override
    public void onRewardedVideoAdClosed(String isForegroundState) {
        sendEvent(If.a_2.e(new byte[]{}, ""), isForegroundState);
    }

    @Override
    public void onAdReceived(String feedback) {
        sendEvent(If.a_2.e(new byte[]{}, ""), "");
    }

    @Override
    public boolean onListReceived(List<f_2> adm) {
        return sendEvent(If.a_2.e(new byte[]{}, ""), com.unity3d.sdk.core.a_2.Zha().toJson(adm));
    }

    @Override
    public void onNetworkError(String adUnit) {
        // Joining with "" turns a null adUnit into the text null, so escapeScript gets a string
        // rather than null.
        sendEvent(If.a_2.e(new byte[]{}, ""), adUnit + "");
    }

    @Override
    public void onAdProgress(String data) {
        sendEvent(If.a_2.e(new byte[]{}, ""), data);
    }


    @Override
    public boolean onFrameListReceived(List<f_2> adm) {
        return sendEvent(If.a_2.e(new byte[]{}, ""), com.unity3d.sdk.core.a_2.Zha().toJson(adm));
    }

    @Override
    public boolean onBatchReady(List<n_2> batch) {
        return sendEvent(If.a_2.e(new byte[]{}, ""), com.unity3d.sdk.core.a_2.Zha().toJson(batch));
    }

}
