/*
 * Runnable that opens a target through AppUtils.openAppWithIntent, using the host's current
 * activity and the SDK device id.
 */
package ads.bridge;

import android.text.TextUtils;

import com.unity3d.sdk.core.AppSession;
import com.unity3d.sdk.core.SdkInitializer;
import app.util.AppUtils;
import app.util.PackageHelper;

class OpenUrlTask2 implements Runnable {
    final String url;

    OpenUrlTask2(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        // Falls back to the app's own identifier when no target is given
        String target = TextUtils.isEmpty(url) ? PackageHelper.getAppId(AppSession.getContext()) : url;

        // The activity is looked up when the task runs, not when it is created.
        AppUtils.openAppWithIntent(AdsHost.getInstance().getActivity(), target, SdkInitializer.getInstance().getDeviceId());
    }
}
