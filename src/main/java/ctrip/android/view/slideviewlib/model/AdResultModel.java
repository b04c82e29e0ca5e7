// Stand-in for the maker's ctrip.android.view.slideviewlib.model.AdResultModel (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/** What the background picture is ("ad" pictures are reported as shown). */
public class AdResultModel implements Serializable {
    private String img_type;
    private String imp_tracking_urls;
    private String metric_logs;

    public String getImg_type() {
        return img_type;
    }

    public void setImg_type(String img_type) {
        this.img_type = img_type;
    }

    public String getImp_tracking_urls() {
        return imp_tracking_urls;
    }

    public void setImp_tracking_urls(String imp_tracking_urls) {
        this.imp_tracking_urls = imp_tracking_urls;
    }

    public String getMetric_logs() {
        return metric_logs;
    }

    public void setMetric_logs(String metric_logs) {
        this.metric_logs = metric_logs;
    }
}
