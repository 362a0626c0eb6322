package san.layer;

import androidx.annotation.NonNull;

import ad.loader.AdConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemSelector {
    @NonNull
    private static List<AdModels.NetworkItem> collectByInterval(List<AdModels.NetworkItem> readyItems, long fromTime, boolean preLoadStarted) {
        List<AdModels.NetworkItem> tasks = new ArrayList<>();

        boolean hasRunning = false;

        long waitTime = Integer.MAX_VALUE;
        for (AdModels.NetworkItem item : readyItems) {
            if (item.isFilled()) {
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
    public static List<AdModels.NetworkItem> selectItems(List<AdModels.NetworkItem> readyItems, AdConstants.SerialMode serialMode, long fromTime, boolean preLoadStarted) {
        List<AdModels.NetworkItem> tasks;

        if (serialMode == AdConstants.SerialMode.SERIAL_STRICT) {
            tasks = selectStrict(readyItems);

        } else {
            tasks = collectByInterval(readyItems, fromTime, preLoadStarted);
        }

        return tasks;
    }

    @NonNull
    private static List<AdModels.NetworkItem> selectStrict(List<AdModels.NetworkItem> readyItems) {
        List<AdModels.NetworkItem> tasks = new ArrayList<>();
        Iterator<AdModels.NetworkItem> iterator = readyItems.iterator();
        if (iterator.hasNext()) {
            AdModels.NetworkItem item = iterator.next();
            if (item.isIdle() || item.hasFinished()) {
                tasks.add(item);
            }
        }
        return tasks;
    }
}
