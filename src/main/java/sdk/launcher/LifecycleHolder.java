package sdk.launcher;

/** The connect code's name for the SDK facade. */
public class LifecycleHolder {

    public static class SdkFacade {
        public static sdk.launcher.SdkFacade getInstance() {
            return sdk.launcher.SdkFacade.getInstance();
        }
    }
}
