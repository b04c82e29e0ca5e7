/*
 * Callback contract for receiving a changed list of sort entries.
 */
package com.ctrip.implus.kit.view.fragment;

import com.ctrip.dorlevio.lib.model.SortInfo;

import java.util.List;

public interface SortChangeListener {
    void onSortChanged(List<SortInfo> sortInfos);
}
