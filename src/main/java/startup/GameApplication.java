package startup;

import android.app.Application;

import sdk.launcher.SdkFacade;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkFacade.getInstance().init2(this);
    }
}
