/*
 * Holds what one bottom tab needs: its identifying tag, the fragment class, the fragment instance
 * and the bottom-bar item.
 */
package com.ctrip.implus.kit.model;

import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.implus.kit.view.widget.bottombar.BottomBarItem;
import com.meituan.robust.ChangeQuickRedirect;

public class TabInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag;        // 每个tab对应的唯一标识符
    public BaseFragment fragment;
    /**
     * Set only in the constructor; unlike the other fields it has no setter and is not public.
     */
    private BottomBarItem bottomBarItem;
    public Class<?> clss;

    public TabInfo(String tag, Class<?> clss, BaseFragment fragment, BottomBarItem bottomBarItem) {
        this.tag = tag;
        this.clss = clss;
        this.fragment = fragment;
        this.bottomBarItem = bottomBarItem;
    }

    public BottomBarItem getBottomBarItem() {
        return bottomBarItem;
    }

    public Class<?> getClss() {
        return clss;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    /**
     * Replaces the stored instance, so getFragment then returns the new one.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public String getTag() {
        return tag;
    }

}
