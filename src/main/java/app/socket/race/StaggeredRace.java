/*
 * Race that opens candidate sockets one at a time, best weight first, using a Handler on the main
 * looper. connection() ranks the candidates and starts the first at once. StartNextRace schedules
 * the rest until StaggeredRaceListener sees a socket open.
 */
package app.socket.race;

import android.os.Handler;
import android.os.Looper;

import okhttp3.WebSocketListener;

public class StaggeredRace extends Race {
    Handler mHandler = new Handler(Looper.getMainLooper());
    int index = 0;
    WebSocketListener listener = new StaggeredRaceListener(this);
    Runnable mRunnable = new StartNextRace(this);

    StaggeredRace(RaceManager manager) {
        super(manager);
    }

    @Override
    public void connection() {
        super.connection();
        mRunnable.run();
    }

    @Override
    String getName() {
        return Strings.StringDecoder.decode(new byte[]{}, "");
    }
}
