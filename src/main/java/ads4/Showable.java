package ads4;

/**
 * FullScreenAdWrapper shows and records an ad only when it implements this.
 */
public interface Showable {
    void show();
}
