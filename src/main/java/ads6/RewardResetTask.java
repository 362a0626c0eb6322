package ads6;

/**
 * Timeout task that clears rewardLoading when a reward request gets no answer.
 */
class RewardResetTask implements Runnable {

    final AdManager adManager;

    RewardResetTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        adManager.rewardLoading = false;
    }
}
