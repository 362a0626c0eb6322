/*
 * Chooses which ad slots to start next from an ordered ready list. Strict serial mode offers only
 * the head slot, and only when it is idle or finished. Other modes scan the list in order and skip
 * busy slots, until a filled slot or an idle slot that is not yet due ends the scan.
 */
package san.layer;

import androidx.annotation.NonNull;

import ad.loader.AdConstants;
import ads3.AdSlot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemSelector {
    @NonNull
    private static List<AdSlot> collectByInterval(List<AdSlot> readyItems, long fromTime, boolean preLoadStarted) {
        List<AdSlot> tasks = new ArrayList<>();

        boolean hasRunning = false;

        long waitTime = Integer.MAX_VALUE;
        for (AdSlot item : readyItems) {
            if (item.isFilled()) {
                // A filled slot is returned alone only when nothing was picked before it.
                if (tasks.size() == 0) {
                    tasks.add(item);
                }
                break;
            }

            if (item.isRunning()) {
                hasRunning = true;
            }

            if (!item.isIdle()) {
                continue;
            }

            long minIntervalToStart = item.getMinIntervalToStart();
            //如果预加载需调用再开始
            if (preLoadStarted && !hasRunning && tasks.isEmpty()) {
                // MAX_VALUE marks that no threshold is set yet; here the first idle slot is taken
                // at once and its interval becomes the threshold.
                if (waitTime == Integer.MAX_VALUE) {
                    waitTime = minIntervalToStart;
                }
            } else {
                //普通情况下判断是否调用时间接近
                if (System.currentTimeMillis() <= fromTime + minIntervalToStart
                        && (waitTime == Integer.MAX_VALUE || minIntervalToStart > waitTime)) {
                    break;
                }
            }

            tasks.add(item);
        }
        return tasks;
    }

    @NonNull
    public static List<AdSlot> selectItems(List<AdSlot> readyItems, AdConstants.SerialMode serialMode, long fromTime, boolean preLoadStarted) {
        List<AdSlot> tasks;

        if (serialMode == AdConstants.SerialMode.SERIAL_STRICT) {
            tasks = selectStrict(readyItems);

        } else {
            tasks = collectByInterval(readyItems, fromTime, preLoadStarted);
        }

        return tasks;
    }

    @NonNull
    private static List<AdSlot> selectStrict(List<AdSlot> readyItems) {
        List<AdSlot> tasks = new ArrayList<>();
        Iterator<AdSlot> iterator = readyItems.iterator();
        if (iterator.hasNext()) {
            AdSlot item = iterator.next();
            // Only the head slot is considered; a busy head returns an empty list.
            if (item.isIdle() || item.hasFinished()) {
                tasks.add(item);
            }
        }
        return tasks;
    }
}
