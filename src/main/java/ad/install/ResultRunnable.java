/*
 * Fetches a URL through the static TrackingClient.fetchUrl using the stored client and key. The
 * result goes to the listener only when UrlUtils.isValid accepts it; an invalid result or a null
 * listener ends the run with no callback.
 */
package ad.install;

import network.UrlUtils;

class ResultRunnable implements Runnable {
    final TrackingClient client;
    final String key;
    final String url;
    final TrackingClient.TrackingListener listener;

    ResultRunnable(TrackingClient client, String key, String url, TrackingClient.TrackingListener listener) {
        this.client = client;
        this.key = key;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        TrackingClient client = this.client;
        String key = this.key;
        String url = this.url;

        final String result = TrackingClient.fetchUrl(client, key, url);
        if (UrlUtils.isValid(result)) {
            TrackingClient.TrackingListener listener = this.listener;
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }
}
