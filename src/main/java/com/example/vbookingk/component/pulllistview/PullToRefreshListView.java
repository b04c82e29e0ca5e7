// Stand-in for the maker's com.example.vbookingk.component.pulllistview.PullToRefreshListView (not in the first commit), written by this project.
package com.example.vbookingk.component.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A ListView with pull-down refresh and load-more at its end (see PullToRefreshBase). */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * Delegates with null attributes.
     */
    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the PullToRefreshBase constructor, which adds the returned list as its child.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The end is checked only when scrolling comes to rest, so one fling that reaches
                // the end triggers onReachedEnd once, not on each frame.
                if (scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
                    onReachedEnd();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return list;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        // True for an empty list, or when row 0 is shown and its top is not above the top padding:
        // with padding 0, a first row at top -5 is partly scrolled off and gives false.
        return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        int count = list.getCount();
        // With 20 rows, a last visible position of 19 gives true; an empty list gives false, so it
        // never asks to load more.
        return count > 0 && list.getLastVisiblePosition() >= count - 1;
    }
}
