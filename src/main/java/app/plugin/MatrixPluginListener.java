// Stand-in for the maker's app.plugin.MatrixPluginListener (not in the first commit), written by this project.
package app.plugin;

import android.content.Context;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;

import org.json.JSONObject;

import app.anr.AnrReporter;
import app.monitor.MonitorEnv;
import ctrip.business.performance.data.CTMonitorBlockModel;

/**
 * Hands Matrix's ANR issues (signal ANR trace: system ANRs) to the ANR reporter, whose switch decides.
 */
public class MatrixPluginListener extends DefaultPluginListener {
    private final AnrReporter reporter;

    public MatrixPluginListener(Context context, AnrReporter reporter) {
        super(context);
        this.reporter = reporter;
    }

    @Override
    public void onReportIssue(Issue issue) {
        if (issue == null || issue.getContent() == null) {
            return;
        }
        JSONObject content = issue.getContent();
        CTMonitorBlockModel model = new CTMonitorBlockModel();
        model.pageId = MonitorEnv.getPageId();
        model.isForeground = MonitorEnv.isForeground();
        model.blockTimeMillis = content.optLong("cost");
        model.stackTrace = content.optString("threadStack");
        model.ubtInfo.put("detail", content.optString("detail"));
        reporter.reportAnr(model, true);
    }
}
