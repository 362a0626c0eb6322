package subtitles;

import java.util.List;

/** Subtitle cues over time: event times in ascending order, and the cues shown at a time. */
public interface CueTimeline {
    int getEventTimeCount();

    long getEventTime(int index);

    /** Index of the first event after timeUs, or -1 if there is none. */
    int getNextEventTimeIndex(long timeUs);

    List<Cue> getCues(long timeUs);
}
