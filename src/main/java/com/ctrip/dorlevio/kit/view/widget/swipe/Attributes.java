/*
 * Groups the swipe widget's settings; here only the Mode enum with its Single and Multiple values.
 */
package com.ctrip.dorlevio.kit.view.widget.swipe;

import com.meituan.robust.ChangeQuickRedirect;

public class Attributes {
    /**
     * Single      只允许滑动打开一个视图
     * Multiple    可以滑动打开多个不同的视图
     */
    public enum Mode {
        Single, Multiple;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
