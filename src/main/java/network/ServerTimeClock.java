package network;

public class ServerTimeClock {
    private long offset;
    private long serverTime;

    private static volatile ServerTimeClock instance;


    private ServerTimeClock() {
    }

    public static ServerTimeClock getInstance() {
        if (instance == null) {
            synchronized (ServerTimeClock.class) {
                if (instance == null) {
                    instance = new ServerTimeClock();
                }
            }
        }
        return instance;
    }

    // Local time shifted by the server offset, never earlier than the last server time
    public synchronized long currentTime() {
        // Until a positive server time is set, this is just the local clock.
        if (serverTime <= 0) return System.currentTimeMillis();

        long time = System.currentTimeMillis() + offset;

        // If the local clock moved back, clamp: server 1000 at local 900 gives offset 100; local
        // 850 gives 950, so 1000 is returned.
        if (time < serverTime) {
            return serverTime;
        }
        return time;
    }

    /** The server-based current time, or 0 while no server time is known. */
    public synchronized long getServerTime() {
        return serverTime <= 0 ? 0 : currentTime();
    }

    public synchronized void setServerTime(long time) {
        // Non-positive times are ignored and keep the previous offset.
        if (time > 0) {
            serverTime = time;
            offset = serverTime - System.currentTimeMillis();
        }
    }
}
