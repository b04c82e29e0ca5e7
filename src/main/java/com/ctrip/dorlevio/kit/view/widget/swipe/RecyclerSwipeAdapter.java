// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.swipe.RecyclerSwipeAdapter (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A RecyclerView adapter whose rows hold a SwipeLayout (id getSwipeLayoutResourceId). Its item
 * manager remembers which rows are open; in Single mode opening one row closes the others.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * One manager per adapter; as an inner class it can call this adapter's
     * getSwipeLayoutResourceId and notifyDataSetChanged.
     */
    protected final SwipeItemManger mItemManger = new SwipeItemManger();

    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * A copy of the open positions, in no set order because they are kept in a HashSet.
     */
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    /**
     * openItem and closeItem only change the set and rebind every row; the layouts follow as bind
     * runs for each row that is rebound.
     */
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    public Attributes.Mode getMode() {
        return mItemManger.mode;
    }

    public void setMode(Attributes.Mode mode) {
        mItemManger.mode = mode;
    }

    /** The open/closed state of the rows, kept by position while rows are recycled. */
    public class SwipeItemManger {
        /**
         * Single by default: at most one row stays open.
         */
        private Attributes.Mode mode = Attributes.Mode.Single;
        private final Set<Integer> openPositions = new HashSet<>();
        /**
         * Every layout bound so far, so that open rows can be closed directly without a rebind.
         */
        private final Set<SwipeLayout> shownLayouts = new HashSet<>();

        public void bind(View view, int position) {
            // The id is looked up by position, so rows may use different ids; the same id also
            // keys the tag that holds the layout's listener.
            SwipeLayout layout = view.findViewById(getSwipeLayoutResourceId(position));
            if (layout == null) return;
            Object old = layout.getTag(getSwipeLayoutResourceId(position));
            // A recycled layout keeps its one listener and only gets the new position, so binding
            // never stacks extra listeners.
            if (old instanceof PositionListener) {
                ((PositionListener) old).position = position;
            } else {
                PositionListener listener = new PositionListener(this, position);
                layout.addSwipeListener(listener);
                layout.setTag(getSwipeLayoutResourceId(position), listener);
            }
            shownLayouts.add(layout);
            // Restores the state for this position; a recycled layout left open for another
            // position is closed.
            if (openPositions.contains(position)) layout.open();
            else if (layout.isOpen()) layout.close();
        }

        public List<Integer> getOpenItems() {
            return new ArrayList<>(openPositions);
        }

        public void openItem(int position) {
            // In Single mode the set is cleared first, so only the new position remains open.
            if (mode == Attributes.Mode.Single) openPositions.clear();
            openPositions.add(position);
            notifyDataSetChanged();
        }

        public void closeItem(int position) {
            openPositions.remove(position);
            notifyDataSetChanged();
        }

        /**
         * Reached from a user swipe through PositionListener; in Single mode it closes every other
         * bound layout that is open before it records this position.
         */
        void onOpen(SwipeLayout layout, int position) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
                for (SwipeLayout other : shownLayouts) {
                    if (other != layout && other.isOpen()) other.close();
                }
            }
            openPositions.add(position);
        }

        void onClose(int position) {
            openPositions.remove(position);
        }

        /**
         * Unlike closeItem, this closes the bound layouts directly and calls no
         * notifyDataSetChanged.
         */
        public void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout layout : shownLayouts) layout.close();
        }

    }

    /**
     * Static, so it holds its manager explicitly; the position is mutable so that bind can point a
     * recycled layout's listener at its new row.
     */
    private static class PositionListener implements SwipeLayout.SwipeListener {
        final RecyclerSwipeAdapter<?>.SwipeItemManger manager;
        int position;

        PositionListener(RecyclerSwipeAdapter<?>.SwipeItemManger manager, int position) {
            this.manager = manager;
            this.position = position;
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            manager.onOpen(layout, position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            manager.onClose(position);
        }
    }
}
