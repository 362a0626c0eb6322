/*
 * Maps placement ids to their latest SignalEntry. putEntry replaces any earlier entry, and
 * getEntries returns the backing map itself.
 */
package signal;

import java.util.HashMap;
import java.util.Map;

public class SignalRegistry {

  private Map<String, SignalEntry> entries;

  public SignalRegistry() {
    entries = new HashMap<>();
  }

  public SignalEntry getEntry(String placement) {
    return entries.get(placement);
  }

  public Map<String, SignalEntry> getEntries() {
    return entries;
  }

  public void putEntry(String placement, SignalEntry entry) {
    entries.put(placement, entry);
  }
}
