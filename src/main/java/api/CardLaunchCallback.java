package api;

/** Told when the game server kicks this client. */
public interface CardLaunchCallback {
    void onKick();
}
