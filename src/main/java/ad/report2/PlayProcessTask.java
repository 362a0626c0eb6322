/*
 * Captures seven play-process values at construction and, when the background task executes,
 * passes them unchanged to CardLaunchCallback.report, so the report happens at execution time
 * rather than when the task is created.
 */
package ad.report2;

import ads3.BackgroundTask;

class PlayProcessTask extends BackgroundTask {
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final String fourthValue;
    final boolean firstFlag;
    final boolean secondFlag;
    final int replayNum;

    PlayProcessTask(String f1, String f2, String f3, String f4, boolean b1, boolean b2, int n) {
        this.firstValue = f1;
        this.secondValue = f2;
        this.thirdValue = f3;
        this.fourthValue = f4;
        this.firstFlag = b1;
        this.secondFlag = b2;
        this.replayNum = n;
    }

    @Override
    public void execute() {
        CardLaunchCallback.report(firstValue, secondValue, thirdValue, fourthValue, firstFlag, secondFlag, replayNum);
    }
}
