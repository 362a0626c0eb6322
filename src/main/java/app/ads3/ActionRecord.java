package app.ads3;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking urls whose report failed, kept to be sent again.
 */
public class ActionRecord {

    private List<String> urls = new ArrayList<>();

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls == null ? new ArrayList<>() : new ArrayList<>(urls);
    }
}
