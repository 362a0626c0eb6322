/*
 * Receives package install and removal broadcasts and turns them into install-attribution work on
 * background tasks. onReceive takes the package name from the intent data and records removals in
 * removedPackages. For an add it posts a PackageChangeTask, which reports any deep link and then
 * calls either postUpgradeTask, for a package seen removed before, or handlePackageAdd.
 * handlePackageAdd decides from the package's PortalConfig whether to record the install, and in
 * either case starts a CpiReceiverTask and refreshes BridgeManager. Every accepted event also
 * posts an ExtrasTask and a SwitchTask.
 */
package san.appreceiver;

import ads3.TaskExecutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import ad.attribution.CpiManager;
import ad.attribution.CpiReceiverTask;
import ad.report2.ReportRecorder;
import app.adconfig.AdConfig2;
import app.ads3.PortalConfig;
import crypto2.BitPermutation;
import com.brivatix.bridge.BridgeManager;
import logging.LogUtil;
import san.layer.ConfigManager;
import sdk.init.ModuleInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdError extends BroadcastReceiver {
    // Удалённые пакеты
    final List<String> removedPackages = new ArrayList<>();
    /**
     * Set by handlePackageAdd when it records an install, and cleared at the start of each
     * onReceive event; other classes read it through access$29200.
     */
    boolean addHandled;

    // Карта для хранения времени последнего действия для каждого пакета
    static final Map<String, Long> lastHandledTimes = new HashMap<>();

    // Ключ для дешифрования
    private static long decryptKey;

    static int opCounter = 1;
    static int opIndex;

    static {
        // The key has to be set here, before any call to decryptString can run.
        initDecryptKey();
        int index = opCounter + 85;
        opIndex = index % 128;
        int temp = index % 2 != 0 ? 57 : 67;
        if (temp == 57) {
            try {
                ((AdError) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Permutes the characters with BitPermutation.permuteBits, then XORs each character from
     * position 4 on with one of the first four (cycling by position modulo 4) and with its
     * distance from position 4 times the key, cut to 16 bits by the char cast. The first four
     * characters only act as that mask and are dropped, so the permuted array must hold at least
     * four; the lock guards BitPermutation's shared static index and offset.
     */
    private static String decryptString(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (BitPermutation.lock) {
            charArray = BitPermutation.permuteBits(decryptKey, charArray, i);
            BitPermutation.index = 4;
            while (BitPermutation.index < charArray.length) {
                BitPermutation.offset = BitPermutation.index - 4;
                charArray[BitPermutation.index] = (char) (int) (charArray[BitPermutation.index]
                        ^ charArray[BitPermutation.index % 4] ^ BitPermutation.offset * decryptKey);
                BitPermutation.index++;
            }
            return new String(charArray, 4, charArray.length - 4);
        }
    }

    private void postAddTask(Context context, String str) {
        TaskExecutor.getInstance().submit(new PackageInfoTask(this, "AD.CPIReceiver.Add", context, str));
        int index = opIndex + 1;
        opCounter = index % 128;
        if (index % 2 == 0) {
            ((AdError) null).superHashCode();
        }
    }

    /**
     * portalConfig may be null, since PackageChangeTask passes whatever CleanupManager returned;
     * an empty package name returns before any task is posted.
     */
    final void handlePackageAdd(Context context, String str, PortalConfig portalConfig) {
        if (TextUtils.isEmpty(str)) {
            int index = opIndex + 71;
            opCounter = index % 128;
            if (index % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        postAddTask(context, str);
        boolean z;
        // z is true only when the config exists and its value under the decrypted key is exactly
        // the string "1"; any other value, null included, leaves it false.
        if (portalConfig == null || !"1".equals(portalConfig.getString(
                decryptString("", (ViewConfiguration.getScrollBarSize() >> 8) + 1).intern()))) {
            z = false;
        } else {
            int index = opCounter + 63;
            opIndex = index % 128;
            z = true;
        }
        // break reported skips the open-false log after a recorded install, break openFalse jumps
        // straight to it, and both paths end at the CpiReceiverTask below.
        reported: {
            openFalse: {
                if (portalConfig != null) {
                    int index = opCounter + 25;
                    opIndex = index % 128;
                    if (index % 2 == 0) {
                        if (TextUtils.isEmpty(portalConfig.payload)) {
                            break openFalse;
                        }
                    } else {
                        boolean empty = TextUtils.isEmpty(portalConfig.payload);
                        int trap = 52 / 0;
                        if (empty) {
                            break openFalse;
                        }
                    }
                    // Recording needs a non-empty payload, a ttl matching neither the AZ_SUCCESS
                    // code nor the ACTIVE code, and z true; a config with a payload but ttl equal
                    // to ACTIVE's code is only logged as open false.
                    if (portalConfig.ttl != PortalConfig.Status.AZ_SUCCESS.getCode()
                            && portalConfig.ttl != PortalConfig.Status.ACTIVE.getCode()) {
                        int index2 = opIndex + 83;
                        opCounter = index2 % 128;
                        if (index2 % 2 == 0) {
                            int length = ((Object[]) null).length;
                        }
                        if (!z) {
                            break openFalse;
                        }
                        LogUtil.logVerbose("AppPkgReceiver",
                                decryptString("", 1 - View.resolveSizeAndState(0, 0, 0)).intern() + AdConfig2.getName());
                        addHandled = true;
                        // placement records whether the package is in removedPackages at this
                        // moment, while format is always true on this path.
                        boolean contains = removedPackages.contains(str);
                        portalConfig.placement = contains;
                        portalConfig.format = true;
                        ReportRecorder.record(context, portalConfig, str);
                        boolean isEnabled = ConfigManager.isEnabled("");
                        LogUtil.logVerbose("AppPkgReceiver",
                                decryptString("", (ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern() + isEnabled);
                        // The ternary yields 51 only when AdConfig2.getName() returns 2, so the
                        // bridge action is recorded just for that value and only when
                        // ConfigManager reports enabled.
                        if ((AdConfig2.getName() != 2 ? (byte) 76 : (byte) 51) != (byte) 76 && isEnabled) {
                            BridgeManager.recordAction(str, "package_added");
                        }
                        break reported;
                    }
                }
            }
            LogUtil.logDebug("AppPkgReceiver", "handlerPackageAdd() open false info = " + portalConfig
                    + decryptString("", TextUtils.getOffsetAfter("", 0) + 1).intern() + z);
            int index = opIndex + 51;
            opCounter = index % 128;
        }
        // Both paths reach this, so every non-empty package name gets a CpiReceiverTask and a
        // BridgeManager refresh whether or not an install was recorded.
        new CpiReceiverTask(context, str).executeOnExecutor(CpiManager.getInstance().getExecutor(), new Void[0]);
        BridgeManager.refresh(true);
    }

    /**
     * Runs for every add, before PackageChangeTask's weekly throttle. It does nothing unless the
     * payload is exactly the empty string and deepLinkUrl is non-empty; then the link and its ids
     * go to a DeepLinkReportTask.
     */
    final void handleDeepLink(PortalConfig portalConfig) {
        int index = opCounter + 89;
        opIndex = index % 128;
        if (portalConfig == null) {
            return;
        }
        if ("".equals(portalConfig.payload)) {
            index = opCounter + 31;
            opIndex = index % 128;
            if (!TextUtils.isEmpty(portalConfig.getString("deepLinkUrl"))) {
                String deepLinkUrl = portalConfig.getString("deepLinkUrl");
                String extra = portalConfig.getString("");
                String pid = portalConfig.getString("pid");
                String placementId = portalConfig.getString("placement_id");
                String creativeId = portalConfig.getString("creativeid");
                TaskExecutor.getInstance().submit(
                        new DeepLinkReportTask(this, deepLinkUrl, extra, portalConfig, pid, placementId, creativeId));
            }
        }
    }

    static void initDecryptKey() {
        decryptKey = 9093382836505304181L;
    }

    private void postDelayedCheck() {
        TaskExecutor.getInstance().submit(new SwitchTask(this, 2000L));
        int index = opCounter + 119;
        opIndex = index % 128;
    }

    /**
     * PackageChangeTask calls this instead of handlePackageAdd when the package is already in
     * removedPackages.
     */
    final void postUpgradeTask(Context context, String str) {
        TaskExecutor.getInstance().submit(new UpgradeStatsTask(this, "AD.CPIReceiver.Upgrade", context, str));
        int index = opCounter + 113;
        opIndex = index % 128;
        if (index % 2 != 0) {
            int trap = 1 / 0;
        }
    }

    /**
     * onReceive passes the application context, so the task keeps no reference to the context
     * handed to the receiver.
     */
    private void postChangeTask(Context context, String str) {
        TaskExecutor.getInstance().submit(new PackageChangeTask(this, context, str));
        int index = opIndex + 49;
        opCounter = index % 128;
    }

    private void postExtrasTask(String str) {
        TaskExecutor.getInstance().submit(new ExtrasTask(this, str));
        int index = opCounter + 71;
        opIndex = index % 128;
        if (index % 2 != 0) {
            int trap = 60 / 0;
        }
    }

    /**
     * Events that arrive before ModuleInit reports initialization are only logged, and nothing
     * else happens.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        int index = opCounter + 113;
        opIndex = index % 128;
        notInitialized: {
            if (index % 2 != 0) {
                boolean initialized = ModuleInit.isInitialized();
                int trap = 40 / 0;
                if (!initialized) {
                    break notInitialized;
                }
            } else if (!ModuleInit.isInitialized()) {
                break notInitialized;
            }
            if (intent != null) {
                int index2 = opCounter + 53;
                opIndex = index2 % 128;
                if (intent.getAction() != null) {
                    String dataString = intent.getDataString();
                    if (TextUtils.isEmpty(dataString)) {
                        return;
                    }
                    LogUtil.logVerbose("AppPkgReceiver", "onReceive() dataStr: " + dataString);
                    // A data string such as package:com.example.app yields com.example.app, the
                    // text after the last colon; with no colon lastIndexOf gives -1 and the whole
                    // string is kept.
                    String packageName = dataString.substring(dataString.lastIndexOf(":") + 1);
                    if (TextUtils.isEmpty(packageName)) {
                        return;
                    }
                    // Cleared per event, so a report from an earlier event no longer shows through
                    // access$29200.
                    addHandled = false;
                    if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                        LogUtil.logVerbose("AppPkgReceiver", "onReceive() action: android.intent.action.PACKAGE_ADDED");
                        postChangeTask(context.getApplicationContext(), packageName);
                    } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                        int index3 = opCounter + 101;
                        opIndex = index3 % 128;
                        // Names are appended without a duplicate check and never removed, so once
                        // removed, a package takes PackageChangeTask's upgrade path for the life
                        // of this receiver.
                        removedPackages.add(packageName);
                    }
                    postExtrasTask(packageName);
                    postDelayedCheck();
                }
            }
            return;
        }
        LogUtil.logVerbose("AppPkgReceiver", "onReceive() return: SDK has not been initialized");
        int index2 = opCounter + 5;
        opIndex = index2 % 128;
        if (index2 % 2 != 0) {
            int trap = 4 / 0;
        }
    }

    static boolean access$29200(AdError adError) {
        return adError.addHandled;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
