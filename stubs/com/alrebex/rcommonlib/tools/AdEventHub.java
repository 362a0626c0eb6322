// Stand-in for the RX SDK's common library (com.alrebex.rcommonlib.tools.AdEventHub): runs SDK work off the
// main thread.
package com.alrebex.rcommonlib.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdEventHub {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AdEventHub() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
