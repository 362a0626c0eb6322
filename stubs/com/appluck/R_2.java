// Stand-in for the AppLuck SDK's resource class (com.appluck.R_2): points at the app's own string.
package com.appluck;

public final class R_2 {
    private R_2() {
    }

    public static final class string {
        public static final int reward_text = com.android.game.R.string.reward_text;

        private string() {
        }
    }
}
