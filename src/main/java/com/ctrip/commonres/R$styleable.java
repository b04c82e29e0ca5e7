/*
 * Pairs a two-entry array of attribute ids with the index constants 0 and 1, which select its
 * entries.
 */
package com.ctrip.commonres;

public final class R$styleable {
    public static final int CtripTabGroupButton_login_tab_size = 0;
    /**
     * Index 1 selects 2130970101, the same value as R$attr.tab_size.
     */
    public static final int CtripTabGroupButton_tab_size = 1;
    public static final int[] CtripTabGroupButton = {2130969518, 2130970101};

    private R$styleable() {
    }
}
