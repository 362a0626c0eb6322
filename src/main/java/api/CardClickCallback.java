package api;

/** Told when the game-server socket closes. */
public interface CardClickCallback {
    void onClose(int code, String reason);
}
