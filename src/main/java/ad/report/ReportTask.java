/*
 * Background job that rebuilds the self-check file. It deletes the old file, then appends four
 * reports in the fixed order et, pid, rid, sid, each grouping the same stored events a different
 * way.
 */
package ad.report;

import app.event.EventGrouper;
import ads3.BackgroundTask;

import android.content.Context;

import java.util.List;

class ReportTask extends BackgroundTask {

    final Context context;

    ReportTask(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        // The deletion must come first, because writeReport only appends.
        ReportManager.deleteSelfCheckFile(context);
        List<EventGrouper> list = ReportManager.getReportList("et");
        ReportManager.writeReport(context, "et", list);

        List<EventGrouper> pidList = ReportManager.getReportList("pid");
        ReportManager.writeReport(context, "pid", pidList);

        List<EventGrouper> rIdList = ReportManager.getReportList("rid");
        ReportManager.writeReport(context, "rid", rIdList);

        List<EventGrouper> sidList = ReportManager.getReportList("sid");
        ReportManager.writeReport(context, "sid", sidList);
    }
}
