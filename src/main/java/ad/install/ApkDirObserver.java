/*
 * Watches one directory for files whose names contain ".apk" or ".sapk" and passes file events on
 * to an ApkListener. onEvent routes create events through apkPaths and findApkInfo to onApkReady,
 * sends close-write and moved-to paths to an ApkCheckTask on TaskExecutor, and reports deletes
 * through onRemoved. apkInfos holds the expected packages, registered through addApkInfo and
 * matched either by a fragment of their file name or by the package name read from an archive
 * through PackageManager. lastEventTimes limits work on any one key to once per five seconds,
 * across scheduleEvent and notifyApkReady alike. startWatching must run before callbacks can reach
 * a listener, because it installs the default one.
 */
package ad.install;

import util.ApkFileUtils;
import app.util2.ZipUtils;

import ads3.TaskExecutor;

import logging.LogUtil;

import files.FileEntry;

import crypto2.CipherStateB;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApkDirObserver extends FileObserver {
    /**
     * Its low three bits become a decodeBytes argument in getApkInfoByPath; initKeyBytes sets it
     * during class initialisation.
     */
    public static int keyIndex = 0;
    /**
     * counterA and counterB are shared static values that most methods advance modulo 128; their
     * parity selects between branches, so they are read and written from whatever thread runs a
     * method.
     */
    static int counterA = 0;
    static int counterB = 1;

    /**
     * Mixed into every output character by decryptText; it is assigned once by initXorKey from the
     * static initializer.
     */
    private static long xorKey;
    /**
     * Byte table that decodeBytes indexes into while building each character.
     */
    public static byte[] keyBytes = null;
    private static final String TAG;
    /**
     * Maps a path to the time, in milliseconds, at which an event for it was last accepted;
     * scheduleEvent and notifyApkReady share it, so acceptance by either one blocks the other for
     * five seconds on the same key.
     */
    private Map<String, Long> lastEventTimes ;
    /**
     * Registered expected packages; addApkInfo keeps at most one entry per packageName, while
     * removeApkInfo removes by reference because ApkInfo does not override equals.
     */
    private List<ApkInfo> apkInfos ;
    /**
     * Normalised paths already seen in create events, used to report each file once.
     */
    private List<String> apkPaths ;
    /**
     * Directory being watched; event names are relative to it, and the full path is built as
     * watchPath + "/" + name.
     */
    final String watchPath;
    final Context context;
    ApkListener listener;

    /**
     * Installs an ApkDownloadListener only when no listener is set yet, so one assigned earlier is
     * kept; startWatching calls it.
     */
    private void initListener() {

        int i = counterA + 119;
        counterB = i % 128;
        int i2 = i % 2;
        if (this.listener != null) {
            return;
        }
        this.listener = new ApkDownloadListener(this);
        int i3 = counterB + 87;
        counterA = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Returns true only when the name yields a path not yet recorded. The name is cut just after
     * its last ".apk" or ".sapk", so "game.apk.tmp" and "game.apk" both become "game.apk" and
     * count as one file. ".apk" is checked first, and "x.sapk" does not contain ".apk", so the two
     * branches never overlap.
     */
    private boolean addApkPath(String str) {
        int i = counterA + 83;
        counterB = i % 128;
        int i2 = i % 2;
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(".apk")) {
                String str2 = str.substring(0, str.lastIndexOf(".apk")) + ".apk";
                if (true ^ this.apkPaths.contains(str2)) {
                    this.apkPaths.add(str2);
                    return true;
                }
                int i3 = counterB + 93;
                counterA = i3 % 128;
                return (i3 % 2 != 0 ? 'I' : 30) != 30;
            } else if (str.contains(".sapk")) {
            	String str3 = str.substring(0, str.lastIndexOf(".sapk")) + ".sapk";

                if (!this.apkPaths.contains(str3)) {
                    this.apkPaths.add(str3);
                    int i4 = counterB + 85;
                    counterA = i4 % 128;
                    if (i4 % 2 != 0) {
                        int i5 = 30 / 0;
                    }
                    return true;
                }
                int i6 = counterA + 83;
                counterB = i6 % 128;
                return i6 % 2 == 0;
            }
        }
        // Reached for null or empty names and for names with neither extension.
        return false;
    }

    /**
     * Uses the same truncation as addApkPath, so the entry recorded for "game.apk.tmp" is removed
     * by a delete of either name; the two checks are independent.
     */
    private void removeApkPath(String str) {
        if (str.contains(".apk")) {
        	String str2 = str.substring(0, str.lastIndexOf(".apk")) + ".apk";
            this.apkPaths.remove(str2);
        }
        if (str.contains(".sapk")) {
        	String str3 = str.substring(0, str.lastIndexOf(".sapk")) + ".sapk";
            this.apkPaths.remove(str3);
            int i = counterA + 75;
            counterB = i % 128;
            int i2 = i % 2;
        }
        int i3 = counterB + 33;
        counterA = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Skips null input and an empty packageName, then adds the entry only when no registered info
     * already has the same packageName.
     */
    public void addApkInfo(ApkInfo apkInfo) {
        int i = counterB + 43;
        counterA = i % 128;
        int i2 = i % 2;
        if (apkInfo != null && !TextUtils.isEmpty(apkInfo.packageName)) {
            // Linear scan by package name, which is enough for the small, hand-registered list.
            Iterator it = this.apkInfos.iterator();
            boolean z = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((ApkInfo) it.next()).packageName.equals(apkInfo.packageName)) {
                    z = true;
                    break;
                }
            }
            if ((!z ? ',' : '6') == ',') {
                int i3 = counterA + 67;
                counterB = i3 % 128;
                int i4 = i3 % 2;
                this.apkInfos.add(apkInfo);
            }
        }
    }

    /**
     * Acts only on full paths containing ".apk" or ".sapk" and only while a listener exists; it
     * calls onApkReady with the full path once findApkInfo finds a registered match.
     */
    private void handleCreatedApk(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if ((!str.contains(".apk") ? (char) 'J' : ',') == 'J') {
            int i = counterA + 41;
            counterB = i % 128;
            int i2 = i % 2;
            if (!str.contains(".sapk")) {
                int i3 = counterA + 67;
                counterB = i3 % 128;
                int i4 = i3 % 2;
                return;
            }
        }
        if ((this.listener != null ? '&' : '\f') != '\f') {
            int i5 = counterA + 51;
            counterB = i5 % 128;
            if ((i5 % 2 != 0 ? (char) 2 : 22) == 22) {
                ApkInfo findApkInfo = findApkInfo(str);
                int length = ((Object[]) null).length;
                if (findApkInfo == null) {
                    return;
                }
                this.listener.onApkReady(findApkInfo, str);
                return;
            }
            ApkInfo findApkInfo2 = findApkInfo(str);
            if (findApkInfo2 == null) {
                return;
            }
            this.listener.onApkReady(findApkInfo2, str);
        }
    }

    /**
     * Matches by file name rather than package: for each info with a non-empty filePath it takes
     * the text between the last "/" and the last extension, then checks whether the event path
     * contains it. For example, filePath "/dl/game.apk" gives "game", which matches
     * "/watch/game.apk.part". The first match in list order wins, and any exception ends the
     * search with null.
     */
    private ApkInfo findApkInfo(String str) {
        int i = counterB + 89;
        counterA = i % 128;
        int i2 = i % 2;
        Iterator<ApkInfo> it;
        try {
            it = this.apkInfos.iterator();
        } catch (Exception unused) {
            return null;
        }
        if (i2 != 0) {
            int length = ((Object[]) null).length;
        }
        ApkInfo next;
        try {
            while (true) {
                if (!it.hasNext()) {
                    return null;
                }
                next = it.next();
                if (!TextUtils.isEmpty(next.filePath)) {
                    String str2 = next.filePath;
                    if (!str2.contains(".apk")) {
                        // A filePath without ".apk" is considered only when ApkFileUtils.isSapk
                        // accepts it, so the ".sapk" substring below has an extension to cut at.
                        if (ApkFileUtils.isSapk(str2)
                                && str.contains(str2.substring(str2.lastIndexOf("/") + 1, str2.lastIndexOf(".sapk")))) {
                            break;
                        }
                    } else if (str.contains(str2.substring(str2.lastIndexOf("/") + 1, str2.lastIndexOf(".apk")))) {
                        return next;
                    }
                }
            }
        } catch (Exception unused) {
            return null;
        }
        int i3 = counterB + 41;
        counterA = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i4 = counterB + 57;
        counterA = i4 % 128;
        int i5 = i4 % 2;
        return next;
    }

    /**
     * Reads the package name from the archive at str and returns the registered ApkInfo with the
     * same packageName, or null when the context is missing, the archive cannot be parsed or no
     * entry matches.
     */
    final ApkInfo getApkInfoByPath(String str) {
        try {
            int i = counterA + 67;
            counterB = i % 128;
            Context context2 = this.context;
            if (i % 2 == 0) {
                int i2 = 80 / 0;
            }
            if (context2 == null) {
                return null;
            }
            byte b = (byte) 0;
            byte b2 = (byte) b;
            byte b3 = (byte) (b2 + 1);
            PackageManager packageManager;
            try {
                // The class and method names come from decodeBytes; the method is invoked on the
                // context with no arguments and its result is cast to PackageManager.
                Class<?> cls = Class.forName(decodeBytes(b, b2, b3));
                byte b4 = (byte) (keyIndex & 7);
                byte b5 = (byte) b4;
                packageManager = (PackageManager) cls.getMethod(decodeBytes(b4, b5, (byte) (b5 - 1)), (Class<?>[]) null)
                        .invoke(context2, (Object[]) null);
            } catch (Throwable th) {
                // The underlying cause is rethrown in place of the reflection wrapper, so the
                // outer catch sees the real error.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Flag 1 is PackageManager.GET_ACTIVITIES; only packageName is used from the result.
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(str, 1);
            if (packageArchiveInfo == null) {
                int i3 = counterA + 61;
                counterB = i3 % 128;
                if (i3 % 2 == 0) {
                    int i4 = 99 / 0;
                }
                return null;
            }
            String packageName = packageArchiveInfo.packageName;
            for (ApkInfo next : this.apkInfos) {
                if (next.packageName.equals(packageName)) {
                    int i5 = counterA + 47;
                    counterB = i5 % 128;
                    if (i5 % 2 == 0) {
                        ((ApkDirObserver) null).superHashCode();
                    }
                    return next;
                }
            }
            return null;
        } catch (Throwable th) {
            // Rethrows checked throwables unchanged, without wrapping or declaring them.
            throw sneakyThrow(th);
        }
    }

    /**
     * Passes onRemoved the name relative to watchPath, not a full path, and does nothing when no
     * listener is set.
     */
    private void notifyRemoved(String str) {
        int i = counterB + 119;
        counterA = i % 128;
        if ((i % 2 != 0 ? 'M' : ' ') != ' ') {
            ApkListener apkListener = this.listener;
            int length = ((Object[]) null).length;

            if (apkListener != null) {
                apkListener.onRemoved(str);
            }
        } else if (this.listener != null) {
            this.listener.onRemoved(str);
        }
        int i2 = counterB + 85;
        counterA = i2 % 128;
        int i3 = i2 % 2;
    }

    // Ignores repeated events for the same path within five seconds.
    final void scheduleEvent(String str) {
        int i = counterB + 95;
        counterA = i % 128;
        boolean containsKey = this.lastEventTimes.containsKey(str);
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        // Example: accepted at t=10000, a call at 13000 returns early (3000 < 5000), while a call
        // at 16000 is accepted again.
        if (containsKey && System.currentTimeMillis() - this.lastEventTimes.get(str).longValue() < 5000) {
            int i2 = counterA + 125;
            counterB = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 45 / 0;
            }
            return;
        }
        // The time is stored before the task is submitted, so a second call inside the window
        // returns early even if the first task has not run yet.
        this.lastEventTimes.put(str, Long.valueOf(System.currentTimeMillis()));
        // ApkLoadTask receives this observer and the path; 1000 is passed along with the task.
        TaskExecutor.getInstance().submit(new ApkLoadTask(this, str), 1000);
    }

    static {
        counterB = 1;
        // Both key fields are set before anything else, since decryptText and decodeBytes read
        // them.
        initXorKey();
        initKeyBytes();
        TAG = ApkDirObserver.class.getSimpleName();
        int i = counterA + 25;
        counterB = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    // XOR-decodes an encoded string.
    private static String decryptText(String str, int i) {
        // Holds CipherStateB.lock because key and index are shared static fields. The character at
        // position n becomes (n * key) ^ c ^ xorKey, narrowed to a char, so each output character
        // depends on its position.
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (CipherStateB.lock) {
        	CipherStateB.key = i;
            char[] cArr = new char[charArray.length];
        	CipherStateB.index = 0;
            while (CipherStateB.index < charArray.length) {
                cArr[CipherStateB.index] = (char) ((CipherStateB.index * CipherStateB.key) ^ charArray[CipherStateB.index] ^ xorKey);
                CipherStateB.index++;
            }
            return new String(cArr);
        }
    }

    /**
     * Unzips file into file2's directory, then reads package info from an entry named exactly
     * "base.apk"; it returns null when unzipping fails or no such entry exists, and a later
     * "base.apk" overrides an earlier one.
     */
    final ApkInfo extractBaseInfo(FileEntry file, FileEntry file2) {
        int i = counterB + 99;
        counterA = i % 128;
        int i2 = i % 2;
        String path = file2.getPath();
        Pair unzip = ZipUtils.unzip(file.getPath(), path);
        // ZipUtils.unzip reports success in first and an error text in second, which is logged.
        if (!((Boolean) unzip.first)) {
            StringBuilder sb = new StringBuilder();
            sb.append("extract zip file error:");
            sb.append((String) unzip.second);
            LogUtil.logDebug(TAG, sb.toString());
            int i3 = counterB + 93;
            counterA = i3 % 128;
            int i4 = i3 % 2;
            return null;
        }
        ApkInfo apkInfo = null;
        for (FileEntry file3 : file2.listEntries()) {
            if (!file3.getFileName().startsWith("split") && file3.getFileName().equals("base.apk")) {
                int i5 = counterA + 9;
                counterB = i5 % 128;
                apkInfo = getApkInfoByPath(file3.getPath());
                if (i5 % 2 == 0) {
                    ((ApkDirObserver) null).superHashCode();
                }
            }
        }
        return apkInfo;
    }

    // Assembles a string from the key byte table.
    private static String decodeBytes(byte b, byte b2, byte b3) {
        // Output length is 23 - 6 * b2 bytes. The first byte is 97 + 6 * b, and each following
        // byte adds the next table byte minus 8, with the table index starting at 26 - 22 * b3.
        // The bytes are turned into a String with high byte 0.
        int i = counterA + 125;
        counterB = i % 128;
        int i2 = i % 2;
        int i3 = 97 + (b * 6);
        int i4 = 23 - (b2 * 6);
        int i5 = 25 - (b3 * 22);
        byte[] bArr2 = keyBytes;
        byte[] bArr = new byte[i4];
        int length = i4 - 1;
        int i6 = 0;
        // With no table, the starting value is shifted by length - 8.
        if (bArr2 == null) {
            int i7 = counterA + 1;
            counterB = i7 % 128;
            int i8 = i7 % 2;
            i3 = length + i3 - 8;
        }
        while (true) {
            bArr[i6] = (byte) i3;
            i5++;
            if (i6 == length) {
                return new String(bArr, 0);
            }
            byte b4 = bArr2[i5];
            int i9 = counterB + 115;
            counterA = i9 % 128;
            int i10 = i9 % 2;
            i6++;
            i3 = i3 + b4 - 8;
        }
    }

    /**
     * Removal uses reference equality, so only the very instance that was registered is removed.
     */
    final void removeApkInfo(ApkInfo apkInfo) {
        int i = counterA + 29;
        counterB = i % 128;
        if ((i % 2 != 0 ? ',' : '*') != ',') {
            this.apkInfos.remove(apkInfo);
            int length = ((Object[]) null).length;
        } else {
            this.apkInfos.remove(apkInfo);
        }
        int i2 = counterB + 7;
        counterA = i2 % 128;
        if (i2 % 2 != 0) {
            ((ApkDirObserver) null).superHashCode();
        }
    }

    /**
     * Synchronized so that the throttle check and update on lastEventTimes happen together for
     * concurrent callers. The task gets the file name with its leading slash, so "/dl/a.apk" gives
     * "/a.apk", together with the info's apkPath.
     */
    final synchronized void notifyApkReady(@NonNull ApkInfo apkInfo, String str) {
        LogUtil.logDebug(TAG, decryptText("", 36479 - Drawable.resolveOpacity(0, 0)).intern() + str);
        String str2 = apkInfo.apkPath;
        String str3 = str.substring(str.lastIndexOf("/"));
        // Shares the five-second window with scheduleEvent, so a path accepted there is refused
        // here until the window ends.
        if (this.lastEventTimes.containsKey(str)) {
            int i = counterA + 77;
            counterB = i % 128;
            int i2 = i % 2;
            if (System.currentTimeMillis() - this.lastEventTimes.get(str).longValue() < 5000) {
                int i3 = counterA + 91;
                counterB = i3 % 128;
                if (i3 % 2 == 0) {
                    ((ApkDirObserver) null).superHashCode();
                }
                return;
            }
        }
        this.lastEventTimes.put(str, Long.valueOf(System.currentTimeMillis()));
        TaskExecutor.getInstance().submit(new ApkNotifyTask(this, str3, str2, apkInfo));
    }

    /**
     * Submits an ApkCheckTask for the full path with no extra argument, unlike scheduleEvent.
     */
    private void postPathEvent(String str) {
        TaskExecutor.getInstance().submit(new ApkCheckTask(this, str));
        int i = counterA + 117;
        counterB = i % 128;
        char c = i % 2 == 0 ? 'T' : ';';
    }

    public ApkDirObserver(Context context2, String str) {
        // 4095 watches all event types.
        super(str, 4095);
        // Lists start empty and the listener stays null until startWatching runs.
        apkInfos = new ArrayList();
        this.apkPaths = new ArrayList();
        this.lastEventTimes = new HashMap();
        this.watchPath = str;
        this.context = context2;
    }

    /**
     * Static forwarders from here on give callers outside an instance method access to the private
     * state and helpers of a given observer.
     */
    static ApkInfo extractBaseInfoFor(ApkDirObserver apkDirObserver, FileEntry file, FileEntry file2) {
        int i = counterA + 31;
        counterB = i % 128;
        ApkInfo apkInfo = apkDirObserver.extractBaseInfo(file, file2);
        if (i % 2 == 0) {
            ((ApkDirObserver) null).superHashCode();
        }
        return apkInfo;
    }

    static ApkListener getListener(ApkDirObserver apkDirObserver) {
        int i = counterA + 53;
        counterB = i % 128;
        ApkListener apkListener = apkDirObserver.listener;
        if (i % 2 == 0) {
            ((ApkDirObserver) null).superHashCode();
        }
        int i2 = counterB + 113;
        counterA = i2 % 128;
        if (i2 % 2 != 0) {
            ((ApkDirObserver) null).superHashCode();
        }
        return apkListener;
    }

    static void scheduleEventFor(ApkDirObserver apkDirObserver, String str) {
        int i = counterA + 85;
        counterB = i % 128;
        apkDirObserver.scheduleEvent(str);
        if (i % 2 == 0) {
            ((ApkDirObserver) null).superHashCode();
        }
    }

    static void removeApkInfoFor(ApkDirObserver apkDirObserver, ApkInfo apkInfo) {
        int i = counterA + 53;
        counterB = i % 128;
        int i2 = i % 2;
        apkDirObserver.removeApkInfo(apkInfo);
        int i3 = counterA + 5;
        counterB = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 80 / 0;
        }
    }

    static void notifyApkReadyFor(ApkDirObserver apkDirObserver, ApkInfo apkInfo, String str) {
        int i = counterA + 5;
        counterB = i % 128;
        apkDirObserver.notifyApkReady(apkInfo, str);
        if (i % 2 == 0) {
            ((ApkDirObserver) null).superHashCode();
        }
    }

    static String getWatchPath(ApkDirObserver apkDirObserver) {
        int i = counterB + 85;
        counterA = i % 128;
        String path = apkDirObserver.watchPath;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = counterA + 61;
        counterB = i2 % 128;
        int i3 = i2 % 2;
        return path;
    }

    static String getFileNameFor(ApkDirObserver apkDirObserver, String str) {
        int i = counterA + 65;
        counterB = i % 128;
        int i2 = i % 2;
        String fileName = apkDirObserver.getFileName(str);
        int i3 = counterA + 25;
        counterB = i3 % 128;
        if (i3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return fileName;
    }

    static Context getContext(ApkDirObserver apkDirObserver) {
        int i = counterA + 99;
        counterB = i % 128;
        int i2 = i % 2;
        Context context2 = apkDirObserver.context;
        int i3 = counterA + 5;
        counterB = i3 % 128;
        int i4 = i3 % 2;
        return context2;
    }

    static ApkInfo getApkInfoByPathFor(ApkDirObserver apkDirObserver, String str) {
        int i = counterA + 117;
        counterB = i % 128;
        int i2 = i % 2;
        ApkInfo apkInfo = apkDirObserver.getApkInfoByPath(str);
        int i3 = counterA + 41;
        counterB = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 53 / 0;
        }
        return apkInfo;
    }

    static String getSapkNameFor(ApkDirObserver apkDirObserver, String str) {
        int i = counterB + 59;
        counterA = i % 128;
        String sapkName = apkDirObserver.getSapkName(str);
        if (i % 2 != 0) {
            ((ApkDirObserver) null).superHashCode();
        }
        return sapkName;
    }

    /**
     * When str ends with ".apk" or ApkFileUtils.isSapk accepts it, str2 is returned with spaces
     * replaced by underscores ("My App" becomes "My_App"); otherwise str2 comes back unchanged.
     */
    static String formatFileName(String str, String str2) {
        if (!str.endsWith(".apk")) {
            if (!ApkFileUtils.isSapk(str)) {
                return str2;
            }
            String str3 = str2.replaceAll(" ", "_");
            int i = counterA + 85;
            counterB = i % 128;
            int i2 = i % 2;
            return str3;
        }
        int i = counterA + 57;
        counterB = i % 128;
        int i2 = i % 2;
        return str2.replaceAll(" ", "_");
    }

    static String formatFileNameFor(String str, String str2) {
        int i = counterA + 119;
        counterB = i % 128;
        String str3 = formatFileName(str, str2);
        if (i % 2 == 0) {
            int i2 = 72 / 0;
        }
        return str3;
    }

    @Override
    public void onEvent(int i, @Nullable String str) {
        int i2 = counterA + 17;
        counterB = i2 % 128;
        if (i2 % 2 == 0 ? i != 52 : i != 8) {
            if (i != 128) {
                int i3 = counterA + 89;
                counterB = i3 % 128;
                int i4 = i3 % 2;
                if (i == 256) {
                    LogUtil.logDebug(TAG, "CREATE" + str);
                    // handleCreatedApk runs only for a name whose normalised path is new, so
                    // repeated create events for one file notify once.
                    if (addApkPath(str)) {
                        int i5 = counterB + 113;
                        counterA = i5 % 128;
                        int i6 = i5 % 2;
                        handleCreatedApk(this.watchPath + "/" + str);
                    }
                } else if (i == 512) {
                    LogUtil.logDebug(TAG, "DELETE" + str);
                    // The path is dropped from apkPaths first, so a later create event for the
                    // same name is treated as new again.
                    removeApkPath(str);
                    notifyRemoved(str);
                    int i5 = counterA + 91;
                    counterB = i5 % 128;
                }
            } else {
                LogUtil.logDebug(TAG, "MOVED_TO" + str);
                // Moved-in files follow the same path as finished writes, through an ApkCheckTask
                // with the full path.
                postPathEvent(this.watchPath + "/" + str);
                int i5 = counterB + 41;
                counterA = i5 % 128;
                int i6 = i5 % 2;
            }
        } else {
            LogUtil.logDebug(TAG, "CLOSE_WRITE" + str);
            postPathEvent(this.watchPath + "/" + str);
        }
    }

    /**
     * Returns the text after the last "/", or the whole string when there is none (lastIndexOf
     * gives -1, plus one is 0); null or empty input, or any exception, gives "".
     */
    final String getFileName(String str) {
        int i = counterB + 101;
        counterA = i % 128;
        int i2 = i % 2;
        try {
            if (!TextUtils.isEmpty(str)) {
                return str.substring(str.lastIndexOf("/") + 1);
            }
        } catch (Exception unused) {
        }
        int i5 = counterA + 7;
        counterB = i5 % 128;
        int i6 = i5 % 2;
        return "";
    }

    /**
     * Returns the text between the last "/" and the last ".sapk", so "/d/x.sapk" gives "x";
     * without ".sapk" the end index is -1, substring throws, and the catch returns "".
     */
    final String getSapkName(String str) {
        int i = counterB + 125;
        counterA = i % 128;
        int i2 = i % 2;
        String substring;
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            substring = str.substring(str.lastIndexOf("/") + 1, str.lastIndexOf(".sapk"));
        } catch (Exception unused) {
            return "";
        }
        int i3 = counterB + 17;
        counterA = i3 % 128;
        if (i3 % 2 != 0) {
            ((ApkDirObserver) null).superHashCode();
        }
        return substring;
    }

    @Override
    public void startWatching() {
        // Both branches start the observer and then install the listener, so events arriving right
        // after the start may find listener still null and skip their callbacks.
        int i = counterA + 1;
        counterB = i % 128;
        if ((i % 2 != 0 ? '\'' : 'I') != 'I') {
            super.startWatching();
            initListener();
        } else {
            super.startWatching();
            initListener();
            int length = ((Object[]) null).length;
        }
        int i2 = counterB + 93;
        counterA = i2 % 128;
        if (i2 % 2 != 0) {
            ((ApkDirObserver) null).superHashCode();
        }
    }

    /**
     * Key mixed into every character by decryptText.
     */
    static void initXorKey() {
        xorKey = -5535847973246763362L;
    }

    /**
     * Either branch sets keyBytes to a new table; only keyIndex differs with the parity of
     * counterB.
     */
    static void initKeyBytes() {
        int i = counterB + 77;
        counterA = i % 128;
        if ((i % 2 != 0 ? '6' : 'Q') != '6') {
            keyBytes = new byte[0];
            keyIndex = 57;
        } else {
            keyBytes = new byte[0];
            keyIndex = 76;
        }
        int i2 = counterA + 5;
        counterB = i2 % 128;
        if (i2 % 2 == 0) {
            ((ApkDirObserver) null).superHashCode();
        }
    }

    /**
     * The cast to T is unchecked, so the throwable leaves the method as it is; the
     * RuntimeException return type only lets callers write "throw sneakyThrow(th)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls Object's hashCode through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Callbacks from the observer: onApkReady gets the matched info and a full path, and onRemoved
     * gets the name relative to watchPath.
     */
    public interface ApkListener {
        void onApkChanged(ApkInfo apkInfo, String str);

        void onApkReady(ApkInfo apkInfo, String str);

        void onRemoved(String str);
    }

    /**
     * Plain data holder. This class reads packageName for matching and duplicate checks, filePath
     * for name matching in findApkInfo, and apkPath when it builds ApkNotifyTask.
     */
    public static class ApkInfo {
        public String apkPath;
        public String checksum;
        public String category;
        public String displayName;
        public boolean enabled;
        public String extra;
        public String iconUrl;
        public String installPath;
        public long lastModified;
        public String[] permissions;
        public int size;
        public String sourceUrl;
        public String label;
        public String packageName;
        public int flags;
        public String versionName;
        public String dirPath;
        public String filePath;
        public String name;
        public String owner;
        public String description;

        public int versionCode;
    }

}
