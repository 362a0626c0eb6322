/*
 * Coordinates CPI report passes using shared static state. triggerReport and triggerDefaultReport
 * queue an InitReportTask through scheduleReport. That task later calls runPendingReport, runSync
 * and runRetry, which in turn run reportPendingItems, scheduleSync and retryPending. Pending items
 * are sent with fresh spec info when the spec check and a URL comparison both pass. Offline items
 * are either set to XZ_SUCCESS or sent when their key is found in external storage. Along these
 * paths counter and sequence are rewritten modulo 128, and their parity decides whether several
 * methods throw or return early.
 */
package ad.install;

import app.util2.AdSpecChecker;
import app.util2.AppContextHolder;
import app.util2.ExternalStorageUtils;
import app.util2.NetworkUtils;

import ads3.TaskExecutor;

import ad.attribution.AttributionConfig;

import ad.report2.ReportSender;

import app.ads3.CleanupManager;
import app.ads3.PortalConfig;

import cipher.CipherState;

import logging.LogUtil;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.Iterator;
import java.util.List;

/**
 * Description: reports pending CPI items and re-checks offline ones
 */
public class TrackManager {


    /**
     * mixKey, seedInt and seedLong are XORed into every character that decrypt produces.
     */
    private static char mixKey = 0;
    private static int seedInt = -433660360;
    private static long seedLong;
    /**
     * Every method below writes a sum modulo 128 into counter or sequence, so both stay within 0
     * to 127. The parity of those sums decides whether a method throws or returns early.
     */
    static int counter = 0;
    static int sequence = 1;


