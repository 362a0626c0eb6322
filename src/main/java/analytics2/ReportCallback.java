package analytics2;

import app.events.JsonPayload;

public interface ReportCallback {
    void setEnabled(boolean enabled);

    void onUidUpdated();

    void onEvent(String event, JsonPayload data, boolean override);

    void onFlush();

    void onPause();

    void onResume();

    void onRefresh();
}
