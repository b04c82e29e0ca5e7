// Stand-in for the maker's app.plugin.MatrixPluginListener (not in the first commit), written by this project.
package app.plugin;

import android.content.Context;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;

import app.anr.AnrReporter;

/**
 * Hands Matrix issues to the ANR reporter as block reports.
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
        reporter.uploadBlockReport(issue.getContent().toString(), System.currentTimeMillis(), false);
    }
}
