// Stand-in for the maker's com.ctrip.implus.kit.databinding.AppContextHolder (not in the first commit), written by this project.
package com.ctrip.implus.kit.databinding;

/**
 * The ids of the binding variables and included bindings of the kit's data-binding layouts (what
 * the data-binding compiler writes into a BR class). 0 stands for "all".
 */
public class AppContextHolder {
    public static final int _all = 0;
    public static final int commonTitle = 1;
}
