/*
 * Validates a LayeredEvent and its LayerInfo list. validate runs the base checks first. For status
 * 1 it then requires layerName and layerId to match the highest-bid status-2 layer, and it finally
 * runs the timing checks of checkLayers. Each failure records a message through setValues and
 * returns false.
 */
package app.validate;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import app.event.EventRecord;
import app.event.LayeredEvent;

public class LayerValidator extends BaseValidator {

    private static volatile LayerValidator instance;

    private LayerValidator() {
    }

    public static LayerValidator getInstance() {
        if (instance == null) {
            synchronized (LayerValidator.class) {
                if (instance == null) {
                    instance = new LayerValidator();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the status-2 layer with the largest bid and skips null entries. Because the
     * comparison is strict, the earlier of two equal bids is kept: bids 3, 5, 5 return the first
     * 5. A null or empty list, or a list with no status-2 layer, gives null.
     */
    public LayeredEvent.LayerInfo findWinnerLayer(List<LayeredEvent.LayerInfo> list) {
        if (list != null && !list.isEmpty()) {
            LayeredEvent.LayerInfo winner = null;
            for (LayeredEvent.LayerInfo layer : list) {
                if (layer == null) {
                    continue;
                }
                if (layer.status == 2) {
                    if (winner == null || winner.bid < layer.bid) {
                        winner = layer;
                    }
                }
            }
            return winner;
        }
        return null;
    }

    public boolean checkLayers(List<LayeredEvent.LayerInfo> list, @NonNull LayeredEvent event) {
        if (list == null || list.isEmpty()) {
            return true;
        }

        final long eventStart = event.startTime, eventEnd = event.endTime;
        // start of the first started layer, the reference for the layers after it
        long preStartTs = 0;
        for (LayeredEvent.LayerInfo layer : list) {
            if (layer.isStarted()) {
                preStartTs = layer.startTime;
                break;
            }
        }

        StringBuilder builder = new StringBuilder();
        for (LayeredEvent.LayerInfo layer : list) {

            // The return ends the loop with success, so layers after a status of -1 are never
            // examined.
            if (layer.status == -1) {
                //存在未执行到的platform时，不需要判断
                return true;
            }
            builder.setLength(0);
            // Only the first failing check is reported, in this order: zero start, start before
            // the event, end after a set event end, then end before start for any status other
            // than 1.
            if (layer.startTime <= 0) {
                builder.append("layer start with startTS==0 ");
            } else if (layer.startTime < eventStart) {
                builder.append("layer start earlier than RHEvent's ");
            } else if (eventEnd > 0 && layer.endTime > eventEnd) {
                builder.append("layer end later than RHEvent's ");
            } else if (layer.status != 1 && layer.endTime < layer.startTime) {
                builder.append("layer endTs is earlier than startTs ");
            } else {
                // Here the layer's times fit the event, and the layer fails only if it starts
                // before preStartTs. With preStartTs 200, a start of 150 fails and 250 passes; a
                // pass does not move preStartTs.
                if (preStartTs != 0) {
                    if (preStartTs > layer.startTime) {
                        builder.append("layer start earlier than pre one ");
                    } else {
                        continue;
                    }
                } else {
                    preStartTs = layer.startTime;
                    continue;
                }
            }

            builder.append(layer);
            event.setValues(builder.toString());
            return false;
        }

        return true;
    }

    @Override
    public boolean validate(EventRecord event) {
        // A non-LayeredEvent fails here without this method setting a message.
        if (!(event instanceof LayeredEvent) || !super.validate(event)) {
            return false;
        }

        LayeredEvent rhEvent = (LayeredEvent) event;
        List<LayeredEvent.LayerInfo> layers = rhEvent.layerInfos;

        // Winner matching applies only to status 1; other statuses go straight to the layer timing
        // checks.
        if (rhEvent.status == 1) {
            if (TextUtils.isEmpty(rhEvent.layerName) || TextUtils.isEmpty(rhEvent.layerId)) {
                event.setValues("sts == 1 but has no winner info");
                return false;
            }

            LayeredEvent.LayerInfo winner = findWinnerLayer(layers);
            if (winner == null) {
                event.setValues("sts == 1 but cannot find out the winner layer");
                return false;
            }
            if (!TextUtils.equals(rhEvent.layerName, winner.platform) || !TextUtils.equals(rhEvent.layerId, winner.layerId)) {
                event.setValues("the winner layer not equals");
                return false;
            }
        }

        return checkLayers(layers, rhEvent);

    }
}
