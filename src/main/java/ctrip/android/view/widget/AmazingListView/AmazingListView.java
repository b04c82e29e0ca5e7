/*
 * Expandable list that draws a pinned section header over its rows, driven by an AmazingAdapter.
 * setPinnedHeaderView stores the header and requests layout. onMeasure then measures the header
 * and caches its size, and onLayout places it at the top and configures it. Each scroll reaches
 * configureHeaderView through the adapter that setAdapter registered as scroll listener.
 * configureHeaderView asks the adapter for the header state, lets it fill the header, moves it and
 * sets the flag dispatchDraw reads. Once a header view is set, an adapter must already be set,
 * because configureHeaderView calls the adapter without a null check.
 */
package ctrip.android.view.widget.AmazingListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.manager.EmptyViewMethodAccessor;

public class AmazingListView extends CtripBottomRefreshExpandableListView implements EmptyViewMethodAccessor {
    public static final String TAG = "AmazingListView";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setAdapter; getExpandableListAdapter also returns it.
     */
    private AmazingAdapter adapter;
    private View mHeaderView;
    /**
     * Header size cached by onMeasure and used by every header layout call.
     */
    private int mHeaderViewHeight;
    /**
     * Read by dispatchDraw; set true only after the adapter has configured the header for the
     * current position.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void configureHeaderView(int firstVisiblePosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(firstVisiblePosition)}, this, changeQuickRedirect, false, 27203, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // Every state lookup and configurePinnedHeader call below uses this shifted position, not
        // firstVisiblePosition.
        int position = firstVisiblePosition - 1;
        if (this.mHeaderView == null) {
            return;
        }
        // GONE only clears the flag, so the header keeps its last layout but is not drawn.
        switch (this.adapter.getPinnedHeaderState(position)) {
            case AmazingAdapter.PINNED_HEADER_GONE:
                this.mHeaderViewVisible = false;
                return;
            case AmazingAdapter.PINNED_HEADER_VISIBLE:
                this.adapter.configurePinnedHeader(this.mHeaderView, position, 255);
                // The header is laid out again only if a push-up had moved it; otherwise the
                // cached placement is kept.
                if (this.mHeaderView.getTop() != 0) {
                    this.mHeaderView.layout(0, 0, this.mHeaderViewWidth, this.mHeaderViewHeight);
                }
                this.mHeaderViewVisible = true;
                return;
            case AmazingAdapter.PINNED_HEADER_PUSHED_UP:
                // The bottom edge of the top row sets how far the pinned header must move.
                View childAt = getChildAt(0);
                if (childAt != null) {
                    int bottom = childAt.getBottom();
                    int height = this.mHeaderView.getHeight();
                    int headerTop = 0;
                    int alpha = 255;
                    // E.g. height 100 and bottom 40 give headerTop -60 and alpha (100 - 60) * 255
                    // / 100 = 102. Once bottom reaches the height, the header sits at 0 and is
                    // fully opaque.
                    if (bottom < height) {
                        headerTop = bottom - height;
                        alpha = ((height + headerTop) * 255) / height;
                    }
                    this.adapter.configurePinnedHeader(this.mHeaderView, position, alpha);
                    if (this.mHeaderView.getTop() != headerTop) {
                        this.mHeaderView.layout(0, headerTop, this.mHeaderViewWidth, this.mHeaderViewHeight + headerTop);
                    }
                    this.mHeaderViewVisible = true;
                    return;
                }
                // With no child, both the header state and the visibility flag are left as they
                // were.
                return;
            default:
                return;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27204, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        // Drawing the header after the rows keeps it on top of them.
        super.dispatchDraw(canvas);
        if (this.mHeaderViewVisible) {
            drawChild(canvas, this.mHeaderView, getDrawingTime());
        }
    }

    @Override
    public ExpandableListAdapter getExpandableListAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27208, new Class[0]);
        if (result.isSupported) {
            return (ExpandableListAdapter) result.result;
        }
        // Returns the stored AmazingAdapter, which is null before setAdapter.
        return getAmazingAdapter();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 27202, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // The header is reset to the top before configureHeaderView may push it up again.
        if (this.mHeaderView != null) {
            this.mHeaderView.layout(0, 0, this.mHeaderViewWidth, this.mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 27201, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.mHeaderView != null) {
            // The header gets the list's own measure specs, and its measured size is cached for
            // later layout calls.
            measureChild(this.mHeaderView, widthMeasureSpec, heightMeasureSpec);
            this.mHeaderViewWidth = this.mHeaderView.getMeasuredWidth();
            this.mHeaderViewHeight = this.mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter expandableListAdapter) {
        if (PatchProxy.proxy(new Object[]{expandableListAdapter}, this, changeQuickRedirect, false, 27205, new Class[]{ExpandableListAdapter.class}).isSupported) {
            return;
        }
        // Any other adapter type, null included, ends in the IllegalArgumentException below.
        if (expandableListAdapter instanceof AmazingAdapter) {
            // Clears the listener left by a previous AmazingAdapter before the new one is
            // registered.
            if (this.adapter != null) {
                setOnScrollListener(null);
            }
            AmazingAdapter amazingAdapter = (AmazingAdapter) expandableListAdapter;
            this.adapter = amazingAdapter;
            // Scroll events now reach AmazingAdapter.onScroll, which calls back into
            // configureHeaderView.
            setOnScrollListener(amazingAdapter);
            // A temporary footer is added before setting the adapter so footers can be added later
            View view = new View(getContext());
            super.addFooterView(view);
            super.setAdapter(expandableListAdapter);
            super.removeFooterView(view);
            return;
        }
        throw new IllegalArgumentException(AmazingListView.class.getSimpleName() + " must use adapter of type " + AmazingAdapter.class.getSimpleName());
    }

    @Override
    public void setEmptyView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27206, new Class[]{View.class}).isSupported) {
            return;
        }
        super.setEmptyView(view);
    }

    @Override
    public void setEmptyViewInternal(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27207, new Class[]{View.class}).isSupported) {
            return;
        }
        // Both empty-view paths end in the parent's setEmptyView; this is the
        // EmptyViewMethodAccessor entry point.
        super.setEmptyView(view);
    }

    public void setPinnedHeaderView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27200, new Class[]{View.class}).isSupported) {
            return;
        }
        this.mHeaderView = view;
        // The fading edge is turned off, and a layout is requested so onMeasure and onLayout size
        // and place the new header.
        setFadingEdgeLength(0);
        requestLayout();
    }

    public AmazingAdapter getAmazingAdapter() {
        return this.adapter;
    }
}
