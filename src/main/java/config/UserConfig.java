package config;

import analytics2.UserIdProvider;

/** The player's user id for purchase requests. */
public class UserConfig {

    private static final UserConfig INSTANCE = new UserConfig();

    public static UserConfig getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return UserIdProvider.getUid();
    }
}