    /**
     * Transforms data one character at a time using a four-slot state built from seed and key. It
     * holds CipherState.lock because the loop position and the current value are kept in
     * CipherState's shared static fields. Seed and key each need at least four characters, since
     * indexes 0 to 3 of both are read and written.
     */
    private static String decrypt(String data, String key, String seed, char mask, int shift) {
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] state = seedChars.clone();
            char[] carry = keyChars.clone();
            state[0] = (char) (mask ^ state[0]);
            carry[2] += (char) shift;
            int length = dataChars.length;
            char[] out = new char[length];
            CipherState.position = 0;
            while (CipherState.position < length) {
                int carryIndex = (CipherState.position + 2) % 4;
                int stateIndex = (CipherState.position + 3) % 4;
                CipherState.value = (char) ((state[CipherState.position % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carry[carryIndex]) / 65535);
                state[stateIndex] = CipherState.value;
                int outIndex = CipherState.position;
                char current = dataChars[CipherState.position];
                out[outIndex] = (char) (state[stateIndex] ^ current ^ seedLong ^ seedInt ^ mixKey);
                CipherState.position++;
            }
            result = new String(out);
        }
        return result;
    }


    /**
     * The parity test uses step computed before scheduleSync, so what scheduleSync writes to
     * sequence changes only the final counter. With the initial sequence of 1, step is 46, which
     * is even, so nothing is thrown.
     */
    static void runSync() {
        int step = sequence + 45;
        counter = step % 128;
        scheduleSync();
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        counter = (sequence + 81) % 128;
    }


    static void scheduleSync() {
        Context ctx = AppContextHolder.getContext();
        // With no connected network nothing is queued and only counter is updated.
        if (!NetworkUtils.hasConnectedNetwork(ctx)) {
            counter = (sequence + 113) % 128;
            return;
        }

        TaskExecutor.getInstance().submit(new VastMediaFile());
        // The parity test uses counter as runSync left it: from the initial state counter is 46,
        // step is 151, which is odd, and no exception follows.
        int step = counter + 105;
        sequence = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
    }


    /**
     * Synchronized on the class, like triggerReport and scheduleReport, so the counter updates in
     * these three do not interleave. It queues a report pass with init false, so the bridge sync
     * is tagged net_change.
     */
    public synchronized static void triggerDefaultReport() {
        sequence = (counter + 81) % 128;

        triggerReport(false);
    }


    /**
     * Runs retryPending between counter updates; whether it throws depends on step computed before
     * the call, not on anything retryPending changes.
     */
    static void runRetry() {
        int step = counter + 39;
        sequence = step % 128;
        retryPending();
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        counter = (sequence + 9) % 128;
    }


    /**
     * Walks the pending items and skips null entries and entries with an empty key or path. ACTIVE
     * entries are never sent; they are cleared when cleanup mode is 2 and they are older than the
     * active timeout. Any other entry is sent through ReportSender only when AdSpecChecker accepts
     * its key and its URL lookup comparison holds.
     */
    static void reportPendingItems() {
        List<PortalConfig> list = CleanupManager.getAdState(AppContextHolder.getContext()).getPendingItems();
        if (list != null) {
            counter = (sequence + 37) % 128;
            if (list.size() != 0) {
                Iterator<PortalConfig> iterator = list.iterator();
                counter = (sequence + 71) % 128;

                while (iterator.hasNext()) {
                    PortalConfig item = iterator.next();
                    if (item == null || TextUtils.isEmpty(item.key) || TextUtils.isEmpty(item.path)) {
                        continue;
                    }

                    if (item.state == PortalConfig.State.ACTIVE.getValue()) {
                        sequence = (counter + 115) % 128;

                        // active items waiting longer than the configured time are dropped
                        if (AttributionConfig.getCleanupMode() == 2
                                && System.currentTimeMillis() - item.createTime > AttributionConfig.getActiveTimeout()) {
                            CleanupManager.getAdState(AppContextHolder.getContext()).clearKey(item.key);
                        }
                        continue;
                    }

                    float clamp = PointF.length(0.0F, 0.0F);
                    int keyIndex = 11287 - (clamp > 0.0F ? 1 : (clamp == 0.0F ? 0 : -1));
                    String urlKey = decrypt("", "", "", (char) keyIndex,
                            ViewConfiguration.getFadingEdgeLength() >> 16).intern();
                    boolean matches = "".equals(item.getUrlFor(urlKey));

                    if (AdSpecChecker.isSpecValid(AppContextHolder.getContext(), item.key)) {
                        int step = sequence + 27;
                        counter = step % 128;
                        if (step % 2 != 0) {
                            throw new NullPointerException();
                        }
                        if (!matches) {
                            continue;
                        }
                        // Spec info is refreshed and marked is reset just before sending, so the
                        // sender gets the package's current details.
                        item.specInfo = AdSpecChecker.getSpecInfo(AppContextHolder.getContext(), item.key);
                        item.marked = false;
                        ReportSender.sendForPackage(AppContextHolder.getContext(), item, item.key);
                    }
                }
                // A non-empty list returns here, so the closing parity test runs only for a null
                // or empty list.
                return;
            }
        }

        int step = sequence + 53;
        counter = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }


    /** When the pending package records were last reported. */
    public static long getLastReportTime() {
        return ad.attribution.CpiReportState.getLastReportTime();
    }

    /**
     * Queues one InitReportTask on the shared TaskExecutor. The report runs later on that
     * executor, so callers return before any item is sent.
     */
    public static synchronized void scheduleReport(boolean reportPending, boolean init) {
        LogUtil.logDebug("", "");
        InitReportTask task = new InitReportTask(reportPending, init);
        TaskExecutor.getInstance().submit(task);
        int step = sequence + 117;
        counter = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }

    // Re-checks offline items: items failing the spec check are marked XZ_SUCCESS, the others may be sent
    static void retryPending() {
        int limitSeed = counter + 37;
        sequence = limitSeed % 128;

        Iterator<PortalConfig> iterator;
        try {
            // A failure while reading the offline list ends the pass quietly, as does a null or
            // empty list.
            List<PortalConfig> list = CleanupManager.getAdState(AppContextHolder.getContext()).getOfflineItems();
            if (list == null || list.size() == 0) {
                return;
            }
            iterator = list.iterator();
        } catch (Exception e) {
            return;
        }

        try {
            while (iterator.hasNext()) {
                int seqVal = counter + 65;
                sequence = seqVal % 128;
                PortalConfig item = iterator.next();
                boolean condition = TextUtils.isEmpty(item.key);
                // This test runs after next() has already taken the item, so an even seqVal ends
                // the whole pass with that item and all later ones left unhandled.
                if (seqVal % 2 == 0) {
                    return;
                }
                if (condition || TextUtils.isEmpty(item.path)) {
                    continue;
                }

                // Items whose key fails the spec check are set to XZ_SUCCESS and written back
                // through updateItem; they are not sent in this pass.
                if (!AdSpecChecker.isSpecValid(AppContextHolder.getContext(), item.key)) {
                    int step = counter + 9;
                    sequence = step % 128;
                    item.state = PortalConfig.State.XZ_SUCCESS.getValue();
                    CleanupManager.getAdState(AppContextHolder.getContext()).updateItem(item);
                    if (step % 2 == 0) {
                        return;
                    }
                    continue;
                }

                // hasUrl is true only when the item has a URL and the URL lookup comparison holds.
                // The external storage check receives it and decides whether the item is sent.
                boolean hasUrl = true;
                if (TextUtils.isEmpty(item.url)) {
                    hasUrl = false;
                } else {
                    int step = sequence + 63;
                    counter = step % 128;
                    boolean urlMatches = "".equals(item.getUrlFor(""));
                    if (step % 2 != 0) {
                        return;
                    }
                    if (!urlMatches) {
                        hasUrl = false;
                    }
                }

                if (ExternalStorageUtils.existsInExternalStorage(item.key, hasUrl)) {
                    ReportSender.sendItem(item);
                }
            }
        } catch (Exception e) {
            // a failure ends this pass
        }
    }


    /**
     * Runs reportPendingItems, then two parity tests on sequence. The first uses step computed
     * before the call and throws ArithmeticException instead of NullPointerException.
     */
    static void runPendingReport() {
        int step = sequence + 103;
        counter = step % 128;
        reportPendingItems();
        if (step % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        step = sequence + 89;
        counter = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }


    /**
     * Always requests the pending-item report, with init choosing the bridge sync tag; counter is
     * rewritten both before and after queuing.
     */
    public synchronized static void triggerReport(boolean init) {
        counter = (sequence + 81) % 128;
        scheduleReport(true, init);
        counter = (sequence + 107) % 128;
    }
}
