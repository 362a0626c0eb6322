/*
 * Reports the outcome of ad SDK initialisation to the manager. Failure logs the error message and
 * sets sdkReady to false. Success sets sdkReady and posts the first load to the main-thread
 * handler, because loadAd refuses to run until sdkReady is true.
 */
package app.rewardvideo;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alrebex.RXError;
import com.alrebex.RXSDK;

import strings.StringDecoder;

class SdkInitListener implements RXSDK.RXSDKInitListener {

    final RewardVideoManager manager;

    SdkInitListener(RewardVideoManager manager) {
        this.manager = manager;
    }

    public void onSDKInitFailure(@NonNull RXError rxError) {
        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + rxError.getMsg());
        this.manager.sdkReady = false;
    }

    public void onSDKInitSuccess() {
        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        this.manager.sdkReady = true;
        this.manager.mHandler.post(new LoadAdRunnable(this));
    }
}
