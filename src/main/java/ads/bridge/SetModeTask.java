package ads.bridge;

import android.app.Activity;

/** Asks the player for a permission, with the game's request code. */
class SetModeTask implements Runnable {
    final String permission;
    final int requestCode;

    SetModeTask(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        Activity activity = AdsHost.getInstance().getActivity();
        if (activity != null) {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }
}
