package sdk.config;

import analytics2.UserIdProvider;

/** The config code's view of the analytics user id. */
public class Logger2 {

    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return UserIdProvider.getUid();
    }
}
