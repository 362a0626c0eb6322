/*
 * Background task that takes a JSON array of ad objects and saves the whole array as ad cids in
 * the ad database. It then removes track URLs for the non-empty "cid" values it collected and logs
 * those values.
 */
package app.ads.force;

import ads3.BackgroundTask;

import ads.cache.MadsDatabase;

import logging.LogUtil;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class UnexistAdsTask extends BackgroundTask {

    final JSONArray adArray;

    UnexistAdsTask(String tag, JSONArray adArray) {
        super(tag);
        this.adArray = adArray;
    }

    @Override
    public void execute() throws Exception {
        List<String> cids = new ArrayList<>();
        for (int i = 0; i < adArray.length(); i++) {
            JSONObject item = adArray.getJSONObject(i);
            // optString gives an empty string for a missing key, so such items are left out of the
            // removal list but still reach saveAdCids.
            String cid = item.optString("cid");
            if (!TextUtils.isEmpty(cid)) {
                cids.add(cid);
            }
        }
        MadsDatabase.getInstance().saveAdCids(adArray);
        MadsDatabase.getInstance().removeTrackUrls(cids);
        LogUtil.logDebug("MadsDataHelper", "#handleUnExistAds :" + cids);
    }
}
