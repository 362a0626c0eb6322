package ads.bridge;

import services.GameServices;

/** A request of the game (the user's, e.g. for offers) to the game server, by type. */
class ForwardTask implements Runnable {
    final String userId;
    final String body;
    final int type;

    ForwardTask(String userId, String body, int type) {
        this.userId = userId;
        this.body = body;
        this.type = type;
    }

    @Override
    public void run() {
        GameServices.getInstance().sendMessage(type, body);
    }
}
