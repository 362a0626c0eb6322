package ads.bridge;

import com.unity3d.sdk.core.AppSession;

import app.util.VibrationHelper;

/** A vibration waveform (JSON of the timings) at the given amplitude. */
class VibrateTask implements Runnable {
    final String waveform;
    final int amplitude;

    VibrateTask(String waveform, int amplitude) {
        this.waveform = waveform;
        this.amplitude = amplitude;
    }

    @Override
    public void run() {
        VibrationHelper.vibrateFromJson(AppSession.getContext(), waveform, amplitude);
    }
}
