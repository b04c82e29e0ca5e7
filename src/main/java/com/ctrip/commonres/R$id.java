/*
 * Holds int view identifiers as public static final fields, sorted by name in ASCII order, with
 * each value larger than the one before. As compile-time constants, the values are inlined into
 * every class that references them, so a class compiled against older values keeps the old
 * numbers. The private constructor means the class is used only for its static fields.
 */
package com.ctrip.commonres;

public final class R$id {
    /**
     * album_count through album_cover are 2131296359, 2131296360 and 2131296361, one apart.
     * album_done_btn at 2131296362 is followed by album_name at 2131296366, so gaps occur between
     * neighbours.
     */
    public static final int album_count = 2131296359;
    public static final int album_count_text = 2131296360;
    public static final int album_cover = 2131296361;
    public static final int album_done_btn = 2131296362;
    public static final int album_name = 2131296366;
    public static final int album_pic_bottom = 2131296367;
    public static final int album_pic_center_title = 2131296368;
    public static final int album_pic_header = 2131296370;
    public static final int album_pic_recycler = 2131296371;
    public static final int album_pic_refresh = 2131296372;
    public static final int album_pic_right = 2131296373;
    public static final int album_pic_right_text = 2131296374;
    public static final int album_pic_select_btn = 2131296375;
    public static final int album_pic_select_panel = 2131296376;
    public static final int album_pic_tip = 2131296377;
    public static final int album_pic_title_back = 2131296378;
    public static final int album_pic_title_back_img = 2131296379;
    public static final int album_single_count_text = 2131296380;
    public static final int album_single_done_btn = 2131296381;
    public static final int album_single_img = 2131296382;
    public static final int album_single_pic_bottom = 2131296383;
    public static final int album_single_pic_header = 2131296384;
    public static final int album_single_pic_select_btn = 2131296385;
    public static final int album_single_pic_select_panel = 2131296386;
    public static final int alert_cancel_iv = 2131296390;
    public static final int alert_icon_iv = 2131296407;
    public static final int alert_message_tv = 2131296408;
    public static final int alert_title_tv = 2131296410;
    public static final int anim_view0 = 2131296416;
    public static final int anim_view1 = 2131296417;
    public static final int anim_view2 = 2131296418;
    public static final int bottom_line = 2131296481;
    public static final int btn_pop_album = 2131296514;
    public static final int btn_pop_camera = 2131296515;
    public static final int btn_pop_cancel = 2131296516;
    public static final int btn_pop_layout = 2131296517;
    public static final int close_icon = 2131296845;
    public static final int content = 2131296968;
    public static final int content_text = 2131296977;
    public static final int crn_container_ccl = 2131297038;
    public static final int crn_content_rl = 2131297039;
    public static final int discard = 2131297154;
    public static final int frame_empty = 2131297441;
    public static final int gif_iv = 2131297522;
    public static final int gif_iv_load = 2131297523;
    public static final int go_to_setting_btn = 2131297528;
    public static final int image = 2131297653;
    public static final int img_view = 2131297707;
    public static final int img_white_view = 2131297708;
    public static final int itinerary_album_item_img = 2131297748;
    public static final int itinerary_album_select_hint = 2131297749;
    public static final int itinerary_left_text = 2131297750;
    public static final int itinerary_right = 2131297752;
    public static final int itinerary_right_icon = 2131297753;
    public static final int itinerary_title_back = 2131297755;
    public static final int itinerary_title_text = 2131297756;
    public static final int itinerary_title_view = 2131297757;
    public static final int lef_btn = 2131297923;
    public static final int left_btn_back_arrow = 2131297932;
    public static final int listview_error_pic = 2131297982;
    public static final int load_layout_error_text = 2131298118;
    public static final int load_layout_loading_text = 2131298119;
    public static final int load_layout_refreash_btn = 2131298120;
    /**
     * loadingTipsDescript comes before loading_back because uppercase T sorts before underscore in
     * ASCII; the values follow the same order, 2131298127 then 2131298130.
     */
    public static final int loadingTipsDescript = 2131298127;
    public static final int loading_back = 2131298130;
    public static final int lv_album = 2131298233;
    public static final int message_box = 2131298390;
    public static final int message_box_count = 2131298391;
    public static final int message_box_icon = 2131298392;
    public static final int message_box_text = 2131298393;
    public static final int message_box_tip = 2131298394;
    public static final int promotion_loading_content = 2131298965;
    /**
     * radioButton0 to radioButton2 take the consecutive values 2131299001 to 2131299003.
     * radio_group_switch follows at 2131299010 because uppercase B sorts before underscore.
     */
    public static final int radioButton0 = 2131299001;
    public static final int radioButton1 = 2131299002;
    public static final int radioButton2 = 2131299003;
    public static final int radio_group_switch = 2131299010;
    public static final int right_btn = 2131299098;
    public static final int rnCommonContainer = 2131299222;
    public static final int rnFragmentView = 2131299223;
    public static final int rnLoadingSlogan = 2131299224;
    public static final int rnRootContainer = 2131299225;
    public static final int rnTitleview = 2131299226;
    public static final int rotateLeft = 2131299247;
    public static final int rotateRight = 2131299248;
    public static final int save = 2131299279;
    public static final int single_pic_title_back = 2131299444;
    public static final int single_pic_title_back_img = 2131299445;
    public static final int single_pic_tv_center_title = 2131299446;
    /**
     * Code refers to this field by the name titel_text as written, so renaming it breaks every
     * reference to R$id.titel_text.
     */
    public static final int titel_text = 2131299693;
    public static final int titleView = 2131299697;
    public static final int top_holder_view = 2131299751;
    public static final int train_promotion_title = 2131299761;
    public static final int transparent_temp_fl = 2131299778;
    public static final int tv_selector = 2131300032;
    public static final int tv_single_select = 2131300044;
    public static final int upload_status = 2131300140;
    public static final int upload_status_icon = 2131300141;
    /**
     * upload_text, 2131300142, is the last and largest value.
     */
    public static final int upload_text = 2131300142;

    private R$id() {
    }
}
