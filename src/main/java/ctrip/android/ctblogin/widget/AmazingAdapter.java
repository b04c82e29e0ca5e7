/*
 * An abstract expandable-list adapter that also acts as the section indexer and scroll listener
 * for AmazingListView. getGroupView wraps the subclass's getAmazingView and tells
 * bindSectionHeader whether the group opens its section. getPinnedHeaderState uses the subclass's
 * position-to-section mappings to classify a position as gone, visible or pushed up. onScroll
 * passes the first visible item to AmazingListView.configureHeaderView, which calls back into
 * getPinnedHeaderState and configurePinnedHeader. Each method first asks PatchProxy for a
 * replacement result and returns it when isSupported is set.
 */
package ctrip.android.ctblogin.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.SectionIndexer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AmazingAdapter extends BaseExpandableListAdapter implements SectionIndexer, AbsListView.OnScrollListener {
	public static final String TAG = "AmazingAdapter";
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * The three states returned by getPinnedHeaderState, which AmazingListView.configureHeaderView
	 * switches on.
	 */
	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;
	
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 12372, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class});
        if (result.isSupported) {
            return (View) result.result;
        }
		View sectionView = getAmazingView(groupPosition, isExpanded, convertView, parent);
		// get the section header position
		int sectionPosition = getPositionForSection(getSectionForPosition(groupPosition));
		bindSectionHeader(sectionView, groupPosition, sectionPosition == groupPosition);
		return sectionView;
	}
	
	/**
	 * getGroupView is final, so section binding always runs after the view built here.
	 */
	public abstract View getAmazingView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);
	
	public abstract int getSectionForContainChildPosition(int isExpanded);
	
	/**
	 * The state check treats a result of -1 as "no such section".
	 */
	public abstract int getContainChildPositionForSection(int sectionIndex);
	
	/**
	 * alpha ranges over 0 to 255, with 255 meaning fully opaque.
	 */
	public abstract void configurePinnedHeader(View header, int position, int alpha);
	
	public abstract void bindSectionHeader(View sectionView, int groupPosition, boolean isFirstInGroup);

	
	public int getPinnedHeaderState(int sectionPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sectionPosition)}, this, changeQuickRedirect, false, 12370, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Integer) result.result;
        }
		// configureHeaderView passes firstVisible - 1, so -1 arrives when the list is at its top.
		if (sectionPosition < 0 || getGroupCount() == 0) {
			return PINNED_HEADER_GONE;
		} else {
			int containChildPosition = (sectionPosition);
			int section = getSectionForContainChildPosition(containChildPosition);
			int nextSectionPosition = getContainChildPositionForSection(section + 1);
			// The position just before the next section's start is pushed up, so the header can
			// slide out; e.g. next section at 10, position 9.
			if (nextSectionPosition != -1 && sectionPosition == nextSectionPosition - 1) {
				return PINNED_HEADER_PUSHED_UP;
			}
			return PINNED_HEADER_VISIBLE;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 12371, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }

		// Only AmazingListView has a pinned header to reposition.
		if (view instanceof AmazingListView) {
			((AmazingListView) view).configureHeaderView(firstVisibleItem);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
