/*
 * Mutable holder for an ad's tracking state: two ids, a position id, a last timestamp, a retry
 * count and a list of pending tracking URLs, all kept in private fields behind getters and
 * setters. pendingItems starts as an empty list and the numeric fields start at zero.
 */
package app.ads3;

import java.util.ArrayList;
import java.util.List;

public class AdState {
      private String adId;
      private int id;
      private String posId;
      private long lastTimestamp = 0;
      private List<String> pendingItems = new ArrayList<>();
      private int retryCount;

      /**
       * Returns the live list, not a copy. getTrackUrls returns the same object, so adding through
       * either one changes this state.
       */
      public List<String> getPendingItems() {
            return pendingItems;
      }

      /** The tracking urls still to be reported (the pending items). */
      public List<String> getTrackUrls() {
            return pendingItems;
      }

      public int getId() {
            return id;
      }

      public void setId(int id) {
            this.id = id;
      }

      public String getPosId() {
            return posId;
      }

      public void setPosId(String posId) {
            this.posId = posId;
      }

      public int getRetryCount() {
            return retryCount;
      }

      public String getAdId() {
            return adId;
      }

      public long getLastTimestamp() {
            return lastTimestamp;
      }

      public void setLastTimestamp(long lastTimestamp) {
            this.lastTimestamp = lastTimestamp;
      }

      public void touch(long nowTime) {
            // Intentionally empty.
      }

      public void clearKey(String zone_id) {
            // Intentionally empty.
      }

      public void removeKey(String key) {
            // Intentionally empty.
      }

      public void setAdId(String adId) {
            this.adId = adId;
      }


      /**
       * Stores the given reference as is, so a null argument makes both list getters return null.
       */
      public void setPendingItems(List<String> pendingItems) {
            this.pendingItems = pendingItems;
      }

      public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
      }
}
