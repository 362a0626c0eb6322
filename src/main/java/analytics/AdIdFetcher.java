/*
 * Runnable that asks the HMS AdvertisingIdClient for the device advertising ID, using the
 * Application held by AppContextHolder, then logs the ID and stores it through SharedPrefsUtil.
 */
package analytics;

import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import strings.StringDecoder;

class AdIdFetcher implements Runnable {

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info adInfo;
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.getContext());
            // A null result skips both the log and the write, so any stored ID stays unchanged.
            if (adInfo != null) {
                final String adId = adInfo.getId();
                Log.v(StringDecoder.decode(new byte[]{},""),
                        StringDecoder.decode(new byte[]{},"")+adId);
                SharedPrefsUtil.putString3(AppContextHolder.getContext(),
                        StringDecoder.decode(new byte[]{},""), adId);
            }
        } catch (Exception exception) {
            Log.i(StringDecoder.decode(new byte[]{},""),
                    StringDecoder.decode(new byte[]{},"")+exception.toString());
        }
    }
}
