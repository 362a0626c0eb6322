package services;

import sdk.launcher.SdkFacade;

/** The game bridge's name for the SDK facade (sdk.launcher.SdkFacade). */
public class GameServices {

    public static SdkFacade getInstance() {
        return SdkFacade.getInstance();
    }
}
