package app.flow;

import com.unity3d.sdk.core.h_2;

/** The game's session flow: once the player has logged in, dropped connections are reconnected. */
public class FlowManager {

    private static final FlowManager INSTANCE = new FlowManager();

    public static FlowManager getInstance() {
        return INSTANCE;
    }

    public void onLoginSucceeded() {
        h_2.oPc = true;
    }
}
