package mediation;

import android.util.Log;

import ads.AppOpenAdManager;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import strings.StringDecoder;

/** Mediation SDK init callback: once the SDK is up, the app-open ad can be fetched. */
class InitListener implements AppLovinSdk.SdkInitializationListener {

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration config) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        AppOpenAdManager.getInstance().showOrFetch();
    }
}
