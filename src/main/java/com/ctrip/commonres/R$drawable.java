/*
 * Holds int identifiers for drawable resources, one public static final int each, in ASCII name
 * order with values that increase down the list. The private constructor keeps the class a
 * namespace for these constants only.
 */
package com.ctrip.commonres;

public final class R$drawable {
    /**
     * The first and smallest value in the list; every later entry is larger.
     */
    public static final int bg_select_true_photos = 2131230908;
    public static final int common_bg_common_pressed = 2131231222;
    public static final int common_bg_list_item_selector_grey = 2131231231;
    public static final int common_bg_transparent = 2131231245;
    public static final int common_btn_crop_operator = 2131231269;
    public static final int common_btn_crop_pressed = 2131231270;
    public static final int common_camera_crop_height = 2131231331;
    public static final int common_camera_crop_width = 2131231332;
    public static final int common_data_unfind_new = 2131231347;
    public static final int common_home_myctrip_info_selector = 2131231448;
    public static final int common_ic_radiobtn_selector = 2131231474;
    public static final int common_ic_rotate_left = 2131231475;
    public static final int common_ic_rotate_right = 2131231476;
    public static final int common_icon_checkmark = 2131231505;
    public static final int common_icon_itinerary_album_camera = 2131231521;
    public static final int common_icon_itinerary_album_more = 2131231522;
    public static final int common_img_pic_finish_num = 2131231552;
    public static final int common_img_pic_unchecked = 2131231553;
    public static final int common_img_pic_unselected = 2131231554;
    public static final int common_indicator_autocrop = 2131231558;
    public static final int common_message_box_normal = 2131231610;
    public static final int common_pic_load_fail_l = 2131231735;
    public static final int common_pic_load_fail_s2 = 2131231736;
    public static final int common_pic_loading_l = 2131231737;
    /**
     * The value skips one number after common_pic_loading_l (2131231737 to 2131231739), so a value
     * cannot be computed from its neighbour by adding one.
     */
    public static final int common_pic_loading_s2 = 2131231739;
    public static final int common_pic_no_image_l = 2131231740;
    public static final int common_pic_no_image_s2 = 2131231741;
    public static final int common_pop_btn = 2131231765;
    public static final int common_pop_btn_down = 2131231766;
    public static final int common_pop_btn_up = 2131231767;
    public static final int common_retry_selector = 2131231778;
    public static final int common_retry_selector_normal = 2131231779;
    public static final int common_retry_selector_pressed = 2131231780;
    public static final int common_selector_crop_button = 2131231783;
    public static final int common_single_choice_text_color = 2131231792;
    public static final int common_tab_color_selector = 2131231817;
    /**
     * ic_launcher sits between common_tab_color_selector and location_permission_alert_bg because
     * the list is sorted by name, not grouped by use.
     */
    public static final int ic_launcher = 2131232015;
    public static final int location_permission_alert_bg = 2131232566;
    public static final int location_permission_dialog_close = 2131232567;
    public static final int location_permission_go_setting_bg = 2131232568;
    public static final int location_services = 2131232569;
    public static final int location_wifi = 2131232570;
    public static final int upload_dialog_icon_close = 2131232994;
    public static final int upload_dialog_icon_failure = 2131232995;
    public static final int upload_dialog_icon_loading = 2131232996;
    public static final int upload_dialog_icon_successful = 2131232997;

    private R$drawable() {
    }
}
