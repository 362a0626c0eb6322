/*
 * Receives the ad SDK's initialization result and stores it in the manager's initialized flag,
 * which gates showAd and hideAd; errors are logged and leave the flag false.
 */
package ads.interact;

import android.util.Log;

import com.maticoo.sdk.core.InitCallback;

import strings.StringDecoder;

class SdkInitCallback implements InitCallback {
    final InteractAdManager manager;

    SdkInitCallback(InteractAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(com.maticoo.sdk.utils.error.InternalError error) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getErrorCode() + StringDecoder.decode(new byte[]{}, "") + error.getErrorMessage());
        // This also clears a flag set by an earlier success, which disables showAd again.
        manager.initialized = false;
    }

    @Override
    public void onSuccess() {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        manager.initialized = true;
    }
}
