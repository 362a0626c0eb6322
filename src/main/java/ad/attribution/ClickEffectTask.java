/*
 * Fills a list of tracking URLs from a placement's stored record, substituting the effect type,
 * and then sends them. execute() looks up the AdRecord for placementId and appends each of its
 * view URLs with {EFFECT_TYPE} replaced. onResult() hands the whole list to TrackingClient with a
 * fresh id, and a ReportCallback that reads the same list back on failure.
 */
package ad.attribution;

import android.content.Context;

import ads3.BackgroundTask;
import app.ads3.AdRecord;
import app.ads3.CleanupManager;
import app.util2.IdGenerator;
import ad.install.TrackingClient;

import java.util.List;

class ClickEffectTask extends BackgroundTask.HandlerTask {
    final String placementId;
    /**
     * Supplied by the caller and changed in place: it must allow add(), and any URLs it already
     * holds are sent along with the appended ones.
     */
    final List urls;
    final int effectType;
    final Context context;

    ClickEffectTask(Context context, String placementId, List urls, int effectType) {
        this.context = context;
        this.placementId = placementId;
        this.urls = urls;
        this.effectType = effectType;
    }

    @Override
    public void execute() {
        AdRecord record = CleanupManager.getStore(context).getRecord(placementId);
        if (record != null && !record.viewUrls.isEmpty()) {
            for (String url : record.viewUrls) {
                // For example, effectType 2 turns ...?t={EFFECT_TYPE} into ...?t=2.
                urls.add(url.replace("{EFFECT_TYPE}", String.valueOf(effectType)));
            }
        }
    }

    @Override
    public void onResult() {
        try {
            TrackingClient.getInstance().track(urls, IdGenerator.generateId(), new ReportCallback(this));
        } catch (Exception ignored) {
        }
    }
}
