/* Stand-in for the Open Measurement (OMID) SDK (renamed internal): which audio stream the volume poller reads. */
package devicevolume;

import android.media.AudioManager;

public class SessionSettings {

    public int getStreamType() {
        return AudioManager.STREAM_MUSIC;
    }
}
