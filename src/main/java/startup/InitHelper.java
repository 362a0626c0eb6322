package startup;

import android.app.Application;

import app.util2.AppContextHolder;
import logging.LogUtil;

/**
 * The program's init owner: hands the Application to the context holders, then calls each part's
 * start in turn.
 */
public class InitHelper {

    private static final String TAG = "Startup";

    private static final InitHelper INSTANCE = new InitHelper();

    private boolean initialized;

    public static InitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        LogUtil.logInfo(TAG, "init " + application.getPackageName());
        AppContextHolder.init(application);
        LogUtil.logInfo(TAG, "init done");
    }
}
