/*
 * Named background task that holds a context, a portal config and a portal name, and on execute
 * hands all three to ReportSender.sendForPackage.
 */
package ad.report2;

import ads3.BackgroundTask;

import app.ads3.PortalConfig;

import android.content.Context;

class ReportTask extends BackgroundTask {
    final Context context;
    final PortalConfig config;
    final String portalName;

    ReportTask(String name, Context ctx, PortalConfig cfg, String portal) {
        super(name);
        this.context = ctx;
        this.config = cfg;
        this.portalName = portal;
    }

    @Override
    public void execute() {
        ReportSender.sendForPackage(context, config, portalName);
    }
}
