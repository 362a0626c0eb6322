/*
 * Runs on the task executor for each package-added event. It looks up the package's PortalConfig
 * and passes it to handleDeepLink. It then sends the package to postUpgradeTask when AdError has
 * seen it removed, and to handlePackageAdd otherwise. Both branches share the static
 * lastHandledTimes map, so a package is acted on at most once per week.
 */
package san.appreceiver;

import ads3.BackgroundTask;

import android.content.Context;

import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import logging.LogUtil;

class PackageChangeTask extends BackgroundTask {
    final AdError adError;
    final Context context;
    final String packageName;

    PackageChangeTask(AdError adError, Context context, String packageName) {
        this.adError = adError;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void execute() throws Exception {
        // Загрузка portalConfig (параметры рекламы) по имени пакета
        PortalConfig info = CleanupManager.getInstance(this.context).getPortalConfig(this.packageName, "");
        // Отчёт по DeepLink
        this.adError.handleDeepLink(info);
        // Пакет ранее удалялся: установка считается обновлением
        if (this.adError.removedPackages.contains(this.packageName)) {
            LogUtil.logVerbose("AppPkgReceiver", "handleReceiveIntent() ignore app upgrade: " + this.packageName);
            // Не чаще одного раза в 7 дней на пакет
            if (AdError.lastHandledTimes.containsKey(this.packageName)) {
                // 604800000 ms is 7 × 24 × 3600 × 1000, one week. Math.abs makes a clock set back
                // count like one moving forward, so an entry stamped 3 days in the future also
                // blocks.
                long lastEventTime = Math.abs(System.currentTimeMillis() - ((Long) AdError.lastHandledTimes.get(this.packageName)).longValue());
                if (lastEventTime < 604800000L) {
                    LogUtil.logVerbose("AppPkgReceiver", "handleReceiveIntent() ignore  time wrong ");
                    return;
                }
            }
            // The time is stored before the task is posted, so the week starts even if the later
            // work fails.
            AdError.lastHandledTimes.put(this.packageName, System.currentTimeMillis());
            this.adError.postUpgradeTask(this.context, this.packageName);
        } else {
            LogUtil.logVerbose("AppPkgReceiver", "handleReceiveIntent() package name: " + this.packageName);
            // То же ограничение в 7 дней на пакет
            if (AdError.lastHandledTimes.containsKey(this.packageName)) {
                if (Math.abs(System.currentTimeMillis() - ((Long) AdError.lastHandledTimes.get(this.packageName)).longValue()) < 604800000L)
                    return;
            }
            // Иначе записываем пакет в lastHandledTimes
            AdError.lastHandledTimes.put(this.packageName, Long.valueOf(System.currentTimeMillis()));
            // info may be null here; handlePackageAdd then takes its open-false path.
            LogUtil.logDebug("AppPkgReceiver", "--CPIReportInfo: " + info + " infoStatus = "
                    + (info == null ? "[info == null]" : (Object) Integer.valueOf(info.ttl)));
            this.adError.handlePackageAdd(this.context, this.packageName, info);
        }
    }
}
