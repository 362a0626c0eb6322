package ads.vast;

import java.util.ArrayList;
import java.util.List;

/**
 * A VAST companion ad: its size in dp, its resource, click-through and trackers.
 */
public class Logger2 {
    private final int width;
    private final int height;
    private final VastResource resource;
    private String clickThrough;
    private final List<VastTracker> clickTrackers = new ArrayList<>();
    private final List<VastTracker> creativeViewTrackers = new ArrayList<>();

    public Logger2(int width, int height, VastResource resource) {
        this.width = width;
        this.height = height;
        this.resource = resource;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public VastResource getResource() {
        return resource;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public List<VastTracker> getClickTrackers() {
        return clickTrackers;
    }

    /** The creativeView trackers. */
    public List<VastTracker> getCompanionEvents() {
        return creativeViewTrackers;
    }
}
