/*
 * Runnable that stores three strings at construction and, when run, passes them unchanged and in
 * order to AdManager.getInstance().handleEvent.
 */
package billing;

class DeferredCallTask implements Runnable {

    final String eventName;
    final String eventKey;
    final String eventValue;

    DeferredCallTask(String s, String s2, String s3) {
        eventName = s;
        eventKey = s2;
        eventValue = s3;
    }

    @Override
    public void run() {
        AdManager.getInstance().handleEvent(eventName, eventKey, eventValue);
    }
}
