/*
 * An expandable list that draws a pinned section header over its rows. setPinnedHeaderView stores
 * the header, onMeasure measures it, and onLayout places it at the top and applies the current
 * state. configureHeaderView asks the adapter for the state of position - 1, then sets the
 * header's visibility, vertical offset and alpha. dispatchDraw draws the header after the rows, so
 * it appears on top. setAdapter accepts only an AmazingAdapter and registers it as the scroll
 * listener, so each scroll reconfigures the header. configureHeaderView reads the adapter, so the
 * adapter must be set before a header view is laid out.
 */
package ctrip.android.ctblogin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AmazingListView extends CtripBottomRefreshExpandableListView {
    public static final String TAG = AmazingListView.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setAdapter is called; it is also the list's scroll listener.
     */
    private AmazingAdapter adapter;
    private View mHeaderView;//header view
    /**
     * Written by configureHeaderView and read by dispatchDraw.
     */
    private boolean mHeaderViewVisible;
    /**
     * Cached in onMeasure and reused each time the header is laid out at the top or at an offset.
     */
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingAdapter getAmazingAdapter() {
        return adapter;
    }

    public void setPinnedHeaderView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12373, new Class[]{View.class}).isSupported) {
            return;
        }
        mHeaderView = view;
        // Disable vertical fading for the pinned header
        setFadingEdgeLength(0);
        // Triggers onMeasure and onLayout, which size and place the new header.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12374, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not added as a child, so it has to be measured explicitly with the
            // list's own specs.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 12375, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            // Reapplies the header state after every layout, not only on scroll.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12376, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        if (mHeaderView == null) {
            return;
        }

        // The first visible position 0 gives -1 here, which the adapter answers with the gone
        // state.
        int state = adapter.getPinnedHeaderState(position - 1);
        switch (state) {
            case AmazingAdapter.PINNED_HEADER_GONE: {
                mHeaderViewVisible = false;
                break;
            }

            case AmazingAdapter.PINNED_HEADER_VISIBLE: {
                adapter.configurePinnedHeader(mHeaderView, position - 1, 255);
                // The header is laid out again only if a pushed-up state left it offset.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            }

            case AmazingAdapter.PINNED_HEADER_PUSHED_UP: {
                // The first row's bottom shows how close the next section is to the top.
                View firstView = getChildAt(0);
                // With no rows shown, the state is left unchanged.
                if (firstView == null) break;
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                // Example: header 60 px tall and bottom at 45 gives y = -15 and alpha = 255*45/60
                // = 191 by integer division, so the header slides up and fades.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                adapter.configurePinnedHeader(mHeaderView, position - 1, alpha);

                if (mHeaderView.getTop() != y) {
                    // The height is kept, and the whole header is shifted by y.
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            }

        }

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12377, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows so it covers them; the flag is only set true after a non-null
            // check on the header.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 12378, new Class[]{ExpandableListAdapter.class}).isSupported) {
            return;
        }
        if (!(adapter instanceof AmazingAdapter)) {
            throw new IllegalArgumentException(AmazingListView.class.getSimpleName() + " must use adapter of type " + AmazingAdapter.class.getSimpleName());
        }

        // The old listener is cleared before the new adapter registers itself.
        if (this.adapter != null) {
            setOnScrollListener(null);
        }

        this.adapter = (AmazingAdapter) adapter;
        setOnScrollListener((AmazingAdapter) adapter);
        // ensure that the footer is shown no matter a footer view is added or not (at this stage)
        View footer = new View(getContext());
        // Adding a footer before super.setAdapter makes the list wrap the adapter so footers can
        // change later; the placeholder is removed right after.
        super.addFooterView(footer);
        super.setAdapter(adapter);
        super.removeFooterView(footer);
    }

    @Override
    public ExpandableListAdapter getExpandableListAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12380, new Class[0]);
        if (result.isSupported) {
            return (ExpandableListAdapter) result.result;
        }
        // Returns the same AmazingAdapter object that was given to setAdapter.
        return getAmazingAdapter();
    }

    @Override
    public void setEmptyView(View emptyView) {
        if (PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 12379, new Class[]{View.class}).isSupported) {
            return;
        }
        // This override only delegates to super, after the patch check.
        super.setEmptyView(emptyView);
    }

}
