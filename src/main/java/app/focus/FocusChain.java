/*
 * Keeps the views of one focus group sorted by an integer order and links each view to the next.
 * It sets nextFocusForwardId and accessibilityTraversalBefore so keyboard focus and accessibility
 * traversal follow that order. setView relinks only the new view's neighbours, while putView
 * relinks every pair. remove splices a view out and clears the new tail's links when the last view
 * goes.
 */
package app.focus;

import android.view.View;

import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class FocusChain {

    public NavigableSet<Integer> viewIds = new TreeSet();
    public NavigableMap<Integer, View> views = new TreeMap();

    /**
     * Putting an order that already exists replaces its view, and both neighbours are relinked to
     * the new one.
     */
    private void insertView(int viewId, View view) {
        //插入view
        views.put(viewId, view);
        Map.Entry<Integer, View> nextOrderAndView = views.higherEntry(viewId);
        Map.Entry<Integer, View> preOrderAndView = views.lowerEntry(viewId);
        //连接关系
        if (preOrderAndView != null) {
            linkViews(preOrderAndView.getValue(), view);
        }
        if (nextOrderAndView != null) {
            linkViews(view, nextOrderAndView.getValue());
        }
    }

    private void linkViews(View v1, View v2) {
        if (v1 == null || v2 == null) {
            return;
        }
        v1.setNextFocusForwardId(v2.getId());
        //同步无障碍遍历顺序
        v1.setAccessibilityTraversalBefore(v2.getId());
    }

    private void unlink(int viewId) {
        Map.Entry<Integer, View> nextOrderAndView = views.higherEntry(viewId);
        Map.Entry<Integer, View> preOrderAndView = views.lowerEntry(viewId);
        //前后节点直接相连
        if (preOrderAndView != null && nextOrderAndView != null) {
            linkViews(preOrderAndView.getValue(), nextOrderAndView.getValue());
        }
        // Must be read before the removal, because afterwards nothing shows that the removed view
        // was last. For orders 1, 2, 3, removing 2 links 1 to 3. Removing 3 clears 2's links, so 2
        // no longer points forward to the removed view.
        boolean isMovedView = nextOrderAndView == null;
        //移除view
        views.remove(viewId);
        //如果移除的是最后一个节点，新的末尾节点的nextFocus也要清理
        if (isMovedView) {
            resetLastView();
        }
    }

    private void resetLastView() {
        Map.Entry<Integer, View> finalView = views.lastEntry();
        if (finalView != null) {
            finalView.getValue().setNextFocusForwardId(View.NO_ID);
            finalView.getValue().setAccessibilityTraversalBefore(View.NO_ID);
        }
    }

    public void setView(View view, int order) {
        // Re-adding the same instance at the same order does nothing; the check compares
        // references.
        if (views.get(order) == view) return;
        insertView(order, view);
    }

    /**
     * Unlike setView, relinks every adjacent pair and then clears the last view's links. This
     * repairs links left stale by earlier calls, at the cost of a full pass.
     */
    public void putView(View view, int order) {
        //暴力修复焦点链：重新连接所有相邻的view
        views.put(order, view);
        Iterator<Map.Entry<Integer, View>> iterator = views.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, View> entry = iterator.next();
            if (entry == null) continue;
            View preView = entry.getValue();
            Map.Entry<Integer, View> nextView = views.higherEntry(entry.getKey());
            if (nextView != null) {
                linkViews(preView, nextView.getValue());
            }
        }
        resetLastView();
    }

    public void remove(int viewId) {
        if (!views.containsKey(viewId)) {
            return;
        }
        //脱轨处理
        unlink(viewId);
    }
}
