package androidx.work;

/** androidx.work's resource ids, pointing at its resources as merged into the app (res/values/work.xml). */
public final class R {
    private R() {}

    public static final class bool {
        public static int enable_system_alarm_service_default = com.android.game.R.bool.enable_system_alarm_service_default;
        public static int enable_system_foreground_service_default = com.android.game.R.bool.enable_system_foreground_service_default;
        public static int enable_system_job_service_default = com.android.game.R.bool.enable_system_job_service_default;
        public static int workmanager_test_configuration = com.android.game.R.bool.workmanager_test_configuration;

        private bool() {}
    }
}
