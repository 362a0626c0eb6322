package analytics2;

import strings.StringDecoder;
import storage.Storage;

class UidSyncTask implements Runnable {

    final String url;
    final String uid;

    UidSyncTask(String uid, String url) {
        this.uid = uid;
        this.url = url;
    }

    @Override
    public void run() {
        AppLogger.v(Analytics.TAG, StringDecoder.decode(new byte[]{}, "") + uid + StringDecoder.decode(new byte[]{}, "") + url);

        String url = this.url;
        if (url.charAt(url.length() - 1) == '/') {
            url = url.substring(0, url.length() - 1);
        }

        AppUtils.putString4(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), url);
        AppLogger.v(Analytics.TAG, StringDecoder.decode(new byte[]{}, "") + this.url);

        AppUtils.putString4(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), uid);

        Analytics.tracker.onUidUpdated();
        try {
            Storage.store(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), this.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
