package analytics2;

class ScheduledFlushTask implements Runnable {
    final ReporterBase reporter;

    ScheduledFlushTask(ReporterBase reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        this.reporter.scheduleFlush();
        this.reporter.schedulePeriodic();
    }
}
