package app.events;

import org.json.JSONArray;
import org.json.JSONObject;

/** A revenue event: the callers' strings in their order, and the amount. */
public class RevenueEventPayload extends JsonPayload {

    private final JSONArray fields = new JSONArray();
    private final double revenue;

    public RevenueEventPayload(String s1, String s2, String s3, String s4, String s5, double revenue,
                               String s6, String s7, String s8, String s9) {
        this(s1, s2, s3, s4, s5, revenue, s6, s7, s8, s9, null, null);
    }

    public RevenueEventPayload(String s1, String s2, String s3, String s4, String s5, double revenue,
                               String s6, String s7, String s8, String s9, String s10, String s11) {
        for (String s : new String[]{s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11}) {
            fields.put(s == null ? "" : s);
        }
        this.revenue = revenue;
    }

    @Override
    public JSONObject toJson() {
        return object("fields", fields, "revenue", Double.isNaN(revenue) ? 0 : revenue);
    }
}
