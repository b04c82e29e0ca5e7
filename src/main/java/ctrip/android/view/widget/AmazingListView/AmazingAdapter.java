package ctrip.android.view.widget.AmazingListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.SectionIndexer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Expandable adapter that also indexes sections and listens to scrolling, so that an
 * AmazingListView can keep its pinned header in step with the first visible row.
 */
public abstract class AmazingAdapter extends BaseExpandableListAdapter implements SectionIndexer, AbsListView.OnScrollListener {
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final String TAG = "AmazingAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns PINNED_HEADER_GONE (0) for a negative position or when there are no groups. Returns
     * PINNED_HEADER_PUSHED_UP (2) for the last position before the next section starts, and
     * PINNED_HEADER_VISIBLE (1) otherwise.
     */
    public int getPinnedHeaderState(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 27197, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (i < 0 || getGroupCount() == 0) {
            return 0;
        } else {
            // Example: if the next section starts at 5, position 4 gives 2. A result of -1 means
            // there is no next section, so the last section is never pushed up.
            int nextSectionPosition = getContainChildPositionForSection(getSectionForContainChildPosition(i) + 1);
            if (nextSectionPosition != -1 && i == nextSectionPosition - 1) {
                return 2;
            }
            return 1;
        }
    }

    public abstract void bindSectionHeader(View view, int i, boolean z);

    public abstract void configurePinnedHeader(View view, int i, int i2);

    public abstract int getContainChildPositionForSection(int i);

    public abstract View getAmazingView(int i, boolean z, View view, ViewGroup viewGroup);

    @Override
    public final View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : 0), view, viewGroup}, this, changeQuickRedirect, false, 27199, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        View amazingView = getAmazingView(i, z, view, viewGroup);
        // The third argument is true only for the first group of its section, so the section
        // header is bound there and nowhere else.
        bindSectionHeader(amazingView, i, getPositionForSection(getSectionForPosition(i)) == i);
        return amazingView;
    }

    public abstract int getSectionForContainChildPosition(int i);

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (PatchProxy.proxy(new Object[]{absListView, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, 27198, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        // Scroll events from any other list type are ignored.
        if (absListView instanceof AmazingListView) {
            ((AmazingListView) absListView).configureHeaderView(i);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
