package app.report;

/** Hears an action (by name) with its data, e.g. a call from a web page's JS bridge. */
public interface ActionListener {
    void onActionResult(String action, String data);
}
