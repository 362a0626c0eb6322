/*
 * Collects query signals for interstitial and rewarded placement ids and reports them together as
 * one JSON string. collectSignals enters a TaskGroup once per id, and requestQueryInfo registers a
 * fresh SignalEntry before starting QueryInfo.generate. Each SignalCallback fills its entry and
 * leaves the group. A SignalReporter handed to notifyWhenDone then builds the report from the
 * entries gathered here. The registry field is static, so every constructor call replaces it for
 * all instances.
 */
package signal;

import android.content.Context;

import collector.SignalsCollectionListener;
import collector.SignalsCollector;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tasks.TaskGroup;

public class SignalCollector implements SignalsCollector {

  private static SignalRegistry registry;

  public SignalCollector(SignalRegistry signalRegistry) {
    registry = signalRegistry;
  }

  @Override
  public void collectSignals(
      Context context,
      String[] signalInterstitial,
      String[] signalRewarded,
      SignalsCollectionListener listener) {
    TaskGroup latch = new TaskGroup();
    final Map<String, SignalEntry> entries = new HashMap<>();
    for (String placementId : signalInterstitial) {
      latch.enter();
      requestQueryInfo(context, placementId, AdFormat.INTERSTITIAL, latch);
      // The lookup runs after requestQueryInfo, so it returns the entry just registered. An id
      // that repeats replaces the earlier entry in both maps, yet the group is entered for it
      // again.
      entries.put(placementId, registry.getEntries().get(placementId));
    }
    for (String placementId : signalRewarded) {
      latch.enter();
      requestQueryInfo(context, placementId, AdFormat.REWARDED, latch);
      entries.put(placementId, registry.getEntries().get(placementId));
    }
    // Finalize
    latch.notifyWhenDone(new SignalReporter(listener, entries));
  }

  private void requestQueryInfo(
      Context context,
      String placement,
      AdFormat adFormat,
      TaskGroup latch) {
    AdRequest adRequest = new AdRequest.Builder().build();
    SignalEntry entry = new SignalEntry(placement);
    SignalCallback callback = new SignalCallback(entry, latch);
    registry.putEntry(placement, entry);
    QueryInfo.generate(context, adFormat,adRequest, callback);
  }


    private class SignalReporter implements Runnable {

      private SignalsCollectionListener callback;
      private Map<String, SignalEntry> entries;

      public SignalReporter(SignalsCollectionListener callback) {
        this.callback = callback;
      }

      public SignalReporter(SignalsCollectionListener callback, Map<String, SignalEntry> entries) {
        this(callback);
        this.entries = entries;
      }

      @Override
      public void run() {
        // The payload gets one key per entry, with a null query where generation failed. error
        // keeps the last non-null error in HashMap iteration order, which is unspecified. A
        // non-empty payload is sent as JSON even when some entries failed. With no ids at all, an
        // empty string is sent.
        String error = null;
        final Map<String, String>  payload = new HashMap<>();
        for (Map.Entry<String, SignalEntry> entryMap : entries.entrySet()) {
          SignalEntry entry = entryMap.getValue();
          payload.put(entry.getPlacementId(), entry.getQuery());
          if (entry.getError() != null) {
            error = entry.getError();
          }
        }
        if (payload.size() > 0) {
          JSONObject jsonObject = new JSONObject(payload);
          callback.onSignalsCollected(jsonObject.toString());
        } else if (error == null) {
          callback.onSignalsCollected("");
        } else {
          callback.onSignalsCollectionFailed(error);
        }
      }
    }
}
