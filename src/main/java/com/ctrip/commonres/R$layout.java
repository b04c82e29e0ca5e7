/*
 * Holds int identifiers for layout resources in ASCII name order, each value larger than the one
 * before.
 */
package com.ctrip.commonres;

public final class R$layout {
    public static final int common_cropimage = 2131493103;
    public static final int common_empty_layout = 2131493144;
    /**
     * The five common_gs_itinerary_album entries take the consecutive values 2131493159 through
     * 2131493163.
     */
    public static final int common_gs_itinerary_album = 2131493159;
    public static final int common_gs_itinerary_album_item = 2131493160;
    public static final int common_gs_itinerary_album_pic = 2131493161;
    public static final int common_gs_itinerary_album_pic_item = 2131493162;
    public static final int common_gs_itinerary_album_single_pic = 2131493163;
    public static final int common_image_list_menu = 2131493178;
    public static final int common_list_item_drop_down_layout = 2131493190;
    public static final int common_load_error_layout_nodata_style_1 = 2131493193;
    public static final int common_message_box = 2131493226;
    public static final int common_tab_group_buttton = 2131493345;
    public static final int common_url_warning_layout = 2131493349;
    public static final int crn_fragment_layout = 2131493396;
    public static final int error_layout = 2131493440;
    public static final int fragment_layout = 2131493450;
    public static final int image_item_views = 2131493467;
    /**
     * loading_layout is 2131493699 and loading_view_layout is 2131493700, consecutive even though
     * the trailing digits roll over.
     */
    public static final int loading_layout = 2131493699;
    public static final int loading_view_layout = 2131493700;
    public static final int location_permission_dialog_layout = 2131493705;
    public static final int rn_activity_common = 2131493840;
    public static final int rn_common_layout = 2131493841;
    public static final int upload_dialog = 2131493878;

    private R$layout() {
    }
}
