/*
 * Decides whether an ad unit may be shown, using a minimum gap between shows and a maximum show
 * count. The count is persisted per unit through AppUtils under a key made of a fixed prefix plus
 * the unit id. It is loaded in the constructor and saved on each change. The last show time lives
 * only in memory, so the gap check starts fresh with each instance.
 */
package ad.banner;

import app.util.AppUtils;

import android.content.Context;
import android.util.Log;

public class FrequencyLimiter {
    private final String TAG = Strings.StringDecoder.e(new byte[]{}, "");
    private static String cachePrefix = "";
    private Context context;
    private long limitSeconds = -1L;
    private int maxCount = -1;
    private long lastShowTime = 0L;
    private int showCount = 0;
    private String unitId = "";

    static {
        cachePrefix = Strings.StringDecoder.e(new byte[]{}, "");
    }

    public FrequencyLimiter(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
        this.showCount = AppUtils.loadInt(context, this.prefKey(), 0);
    }

    private void saveCount() {
        AppUtils.saveInt(this.context, this.prefKey(), this.showCount);
    }

    private String prefKey() {
        String key = cachePrefix;
        key = key + this.unitId;
        return key;
    }

    private boolean isLimited() {
        long currentTime = System.currentTimeMillis();
        // Limits of zero or less are off. Example: with limitSeconds 30 and a show 20000 ms ago,
        // 20000 <= 30000, so the unit is limited. While lastShowTime is still 0, the elapsed time
        // is the whole epoch time, so the gap never limits.
        boolean timeLimited = this.limitSeconds > 0L && currentTime - this.lastShowTime <= this.limitSeconds * 1000L;
        // Example: maxCount 3 with 3 stored shows blocks the unit, and it stays blocked across
        // instances until resetCount.
        boolean countLimited = this.maxCount > 0 && this.showCount >= this.maxCount;
        boolean result = timeLimited || countLimited;
        Log.v(this.TAG, Strings.StringDecoder.e(new byte[]{}, "") + this.unitId + Strings.StringDecoder.e(new byte[]{}, "") + result + Strings.StringDecoder.e(new byte[]{}, "") + (currentTime - this.lastShowTime) + Strings.StringDecoder.e(new byte[]{}, "") + this.limitSeconds + Strings.StringDecoder.e(new byte[]{}, "") + this.showCount + Strings.StringDecoder.e(new byte[]{}, "") + this.maxCount);
        return result;
    }

    public boolean canShow() {
        return !this.isLimited();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void resetCount() {
        this.showCount = 0;
        this.saveCount();
    }

    public void setLimitSeconds(int seconds) {
        this.limitSeconds = (long)seconds;
    }

    public void recordShow() {
        ++this.showCount;
        this.lastShowTime = System.currentTimeMillis();
        this.saveCount();
    }

}
