/*
 * Holds one timed span: start, end and duration, each stored as given; only duration can be
 * changed later.
 */
package san.material;

public class TimeRecord {
    private long startTime;
    private long duration;
    private long endTime;

    /**
     * Argument order is start, end, duration; duration is not computed from the other two.
     */
    public TimeRecord(long startTime,long endTime,long duration) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
