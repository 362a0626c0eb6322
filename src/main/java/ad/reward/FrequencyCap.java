/*
 * Standalone show gate that combines a minimum interval between shows with a cap on total shows.
 * recordShow increments the count, stamps the current time and saves the count under a per-SDK
 * preference key. canShow negates isLimited, and a limit of 0 or below turns that check off. Only
 * the count is persisted: a new instance starts with lastShownTime 0, so its time check passes
 * until the first recordShow.
 */
package ad.reward;

import android.content.Context;
import android.util.Log;

import prefs.PrefsStore;
import strings.StringDecoder;

public class FrequencyCap {
	private final String TAG;
	private static String prefKeyPrefix;
	private int timeLimitSeconds;
	private int countLimit;
	private long lastShownTime;
	private int shownCount;
	private Context context;
	private String sdk;

	static {
		FrequencyCap.prefKeyPrefix = "";

		 // Runs once when the class loads, before any constructor reads the prefix through
		 // prefKey.
		 FrequencyCap.prefKeyPrefix = StringDecoder.decode(new byte[]{}, "");
	}

	public FrequencyCap(Context context, String adKey) {
		 this.TAG =  StringDecoder.decode(new byte[]{}, "");
		 this.timeLimitSeconds = -1;
		 this.countLimit = -1;
		 this.lastShownTime = 0L;
		 this.shownCount = 0;
		 this.sdk = "";
		 this.context = context;
		 this.sdk = adKey;
		 // prefKey depends on sdk, so the stored count is read only after sdk is set.
		 this.shownCount = PrefsStore.getInt(context, this.prefKey(), 0);
		
	}

	private void saveCount() {
		PrefsStore.putInt(this.context, this.prefKey(), this.shownCount);
	}

	private String prefKey() {
		return FrequencyCap.prefKeyPrefix + this.sdk;
	}

	private boolean isLimited() {
		boolean timeReached = false;
		boolean countReached = false;
		long now = System.currentTimeMillis();
		// Example: timeLimitSeconds 30 and a show 20 s ago give 20000 <= 30000, so the gate is
		// limited. The long multiplier keeps large second values from overflowing int.
		if (this.timeLimitSeconds > 0 && now - this.lastShownTime <= this.timeLimitSeconds * 1000L) {
			timeReached = true;
		}
		if (this.countLimit > 0 && this.shownCount >= this.countLimit) {
			countReached = true;
		}
		boolean limited = timeReached || countReached;
		Log.v(this.TAG, StringDecoder.decode(new byte[]{}, "") + sdk + StringDecoder.decode(new byte[]{}, "") + limited + StringDecoder.decode(new byte[]{}, "") + (now - lastShownTime) + StringDecoder.decode(new byte[]{}, "") + timeLimitSeconds + StringDecoder.decode(new byte[]{}, "") + shownCount + StringDecoder.decode(new byte[]{}, "") + countLimit);
		return limited;
	}

	public boolean canShow() {
		return !this.isLimited();
	}

	public void setCountLimit(int value) {
		this.countLimit = value;
	}

	public void resetCount() {
		// Clears only the count; the time window still applies.
		this.shownCount = 0;
		this.saveCount();
	}

	public void setTimeLimit(int seconds) {
		this.timeLimitSeconds = seconds;
	}

	public void recordShow() {
		++this.shownCount;
		this.lastShownTime = System.currentTimeMillis();
		this.saveCount();
	}
}
