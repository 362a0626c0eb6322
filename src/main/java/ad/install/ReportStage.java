/*
 * Install-report stages, each with a fixed integer code from 1 to 4 that getValue returns.
 */
package ad.install;

public enum ReportStage {
    START_XZ(1), // 下载事件上报
    AZ_FINISHED(2), // 安装事件上报
    XZ_FINISH(3),
    START_AZ(4);

    private final int mValue;

    ReportStage(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }
}
