/* Stand-in for the Open Measurement (OMID) SDK (renamed internal): watches the system settings and reports the stream's volume (current / max)
 * to its listener on start and on each change. */
package devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class SessionPoller extends ContentObserver {

    private final Context context;
    private final SessionSettings settings;
    private final VolumeListener listener;

    public SessionPoller(Handler handler, Context context, SessionSettings settings, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.settings = settings;
        this.listener = listener;
    }

    public void start() {
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
        report();
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        report();
    }

    private void report() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(settings.getStreamType());
        listener.onVolumeChanged(max <= 0 ? 0f : audio.getStreamVolume(settings.getStreamType()) / (float) max);
    }
}
