// Stand-in for the data-binding compiler's generated com.ctrip.implus.kit.BR (not in the first commit), written by this project.
package com.ctrip.implus.kit;

/**
 * The ids of the binding variables and included bindings of the kit's data-binding layouts. 0
 * stands for "all".
 */
public class BR {
    public static final int _all = 0;
    public static final int commonTitle = 1;
}
