/*
 * Holds one placement's signal outcome: the placement id set at construction, and later the
 * QueryInfo or the error text set by SignalCallback. getQuery returns null until a QueryInfo is
 * stored.
 */
package signal;

import com.google.android.gms.ads.query.QueryInfo;

public class SignalEntry {

  // Private Data
  private String placementId;
  private QueryInfo queryInfo;
  private String error;

  // Constructor
  public SignalEntry(String placement) {
    this.placementId = placement;
  }

  // Public Methods
  public String getQuery() {
    return (queryInfo != null) ? queryInfo.getQuery() : null;
  }

  public String getError() {
    return error;
  }

  public String getPlacementId() {
    return placementId;
  }

  public QueryInfo getQueryInfo() {
    return queryInfo;
  }

  public void setError(String error) {
    this.error = error;
  }

  public void setQueryInfo(QueryInfo queryInfo) {
    this.queryInfo = queryInfo;
  }
}
