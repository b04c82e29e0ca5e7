// Stand-in for the maker's com.ctrip.implus.kit.adapter.NotificationListAdapter (not in the first commit), written by this project.
package com.ctrip.implus.kit.adapter;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.NotifyConListAdapter;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.util.List;

/**
 * The system-notice list in IQ mode. After setClearCache(true) the next list handed in replaces
 * the rows instead of being added to them (pages are appended otherwise).
 */
public class NotificationListAdapter extends NotifyConListAdapter {
    private boolean clearCache;

    public NotificationListAdapter() {
        super(R.layout.dorlevio_recycle_item_system_notify, ContextHolder.getContext());
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setDataList(List dataInfoList) {
        if (clearCache || getDataList() == null) {
            clearCache = false;
            super.setDataList(dataInfoList);
            return;
        }
        java.util.List all = new java.util.ArrayList(getDataList());
        if (dataInfoList != null) {
            for (Object o : dataInfoList) {
                if (!all.contains(o)) all.add(o);
            }
        }
        super.setDataList(all);
    }
}
