/*
 * Base adapter for a sectioned expandable list that decides how a pinned section header should
 * look. Subclasses supply the row views and the mapping between positions and sections.
 * getGroupView wraps the subclass view and tells bindSectionHeader whether the group starts its
 * section. AmazingListView.setAdapter registers the adapter as scroll listener, so each scroll
 * reaches configureHeaderView, which calls back into getPinnedHeaderState and
 * configurePinnedHeader. The concrete methods other than onScrollStateChanged first offer the call
 * to PatchProxy and return its result when it reports the call handled.
 */
package ctrip.android.view.widget.AmazingListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.SectionIndexer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AmazingAdapter extends BaseExpandableListAdapter implements SectionIndexer, AbsListView.OnScrollListener {
    /**
     * Header states returned by getPinnedHeaderState and switched on by
     * AmazingListView.configureHeaderView.
     */
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final String TAG = "AmazingAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getPinnedHeaderState(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 27197, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (position < 0 || getGroupCount() == 0) {
            return PINNED_HEADER_GONE;
        } else {
            // Finds where the following section begins, because a header pinned on the last
            // position before it must be pushed up. E.g. if section 0 covers positions 0–4 and
            // section 1 starts at 5, position 4 gives PUSHED_UP and position 2 gives VISIBLE. A -1
            // result also keeps the header VISIBLE.
            int nextSectionPosition = getContainChildPositionForSection(getSectionForContainChildPosition(position) + 1);
            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                return PINNED_HEADER_PUSHED_UP;
            }
            return PINNED_HEADER_VISIBLE;
        }
    }

    public abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    public abstract void configurePinnedHeader(View header, int position, int alpha);

    public abstract int getContainChildPositionForSection(int section);

    public abstract View getAmazingView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : 0), convertView, parent}, this, changeQuickRedirect, false, 27199, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        View amazingView = getAmazingView(groupPosition, isExpanded, convertView, parent);
        // The flag is true only when the group is the first position of its own section, as mapped
        // back through the SectionIndexer methods.
        bindSectionHeader(amazingView, groupPosition, getPositionForSection(getSectionForPosition(groupPosition)) == groupPosition);
        return amazingView;
    }

    public abstract int getSectionForContainChildPosition(int position);

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 27198, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        // Only an AmazingListView has a pinned header to update, so scrolls from any other list
        // are ignored.
        if (absListView instanceof AmazingListView) {
            ((AmazingListView) absListView).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
