package ads.bridge;

import android.widget.Toast;

import com.unity3d.sdk.core.AppSession;

/** A toast with the game's text and duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
class ShowToastTask implements Runnable {
    final String message;
    final int duration;

    ShowToastTask(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(AppSession.getContext(), message, duration).show();
    }
}
