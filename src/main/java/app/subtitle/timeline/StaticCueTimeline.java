package app.subtitle.timeline;

import java.util.Collections;
import java.util.List;

import subtitles.CueTimeline;

/**
 * A {@link subtitles.CueTimeline} consisting of a static list of {@link subtitles.Cue}s, with a
 * single event time set to zero.
 */
final class StaticCueTimeline implements CueTimeline {

  private final List<subtitles.Cue> cues;

  public StaticCueTimeline(List<subtitles.Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int eventTimeIndex) {
    util.Assertions.checkArgument(eventTimeIndex == 0);
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List<subtitles.Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }
}
