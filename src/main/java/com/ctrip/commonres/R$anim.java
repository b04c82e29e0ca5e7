/*
 * Holds int identifiers for four animation resources as static final fields, with a private
 * constructor so the class is never instantiated.
 */
package com.ctrip.commonres;

public final class R$anim {
    public static final int cmap_dialog_exit_from_bottom = 2130772011;
    public static final int cmap_dialog_in_from_bottom = 2130772012;
    public static final int common_anim_home_alpha_in = 2130772025;
    public static final int common_anim_home_alpha_out = 2130772026;

    private R$anim() {
    }
}
