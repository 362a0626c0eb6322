/*
 * Carries a tracking client, context, URL and listener, and when its result step runs passes all
 * four unchanged to the static TrackingClient.trackUrl, so the URL is tracked on whatever thread
 * runs onResult.
 */
package ad.install;

import android.content.Context;

import ads3.BackgroundTask;

class CallbackTask extends BackgroundTask.HandlerTask {
    final TrackingClient client;
    final Context context;
    final String url;
    final TrackingClient.TrackingListener listener;

    CallbackTask(TrackingClient client, Context context, String url, TrackingClient.TrackingListener listener) {
        this.client = client;
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResult() {
        TrackingClient client = this.client;
        Context ctx = this.context;
        String addressString = this.url;
        TrackingClient.TrackingListener listener = this.listener;

        TrackingClient.trackUrl(client, ctx, addressString, listener);
    }
}
