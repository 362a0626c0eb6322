package app.ads3;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the CPI events of one package that wait for an offline report.
 */
public class CpiGroup {

    public final String key;
    private final List<String> ids = new ArrayList<>();

    public CpiGroup(String key, List<String> ids) {
        this.key = key;
        if (ids != null) this.ids.addAll(ids);
    }

    public List<String> getIds() {
        return ids;
    }
}
