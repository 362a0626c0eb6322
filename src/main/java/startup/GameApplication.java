package startup;

import android.app.Application;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InitHelper.getInstance().init(this);
    }
}
