/*
 * A mutable record of one playback: player state, media path, position, duration and looping flag,
 * with plain getters and setters and no checks.
 */
package ad.sdk;

public class PlaybackInfo {
    private PlayerState state;
    private String path;
    private int position;
    private int duration;
    private boolean looping;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setState(PlayerState state) {
        this.state = state;
    }

    public boolean isLooping() {
        return looping;
    }

    public int getPosition() {
        return position;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Puts the record back to idle: an empty path rather than null, zero position and duration, no
     * looping and state IDLE. A new object instead has a null path and a null state until they are
     * set.
     */
    public void reset() {
        path = "";
        looping = false;
        duration = 0;
        position = 0;
        state = PlayerState.IDLE;
    }

    public int getDuration() {
        return duration;
    }

    public PlayerState getState() {
        return state;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
