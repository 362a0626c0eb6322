package analytics2;

class InitTask implements Runnable {
    final EventReporter eventReporter;

    InitTask(EventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    @Override
    public void run() {
        eventReporter.scheduleFlush();
        eventReporter.schedulePeriodic();
    }
}
