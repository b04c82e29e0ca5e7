// Stands in for the maker's foundation SDK class ctrip.foundation.pageflow.CTUserPageFlow: the
// pages the user went through, recorded from the activity lifecycle.
package ctrip.foundation.pageflow;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

public class CTUserPageFlow {
    private static final CTUserPageFlow instance = new CTUserPageFlow();
    private static final int MAX = 20;
    private final List<PageFlowExtInfo> flow = new ArrayList<>();

    public static class PageFlowExtInfo {
        public String className;
        public String pageType;
        public String pageId;
    }

    public static CTUserPageFlow INSTANCE() {
        return instance;
    }

    /** Records that the activity's page was shown. */
    public synchronized void addPage(Activity activity) {
        if (activity == null) {
            return;
        }
        PageFlowExtInfo info = new PageFlowExtInfo();
        info.className = activity.getClass().getName();
        info.pageType = "Native";
        info.pageId = FoundationContextHolder.getPageIDForActivity(activity);
        flow.add(info);
        if (flow.size() > MAX) {
            flow.remove(0);
        }
    }

    /** The recorded pages, oldest first, then the activity's own page, as "class|pageId" joined by ">". */
    public synchronized String getPageFlowInfo(Activity activity) {
        StringBuilder sb = new StringBuilder();
        for (PageFlowExtInfo p : flow) {
            sb.append(p.className).append('|').append(p.pageId == null ? "" : p.pageId).append('>');
        }
        if (activity != null) {
            String id = FoundationContextHolder.getPageIDForActivity(activity);
            sb.append(activity.getClass().getName()).append('|').append(id == null ? "" : id);
        } else if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
}
