package ads.bridge;

import com.unity3d.sdk.core.AppSession;

import app.util.VibrationHelper;

/** One vibration: milliseconds and amplitude. */
class IntPairTask implements Runnable {
    final int duration;
    final int amplitude;

    IntPairTask(int duration, int amplitude) {
        this.duration = duration;
        this.amplitude = amplitude;
    }

    @Override
    public void run() {
        VibrationHelper.vibrate(AppSession.getContext(), duration, amplitude);
    }
}
