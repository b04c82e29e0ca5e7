/*
 * Holds int identifiers for color resources as static final constants, listed in name order with
 * values that rise in the same order.
 */
package com.ctrip.commonres;

public final class R$color {
    public static final int bg_sort_bar_line = 2131099689;
    public static final int common_bg_dropdown_list_item_selector = 2131099849;
    public static final int flight_single_choice_selected = 2131099991;
    public static final int light_blue = 2131100087;
    public static final int light_gray = 2131100088;
    public static final int tab_item_normal_color = 2131100987;
    public static final int tab_item_selected_color = 2131100988;
    public static final int text_dialog_title = 2131100994;
    public static final int transparent = 2131101002;
    /**
     * white and white_a70 are 2131101117 and 2131101119, so neighbouring entries need not be
     * consecutive integers.
     */
    public static final int white = 2131101117;
    public static final int white_a70 = 2131101119;

    private R$color() {
    }
}
