package api;

/** Told of each heartbeat from the game server. */
public interface DebugFlags {
    void onHeartbeat(String data);
}
