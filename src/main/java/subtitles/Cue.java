package subtitles;

/** One subtitle cue; app.subtitle.timeline only hands cues on. */
public class Cue {
}
