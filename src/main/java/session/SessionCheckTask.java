/*
 * A periodic tick that reports the session period, and through it reschedules itself, only while
 * the session is active.
 */
package session;

class SessionCheckTask implements Runnable {

    final SessionManager sessionManager;

    SessionCheckTask(SessionManager sm) {
        sessionManager = sm;
    }

    @Override
    public void run() {
        if (!sessionManager.active) {
            return;
        }
        sessionManager.reportPeriod();
    }
}
