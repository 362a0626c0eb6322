/*
 * Background task that looks up one package's info and, if it is found, reports the package name,
 * version name and version code to CpiStats.
 */
package san.appreceiver;

import app.stats.CpiStats;
import app.util2.AdSpecChecker;

import ads3.BackgroundTask;

import android.content.Context;
import android.content.pm.PackageInfo;

class PackageInfoTask extends BackgroundTask{

    final String packageName;
    final Context context;

    /**
     * The second string, not the first, is the package name that gets looked up.
     */
    PackageInfoTask(AdError adError, String str, Context context, String str2) {
        super(str);
        this.context = context;
        this.packageName = str2;
    }

    @Override
    public void execute() {
        // Any exception from the lookup or the report is swallowed, so the task ends quietly.
        try {
            PackageInfo s = AdSpecChecker.getPackageInfo(context, packageName);
            if (s != null) {
                CpiStats.reportPackageAdded(packageName, s.versionName,
                        s.versionCode);
            }
        } catch (Exception e) {
        }
    }
}
