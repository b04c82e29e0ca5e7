/*
 * Holds int identifiers for style resources. Names starting with capitals come first because
 * uppercase sorts before lowercase in ASCII, and the values rise in that same order.
 */
package com.ctrip.commonres;

public final class R$style {
    public static final int CropButton = 2131951950;
    public static final int Location_permission_dialog = 2131952015;
    public static final int dialog = 2131952971;
    public static final int tab_text_item_style = 2131953253;
    /**
     * Names such as text_12_656565 are used as they stand. Sorting is by character, so text_12
     * entries precede text_14 and the values rise from 2131953395.
     */
    public static final int text_12_656565 = 2131953395;
    public static final int text_14_333333 = 2131953591;
    public static final int text_15_099fde = 2131953715;
    public static final int text_15_666666 = 2131953753;
    public static final int text_15_999999 = 2131953776;
    public static final int text_17_ffffff = 2131953960;
    public static final int text_18_1490c5 = 2131953987;
    public static final int text_18_333333 = 2131953992;
    public static final int text_18_ffffff = 2131954029;

    private R$style() {
    }
}
