package ads.bridge;

/** Opens the app of an offer that the player took. */
class LogMessageTask extends OpenUrlTask2 {
    LogMessageTask(String packageName) {
        super(packageName);
    }
}
