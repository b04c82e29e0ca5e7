// Stand-in for the maker's report-reason entry (ctrip.base.ui.report.model.CTReportModel), not in the first commit.
package ctrip.base.ui.report.model;

import java.io.Serializable;

/** One reason a user can pick when reporting content. */
public class CTReportModel implements Serializable {
    private String reportName;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
