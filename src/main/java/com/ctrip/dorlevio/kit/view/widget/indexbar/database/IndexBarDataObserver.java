/*
 * Provides an empty onChanged callback that a subclass can override to react to index bar data
 * changes.
 */
package com.ctrip.dorlevio.kit.view.widget.indexbar.database;

import com.meituan.robust.ChangeQuickRedirect;

public class IndexBarDataObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void onChanged() {
    }

}
