// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.SectionDecoration (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section headers for a vertical list: the first row of each group (rows with the same group
 * name) gets a header of groupHeight pixels above it, drawn from the listener's group view.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    public interface GroupListener {
        String getGroupName(int position);

        View getGroupView(int position);
    }

    private final GroupListener listener;
    private final int groupHeight;

    /**
     * The constructor is private, so instances come only from Builder, whose groupHeight stays 0
     * unless setGroupHeight is called.
     */
    private SectionDecoration(GroupListener listener, int groupHeight) {
        this.listener = listener;
        this.groupHeight = groupHeight;
    }

    /**
     * A row opens a group when its name is not null and is either row 0 or differs from the row
     * above: names A, A, B, null give headers at rows 0 and 2 only.
     */
    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        if (name == null) return false;
        return position == 0 || !TextUtils.equals(name, listener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Keeps groupHeight pixels free above each group's first row; the header is drawn into
        // this gap.
        outRect.top = position != RecyclerView.NO_POSITION && isFirstInGroup(position) ? groupHeight : 0;
    }

    /**
     * Runs after the rows are drawn, so headers paint on top of them; on every frame the
     * listener's view is fetched, measured and laid out again for each visible first row.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isFirstInGroup(position)) continue;
            View header = listener.getGroupView(position);
            if (header == null) continue;
            // The header is measured to exactly the list's inner width and groupHeight and laid
            // out at the origin, then the canvas translation moves it into the gap; save and
            // restore keep that shift from reaching the next header.
            header.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, right - left, groupHeight);
            c.save();
            c.translate(left, child.getTop() - groupHeight);
            header.draw(c);
            c.restore();
        }
    }

    public static class Builder {
        private final GroupListener listener;
        private int groupHeight;

        private Builder(GroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public SectionDecoration build() {
            return new SectionDecoration(listener, groupHeight);
        }
    }
}
