/*
 * Maps drawable names to int ids through public static final int fields in a final class that
 * cannot be instantiated, so code reaches them only as static reads such as R$drawable.wrong. Each
 * field is set once: all but two by a constant initializer on the declaration, and the remaining
 * two, ctl06_down and ctl06_up, by the static block at the end. Ids ascend in declaration order
 * from 2131230763 to 2131233054. They come in contiguous runs separated by gaps, so adding 1 to an
 * id names the next entry only inside a run. Apart from that one-time initialization, nothing here
 * reads or changes state at run time.
 */
package com.ctrip.dorlevio.vendor;

/**
 * Drawable resources
 */
public final class R$drawable {
    /**
     * A private constructor together with the final modifier means the class has no instances and
     * no subclasses, and nothing outside this class body can call new R$drawable(). The only use
     * left is reading the static fields.
     */
    private R$drawable() {
    }

    /**
     * The abc_ entries form one unbroken run of 86 ids, from 2131230763 here to abc_vector_test at
     * 2131230848, one id per name. Within the run an entry's id is 2131230763 plus its position
     * counted from zero. For example, abc_btn_borderless_material is third, so its id is
     * 2131230763 + 2 = 2131230765.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230763;
    /**
     * Each initializer with a literal is a constant expression on a static final int, so javac
     * copies the value into every class that reads the field. A caller compiled against one value
     * keeps that value until it is compiled again, even if the number here changes.
     */
    public static final int abc_action_bar_item_background_material = 2131230764;
    public static final int abc_btn_borderless_material = 2131230765;
    public static final int abc_btn_check_material = 2131230766;
    public static final int abc_btn_check_material_anim = 2131230767;
    /**
     * String order puts the _000 suffix before _015, so abc_btn_check_to_on_mtrl_000 gets
     * 2131230768 and _015 gets 2131230769. The radio pair follows the same pattern at 2131230774
     * and 2131230775, as does the switch pair _00001 and _00012 at 2131230776 and 2131230777.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230768;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230769;
    public static final int abc_btn_colored_material = 2131230770;
    public static final int abc_btn_default_mtrl_shape = 2131230771;
    public static final int abc_btn_radio_material = 2131230772;
    public static final int abc_btn_radio_material_anim = 2131230773;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230774;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230775;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230776;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230777;
    public static final int abc_cab_background_internal_bg = 2131230778;
    public static final int abc_cab_background_top_material = 2131230779;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230780;
    public static final int abc_control_background_material = 2131230781;
    public static final int abc_dialog_material_background = 2131230782;
    public static final int abc_edit_text_material = 2131230783;
    public static final int abc_ic_ab_back_material = 2131230784;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230785;
    public static final int abc_ic_clear_material = 2131230786;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230787;
    public static final int abc_ic_go_search_api_material = 2131230788;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230789;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230790;
    public static final int abc_ic_menu_overflow_material = 2131230791;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230792;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230793;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230794;
    public static final int abc_ic_search_api_material = 2131230795;
    /**
     * The three full star sizes, 16dp, 36dp and 48dp, take 2131230796 to 2131230798, and the
     * star_half_black trio follows at 2131230799 to 2131230801. Each half icon therefore sits at
     * its full counterpart plus 3 with the same size suffix; abc_ic_star_black_36dp at 2131230797
     * pairs with abc_ic_star_half_black_36dp at 2131230800.
     */
    public static final int abc_ic_star_black_16dp = 2131230796;
    public static final int abc_ic_star_black_36dp = 2131230797;
    public static final int abc_ic_star_black_48dp = 2131230798;
    public static final int abc_ic_star_half_black_16dp = 2131230799;
    public static final int abc_ic_star_half_black_36dp = 2131230800;
    public static final int abc_ic_star_half_black_48dp = 2131230801;
    public static final int abc_ic_voice_search_api_material = 2131230802;
    /**
     * In the holo group each _holo_dark name is followed by its _holo_light twin at the next id.
     * Examples are abc_item_background_holo_dark at 2131230803 and _holo_light at 2131230804, and
     * abc_list_pressed_holo_dark at 2131230809 and _holo_light at 2131230810.
     * abc_list_focused_holo and abc_list_longpressed_holo have no dark or light form, so they
     * break the two-step stride at 2131230807 and 2131230808.
     */
    public static final int abc_item_background_holo_dark = 2131230803;
    public static final int abc_item_background_holo_light = 2131230804;
    public static final int abc_list_divider_material = 2131230805;
    public static final int abc_list_divider_mtrl_alpha = 2131230806;
    public static final int abc_list_focused_holo = 2131230807;
    public static final int abc_list_longpressed_holo = 2131230808;
    public static final int abc_list_pressed_holo_dark = 2131230809;
    public static final int abc_list_pressed_holo_light = 2131230810;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230811;
    public static final int abc_list_selector_background_transition_holo_light = 2131230812;
    public static final int abc_list_selector_disabled_holo_dark = 2131230813;
    public static final int abc_list_selector_disabled_holo_light = 2131230814;
    public static final int abc_list_selector_holo_dark = 2131230815;
    public static final int abc_list_selector_holo_light = 2131230816;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230817;
    public static final int abc_popup_background_mtrl_mult = 2131230818;
    public static final int abc_ratingbar_indicator_material = 2131230819;
    public static final int abc_ratingbar_material = 2131230820;
    public static final int abc_ratingbar_small_material = 2131230821;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230822;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230823;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230824;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230825;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230826;
    public static final int abc_seekbar_thumb_material = 2131230827;
    public static final int abc_seekbar_tick_mark_material = 2131230828;
    public static final int abc_seekbar_track_material = 2131230829;
    public static final int abc_spinner_mtrl_am_alpha = 2131230830;
    public static final int abc_spinner_textfield_background_material = 2131230831;
    public static final int abc_switch_thumb_material = 2131230832;
    public static final int abc_switch_track_mtrl_alpha = 2131230833;
    public static final int abc_tab_indicator_material = 2131230834;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230835;
    public static final int abc_text_cursor_material = 2131230836;
    /**
     * The text select handles follow a left, middle, right order, each as a dark then light pair.
     * That makes left_mtrl_dark 2131230837, middle_mtrl_dark 2131230839 and right_mtrl_dark
     * 2131230841, so the same-theme handle of the next position is 2 ids further on.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230837;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230838;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230839;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230840;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230841;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230842;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230843;
    public static final int abc_textfield_default_mtrl_alpha = 2131230844;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230845;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230846;
    public static final int abc_textfield_search_material = 2131230847;
    /**
     * abc_vector_test closes the abc_ run at 2131230848. The next declared id is avd_hide_password
     * at 2131230868, which is 20 higher, so no offset from an abc_ id lands on an avd_ entry.
     */
    public static final int abc_vector_test = 2131230848;
    /**
     * avd_hide_password and avd_show_password (2131230868 and 2131230869) are separate ids from
     * m3_avd_hide_password and m3_avd_show_password (2131232583 and 2131232584). Moving a
     * reference from one family to the other changes the resource even though the suffixes match.
     */
    public static final int avd_hide_password = 2131230868;
    public static final int avd_show_password = 2131230869;
    public static final int basebusinessui_baseview_shape_white_corners_4 = 2131230870;
    public static final int basecupui_dialog_minor_button_bg = 2131230871;
    public static final int basecupui_dialog_primary_button_bg = 2131230872;
    /**
     * The basecupui_ ids step from 2131230872 straight to 2131230874 here, so
     * basecupui_dialog_primary_button_bg + 1 is not a field of this class.
     */
    public static final int basecupui_dialog_shape_corner_white_bg = 2131230874;
    public static final int basecupui_toast_bg = 2131230875;
    /**
     * The bg_ names split into two runs. bg_box to bg_dialog cover 2131230896 to 2131230899, and
     * bg_seekbar_progressbar resumes at 2131230906, so the second run cannot be reached by
     * counting on from the first.
     */
    public static final int bg_box = 2131230896;
    public static final int bg_conv_color_tag = 2131230897;
    public static final int bg_conv_color_tag_selected = 2131230898;
    public static final int bg_dialog = 2131230899;
    public static final int bg_seekbar_progressbar = 2131230906;
    public static final int bg_seekbar_thumb = 2131230907;
    public static final int bg_select_true_photos = 2131230908;
    public static final int blogin_lib_icon_vbk = 2131230910;
    /**
     * Each checkbox state is followed at the next id by its transition away from that state.
     * checked_mtrl is 2131230915 and checked_to_unchecked is 2131230916; unchecked_mtrl is
     * 2131230919 and unchecked_to_checked is 2131230920. The two pairs are 4 apart, not 2.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230915;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230916;
    public static final int btn_checkbox_unchecked_mtrl = 2131230919;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230920;
    /**
     * The radio ids follow the state then transition pattern with no gap: off_mtrl 2131230934,
     * off_to_on 2131230935, on_mtrl 2131230936 and on_to_off 2131230937. Here the on state is the
     * off state plus 2.
     */
    public static final int btn_radio_off_mtrl = 2131230934;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230935;
    public static final int btn_radio_on_mtrl = 2131230936;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230937;
    /**
     * btn_share_sdk_ and common_btn_share_ share the suffixes cancle, cancle_selected,
     * dialog_cancel_button, dialog_more_button, more and more_selected, but their ids differ.
     * btn_share_sdk_ also has close and image_close, so its more entry lies 6 after its cancle
     * entry (2131230938 to 2131230944), while common_btn_share_more lies 4 after
     * common_btn_share_cancle (2131231291 to 2131231295).
     */
    public static final int btn_share_sdk_cancle = 2131230938;
    public static final int btn_share_sdk_cancle_selected = 2131230939;
    public static final int btn_share_sdk_close = 2131230940;
    public static final int btn_share_sdk_dialog_cancel_button = 2131230941;
    public static final int btn_share_sdk_dialog_more_button = 2131230942;
    public static final int btn_share_sdk_image_close = 2131230943;
    public static final int btn_share_sdk_more = 2131230944;
    public static final int btn_share_sdk_more_selected = 2131230945;
    public static final int calendar_pop_up_arrow = 2131230950;
    public static final int calendar_popup_background = 2131230951;
    public static final int calendar_tips_link_icon = 2131230952;
    public static final int call_center_hot_problem_wifi_icon = 2131230953;
    public static final int captcha = 2131230954;
    public static final int chat_shape_button_disabled = 2131230957;
    public static final int chat_shape_button_main_blue = 2131230958;
    public static final int chat_shape_cite_bottom_bg = 2131230959;
    public static final int chat_user_icon_default = 2131230960;
    public static final int city_heat_card_jump_arrow = 2131230962;
    public static final int city_heat_icon_fire = 2131230963;
    public static final int close_xx_btn = 2131230964;
    /**
     * The cmap_ names form one unbroken run of 234 ids, from 2131230965 here to
     * cmap_word_card_dot_view_transparent at 2131231198. They follow the string order of the full
     * names, so a new cmap_ suffix inserted in sorted order would shift every later id in the run.
     */
    public static final int cmap_agg_magnify = 2131230965;
    public static final int cmap_arrow_down = 2131230966;
    public static final int cmap_arrow_head_view_bg = 2131230967;
    public static final int cmap_arrow_up = 2131230968;
    public static final int cmap_back_bg = 2131230969;
    public static final int cmap_back_icon = 2131230970;
    public static final int cmap_blue_card_bg = 2131230971;
    public static final int cmap_blue_cbg = 2131230972;
    public static final int cmap_blue_triangle = 2131230973;
    public static final int cmap_card_words_favor_icon = 2131230974;
    public static final int cmap_citymap_guide = 2131230975;
    public static final int cmap_citymap_guide_selected = 2131230976;
    public static final int cmap_clicked_card_bg_v2 = 2131230977;
    public static final int cmap_compass = 2131230978;
    public static final int cmap_dot_icon = 2131230979;
    /**
     * Only the low_price and sub_low_price flight markers have a _bg entry, and each _bg is
     * followed at the next id by its _triangle_d. low_price is 2131230981 and 2131230982, and
     * sub_low_price is 2131230984 and 2131230985. highlight and normal have only a triangle, at
     * 2131230980 and 2131230983.
     */
    public static final int cmap_flight_price_highlight_marker_triangle_d = 2131230980;
    public static final int cmap_flight_price_low_price_marker_bg = 2131230981;
    public static final int cmap_flight_price_low_price_marker_triangle_d = 2131230982;
    public static final int cmap_flight_price_normal_marker_triangle_d = 2131230983;
    public static final int cmap_flight_price_sub_low_price_marker_bg = 2131230984;
    public static final int cmap_flight_price_sub_low_price_marker_triangle_d = 2131230985;
    public static final int cmap_grey_card_bg_v2 = 2131230986;
    /**
     * String order puts cmap_heat_bg_10 between _1 and _2, so _1 is 2131230987, _10 is 2131230988
     * and _2 is 2131230989. An index n from 2 to 9 maps to 2131230987 + n; for example _9 is
     * 2131230996. Computing _1 + (n - 1) would instead give _10 for n = 2.
     */
    public static final int cmap_heat_bg_1 = 2131230987;
    public static final int cmap_heat_bg_10 = 2131230988;
    public static final int cmap_heat_bg_2 = 2131230989;
    public static final int cmap_heat_bg_3 = 2131230990;
    public static final int cmap_heat_bg_4 = 2131230991;
    public static final int cmap_heat_bg_5 = 2131230992;
    public static final int cmap_heat_bg_6 = 2131230993;
    public static final int cmap_heat_bg_7 = 2131230994;
    public static final int cmap_heat_bg_8 = 2131230995;
    public static final int cmap_heat_bg_9 = 2131230996;
    /**
     * cmap_hotel_red_poi and its _s form are adjacent, 2131230997 and 2131230998. This +1 link
     * between a name and its _s form does not hold across the cmap_marker_ entries below.
     */
    public static final int cmap_hotel_red_poi = 2131230997;
    public static final int cmap_hotel_red_poi_s = 2131230998;
    public static final int cmap_left_blue = 2131230999;
    public static final int cmap_left_white = 2131231000;
    public static final int cmap_location_icon = 2131231001;
    public static final int cmap_marker_action_white_bg = 2131231002;
    public static final int cmap_marker_action_yellow_bg = 2131231003;
    /**
     * The airplane hotel-detail marker comes in three adjacent forms: base 2131231004, _s
     * 2131231005 and _small 2131231006. The bus form that follows has only base and _s (2131231009
     * and 2131231010), so the triples do not repeat at a fixed stride.
     */
    public static final int cmap_marker_airplane_hotel_detail = 2131231004;
    public static final int cmap_marker_airplane_hotel_detail_s = 2131231005;
    public static final int cmap_marker_airplane_hotel_detail_small = 2131231006;
    public static final int cmap_marker_blue_round = 2131231007;
    public static final int cmap_marker_bottom_arrow_bg = 2131231008;
    public static final int cmap_marker_bus_hotel_detail = 2131231009;
    public static final int cmap_marker_bus_hotel_detail_s = 2131231010;
    public static final int cmap_marker_card_grey = 2131231011;
    public static final int cmap_marker_card_loading = 2131231012;
    public static final int cmap_marker_card_orange_bg = 2131231013;
    public static final int cmap_marker_card_white_bg = 2131231014;
    public static final int cmap_marker_clicked_bg = 2131231015;
    public static final int cmap_marker_clicked_bg_v3 = 2131231016;
    public static final int cmap_marker_clicked_bg_v4 = 2131231017;
    /**
     * The two cluster marker colours are adjacent ids, red 2131231018 and yellow 2131231019. A
     * red/yellow toggle can be written as a choice between these two fields, not as arithmetic on
     * other marker ids.
     */
    public static final int cmap_marker_cluster_red = 2131231018;
    public static final int cmap_marker_cluster_yellow = 2131231019;
    public static final int cmap_marker_covid = 2131231020;
    public static final int cmap_marker_covid_s = 2131231021;
    public static final int cmap_marker_covid_small = 2131231022;
    /**
     * cmap_marker_current_poi (2131231023) and cmap_marker_current_poi_selected (2131231024) are
     * distinct from ibu_marker_current_poi (2131231987) and ibu_marker_current_poi_selected
     * (2131231988). Each pair keeps selected at base + 1, but the two pairs are unrelated ids.
     */
    public static final int cmap_marker_current_poi = 2131231023;
    public static final int cmap_marker_current_poi_selected = 2131231024;
    /**
     * The twelve cmap_marker_custom_number entries fill 2131231025 to 2131231036 in string order.
     * That order places _big_green before _bigger_green and _green before _green_selected, so size
     * variants and selection variants interleave instead of forming separate groups.
     */
    public static final int cmap_marker_custom_number = 2131231025;
    public static final int cmap_marker_custom_number_big_green = 2131231026;
    public static final int cmap_marker_custom_number_bigger_green = 2131231027;
    public static final int cmap_marker_custom_number_green = 2131231028;
    public static final int cmap_marker_custom_number_green_selected = 2131231029;
    public static final int cmap_marker_custom_number_inspire = 2131231030;
    public static final int cmap_marker_custom_number_middle_green = 2131231031;
    public static final int cmap_marker_custom_number_red = 2131231032;
    public static final int cmap_marker_custom_number_red_selected = 2131231033;
    public static final int cmap_marker_custom_number_selected = 2131231034;
    public static final int cmap_marker_custom_number_small_green = 2131231035;
    public static final int cmap_marker_custom_number_total_selected_green = 2131231036;
    public static final int cmap_marker_downtown = 2131231037;
    public static final int cmap_marker_end = 2131231038;
    /**
     * cmap_marker_food_s is not food + 1. Food is 2131231039, the two food_hotel_detail entries
     * take 2131231040 and 2131231041, and food_s lands at 2131231042, followed by food_small at
     * 2131231043.
     */
    public static final int cmap_marker_food = 2131231039;
    public static final int cmap_marker_food_hotel_detail = 2131231040;
    public static final int cmap_marker_food_hotel_detail_s = 2131231041;
    public static final int cmap_marker_food_s = 2131231042;
    public static final int cmap_marker_food_small = 2131231043;
    public static final int cmap_marker_fun = 2131231044;
    public static final int cmap_marker_fun_s = 2131231045;
    public static final int cmap_marker_green = 2131231046;
    public static final int cmap_marker_green_s = 2131231047;
    public static final int cmap_marker_grey_arrow_bg = 2131231048;
    /**
     * The hotel markers show how far string order can push an _s form. cmap_marker_hotel is
     * 2131231049, but the blue_bed, new and red variants sort between, so cmap_marker_hotel_s is
     * 2131231059, base + 10. hotel_small and hotel_small_s follow at 2131231060 and 2131231061.
     */
    public static final int cmap_marker_hotel = 2131231049;
    public static final int cmap_marker_hotel_blue_bed = 2131231050;
    public static final int cmap_marker_hotel_blue_bed_s = 2131231051;
    public static final int cmap_marker_hotel_blue_bed_small = 2131231052;
    public static final int cmap_marker_hotel_new = 2131231053;
    public static final int cmap_marker_hotel_new_s = 2131231054;
    public static final int cmap_marker_hotel_red = 2131231055;
    public static final int cmap_marker_hotel_red_s = 2131231056;
    public static final int cmap_marker_hotel_red_small = 2131231057;
    public static final int cmap_marker_hotel_red_small_s = 2131231058;
    public static final int cmap_marker_hotel_s = 2131231059;
    public static final int cmap_marker_hotel_small = 2131231060;
    public static final int cmap_marker_hotel_small_s = 2131231061;
    /**
     * location (2131231062), location2 (2131231063) and location_with_sensor (2131231064) are
     * adjacent because the digit 2 sorts before the underscore. The unnumbered name stays first,
     * and the numbered one precedes the suffixed one.
     */
    public static final int cmap_marker_location = 2131231062;
    public static final int cmap_marker_location2 = 2131231063;
    public static final int cmap_marker_location_with_sensor = 2131231064;
    public static final int cmap_marker_metro_hotel_detail = 2131231065;
    public static final int cmap_marker_metro_hotel_detail_s = 2131231066;
    public static final int cmap_marker_metro_hotel_detail_small = 2131231067;
    /**
     * cmap_marker_minsu_location sorts between minsu and minsu_s, so minsu is 2131231068 and
     * minsu_s is 2131231070, base + 2 rather than base + 1.
     */
    public static final int cmap_marker_minsu = 2131231068;
    public static final int cmap_marker_minsu_location = 2131231069;
    public static final int cmap_marker_minsu_s = 2131231070;
    /**
     * cmap_marker_num_bg and num_bg_small are followed by ten _default entries from 2131231073
     * (covid) to 2131231082 (traffic). Their string order is covid, food, hotel_red, minsu, park,
     * play, scenic, shopping, ticket, traffic.
     */
    public static final int cmap_marker_num_bg = 2131231071;
    public static final int cmap_marker_num_bg_small = 2131231072;
    public static final int cmap_marker_num_covid_default = 2131231073;
    public static final int cmap_marker_num_food_default = 2131231074;
    public static final int cmap_marker_num_hotel_red_default = 2131231075;
    public static final int cmap_marker_num_minsu_default = 2131231076;
    public static final int cmap_marker_num_park_default = 2131231077;
    public static final int cmap_marker_num_play_default = 2131231078;
    public static final int cmap_marker_num_scenic_default = 2131231079;
    public static final int cmap_marker_num_shopping_default = 2131231080;
    public static final int cmap_marker_num_ticket_default = 2131231081;
    public static final int cmap_marker_num_traffic_default = 2131231082;
    /**
     * cmap_marker_park and cmap_marker_park_s (2131231083 and 2131231084) are separate from
     * cmap_park and cmap_park_selected (2131231155 and 2131231156). The same holds for
     * cmap_marker_ticket (2131231110) versus cmap_ticket (2131231171).
     */
    public static final int cmap_marker_park = 2131231083;
    public static final int cmap_marker_park_s = 2131231084;
    public static final int cmap_marker_photo_view_bg = 2131231085;
    public static final int cmap_marker_photo_view_bg_loading = 2131231086;
    public static final int cmap_marker_pink = 2131231087;
    public static final int cmap_marker_pink_s = 2131231088;
    public static final int cmap_marker_poi = 2131231089;
    public static final int cmap_marker_red = 2131231090;
    public static final int cmap_marker_red_s = 2131231091;
    /**
     * The rental car center and store sets use the same three suffixes in the same order. That
     * makes every store entry the matching center entry plus 3: center 2131231092 becomes store
     * 2131231095, and center_selected 2131231094 becomes store_selected 2131231097.
     */
    public static final int cmap_marker_rental_car_center = 2131231092;
    public static final int cmap_marker_rental_car_center_num_bg = 2131231093;
    public static final int cmap_marker_rental_car_center_selected = 2131231094;
    public static final int cmap_marker_rental_car_store = 2131231095;
    public static final int cmap_marker_rental_car_store_num_bg = 2131231096;
    public static final int cmap_marker_rental_car_store_selected = 2131231097;
    public static final int cmap_marker_scenic_hotel_detail = 2131231098;
    public static final int cmap_marker_scenic_hotel_detail_s = 2131231099;
    public static final int cmap_marker_shopping = 2131231100;
    public static final int cmap_marker_shopping_hotel_detail = 2131231101;
    public static final int cmap_marker_shopping_hotel_detail_s = 2131231102;
    public static final int cmap_marker_shopping_s = 2131231103;
    public static final int cmap_marker_shopping_small = 2131231104;
    public static final int cmap_marker_spot = 2131231105;
    public static final int cmap_marker_spot_s = 2131231106;
    public static final int cmap_marker_spot_small = 2131231107;
    /**
     * cmap_marker_start (2131231108) and cmap_marker_target (2131231109) are adjacent.
     * cmap_marker_end sits far earlier, at 2131231038, so start and end are not a contiguous pair.
     */
    public static final int cmap_marker_start = 2131231108;
    public static final int cmap_marker_target = 2131231109;
    public static final int cmap_marker_ticket = 2131231110;
    public static final int cmap_marker_ticket_s = 2131231111;
    public static final int cmap_marker_traffic = 2131231112;
    public static final int cmap_marker_traffic_s = 2131231113;
    public static final int cmap_marker_train_hotel_detail = 2131231114;
    public static final int cmap_marker_train_hotel_detail_s = 2131231115;
    public static final int cmap_marker_train_hotel_detail_small = 2131231116;
    /**
     * Each transport kind takes a contiguous triple of base, _selected and _small. airplane is
     * 2131231118, bus 2131231121, metro 2131231124 and port 2131231127, a stride of 3.
     * cmap_marker_transport_s sorts after port_small at 2131231130, which pushes train to
     * 2131231131 instead of 2131231130.
     */
    public static final int cmap_marker_transport = 2131231117;
    public static final int cmap_marker_transport_airplane = 2131231118;
    public static final int cmap_marker_transport_airplane_selected = 2131231119;
    public static final int cmap_marker_transport_airplane_small = 2131231120;
    public static final int cmap_marker_transport_bus = 2131231121;
    public static final int cmap_marker_transport_bus_selected = 2131231122;
    public static final int cmap_marker_transport_bus_small = 2131231123;
    public static final int cmap_marker_transport_metro = 2131231124;
    public static final int cmap_marker_transport_metro_selected = 2131231125;
    public static final int cmap_marker_transport_metro_small = 2131231126;
    public static final int cmap_marker_transport_port = 2131231127;
    public static final int cmap_marker_transport_port_selected = 2131231128;
    public static final int cmap_marker_transport_port_small = 2131231129;
    public static final int cmap_marker_transport_s = 2131231130;
    public static final int cmap_marker_transport_train = 2131231131;
    public static final int cmap_marker_transport_train_selected = 2131231132;
    public static final int cmap_marker_transport_train_small = 2131231133;
    /**
     * The arrow, round and fillet backgrounds here fall between cmap_marker_white_arrow_bg
     * (2131231134) and cmap_marker_yellow_s (2131231141). That is why cmap_marker_yellow
     * (2131231138) and cmap_marker_yellow_s are 3 apart.
     */
    public static final int cmap_marker_white_arrow_bg = 2131231134;
    public static final int cmap_marker_white_fillet_bottom_arrow_bg = 2131231135;
    public static final int cmap_marker_white_round = 2131231136;
    public static final int cmap_marker_white_round_bg = 2131231137;
    public static final int cmap_marker_yellow = 2131231138;
    public static final int cmap_marker_yellow_arrow_bg = 2131231139;
    public static final int cmap_marker_yellow_round_bg = 2131231140;
    public static final int cmap_marker_yellow_s = 2131231141;
    public static final int cmap_more_toolbar_bg = 2131231142;
    /**
     * cmap_multi_heat_bg_ repeats the heat_bg ordering. _1 is 2131231143, _10 is 2131231144 and _2
     * is 2131231145, so an index n from 2 to 9 maps to 2131231143 + n, and _9 is 2131231152.
     */
    public static final int cmap_multi_heat_bg_1 = 2131231143;
    public static final int cmap_multi_heat_bg_10 = 2131231144;
    public static final int cmap_multi_heat_bg_2 = 2131231145;
    public static final int cmap_multi_heat_bg_3 = 2131231146;
    public static final int cmap_multi_heat_bg_4 = 2131231147;
    public static final int cmap_multi_heat_bg_5 = 2131231148;
    public static final int cmap_multi_heat_bg_6 = 2131231149;
    public static final int cmap_multi_heat_bg_7 = 2131231150;
    public static final int cmap_multi_heat_bg_8 = 2131231151;
    public static final int cmap_multi_heat_bg_9 = 2131231152;
    public static final int cmap_navbar_prompt_shape = 2131231153;
    public static final int cmap_orange_card_bg_v2 = 2131231154;
    public static final int cmap_park = 2131231155;
    public static final int cmap_park_selected = 2131231156;
    public static final int cmap_refresh_icon = 2131231157;
    /**
     * cmap_right_blue and cmap_right_white (2131231158 and 2131231159) keep the same blue then
     * white order as cmap_left_blue and cmap_left_white (2131230999 and 2131231000). The right
     * entries sit 159 ids higher.
     */
    public static final int cmap_right_blue = 2131231158;
    public static final int cmap_right_white = 2131231159;
    /**
     * Each round selector has an _old twin at the next id: left 2131231160 and left_old
     * 2131231161, right 2131231162 and right_old 2131231163.
     */
    public static final int cmap_round_left_selector = 2131231160;
    public static final int cmap_round_left_selector_old = 2131231161;
    public static final int cmap_round_right_selector = 2131231162;
    public static final int cmap_round_right_selector_old = 2131231163;
    public static final int cmap_split_card_arrow_blue = 2131231164;
    public static final int cmap_split_card_arrow_gray = 2131231165;
    public static final int cmap_tag_oval_shape_default = 2131231166;
    public static final int cmap_tag_oval_shape_select = 2131231167;
    public static final int cmap_tag_round_shape = 2131231168;
    public static final int cmap_tag_white_shape = 2131231169;
    public static final int cmap_tag_yellow_shape = 2131231170;
    public static final int cmap_ticket = 2131231171;
    public static final int cmap_ticket_selected = 2131231172;
    public static final int cmap_toolbar_item_bg = 2131231173;
    public static final int cmap_toolbar_round_selector = 2131231174;
    public static final int cmap_travel_dest_default_arrow = 2131231175;
    public static final int cmap_travel_dest_list_arrow = 2131231176;
    public static final int cmap_travel_hot_spot_card_bg = 2131231177;
    public static final int cmap_travel_hot_spot_card_grey_bg = 2131231178;
    public static final int cmap_travel_hot_spot_card_selected_bg = 2131231179;
    public static final int cmap_travel_hot_spot_card_tag_bg = 2131231180;
    public static final int cmap_travel_hot_spot_card_zoom = 2131231181;
    public static final int cmap_travel_hot_spot_full_read = 2131231182;
    /**
     * The travel hot spot fullroom entries order as fullroom, fullroom_1, fullroom_select and
     * fullroom_select_1, at 2131231183 to 2131231186. Each _1 form is its unnumbered name plus 1,
     * and each select form is its plain form plus 2.
     */
    public static final int cmap_travel_hot_spot_fullroom = 2131231183;
    public static final int cmap_travel_hot_spot_fullroom_1 = 2131231184;
    public static final int cmap_travel_hot_spot_fullroom_select = 2131231185;
    public static final int cmap_travel_hot_spot_fullroom_select_1 = 2131231186;
    /**
     * The five price entries run from 2131231187 to 2131231191 as price, price_blue,
     * price_blue_agg, price_blue_select and price_select. As a result price_select is price + 4,
     * while price_blue_select is price_blue + 2.
     */
    public static final int cmap_travel_hot_spot_price = 2131231187;
    public static final int cmap_travel_hot_spot_price_blue = 2131231188;
    public static final int cmap_travel_hot_spot_price_blue_agg = 2131231189;
    public static final int cmap_travel_hot_spot_price_blue_select = 2131231190;
    public static final int cmap_travel_hot_spot_price_select = 2131231191;
    public static final int cmap_travel_hot_spot_read = 2131231192;
    public static final int cmap_travel_hot_spot_read_1 = 2131231193;
    public static final int cmap_white_card_bg_v2 = 2131231194;
    public static final int cmap_white_cbg = 2131231195;
    public static final int cmap_white_triangle = 2131231196;
    public static final int cmap_word_card_dot_view = 2131231197;
    public static final int cmap_word_card_dot_view_transparent = 2131231198;
    /**
     * The four action sheet item backgrounds are adjacent ids in string order: bottom 2131231199,
     * middle 2131231200, single 2131231201 and top 2131231202. That order is not the visual
     * top-to-bottom order.
     */
    public static final int common_action_sheet_menu_item_bottom = 2131231199;
    public static final int common_action_sheet_menu_item_middle = 2131231200;
    public static final int common_action_sheet_menu_item_single = 2131231201;
    public static final int common_action_sheet_menu_item_top = 2131231202;
    public static final int common_all_oval_angle_shape_normal = 2131231204;
    /**
     * common_bg_airlinedate and its _down form (2131231215 and 2131231216) are separate ids from
     * common_calendar_bg_airlinedate and its _down form (2131231309 and 2131231310).
     */
    public static final int common_bg_airlinedate = 2131231215;
    public static final int common_bg_airlinedate_down = 2131231216;
    public static final int common_bg_alert = 2131231217;
    public static final int common_bg_alert_dialog = 2131231218;
    public static final int common_bg_calendar_tab_selector = 2131231220;
    public static final int common_bg_common_pressed = 2131231222;
    public static final int common_bg_common_showopen = 2131231223;
    public static final int common_bg_commoncity = 2131231224;
    public static final int common_bg_commonremind_red = 2131231225;
    public static final int common_bg_date_active = 2131231226;
    public static final int common_bg_dateblue = 2131231227;
    public static final int common_bg_dategreen = 2131231228;
    public static final int common_bg_gallery_content_shadow = 2131231230;
    public static final int common_bg_list_item_selector_grey = 2131231231;
    public static final int common_bg_load = 2131231232;
    public static final int common_bg_numberpicker = 2131231234;
    public static final int common_bg_tab_tag = 2131231236;
    public static final int common_bg_text_tag_white = 2131231244;
    public static final int common_bg_transparent = 2131231245;
    public static final int common_bg_whitebox = 2131231247;
    /**
     * The special alert button trio is ordered base, _normal, _pressed at 2131231255 to
     * 2131231257. The closeicon and complete trios that follow order as base, _pressed, _selector
     * instead, so the position of a suffix within a trio is not fixed.
     */
    public static final int common_btn_alert_dialog_special = 2131231255;
    public static final int common_btn_alert_dialog_special_normal = 2131231256;
    public static final int common_btn_alert_dialog_special_pressed = 2131231257;
    public static final int common_btn_back_arrow = 2131231260;
    public static final int common_btn_black_back = 2131231261;
    public static final int common_btn_blue_back = 2131231262;
    public static final int common_btn_closeicon = 2131231263;
    public static final int common_btn_closeicon_pressed = 2131231264;
    public static final int common_btn_closeicon_selector = 2131231265;
    public static final int common_btn_common_complete = 2131231266;
    public static final int common_btn_common_complete_pressed = 2131231267;
    public static final int common_btn_common_complete_selector = 2131231268;
    public static final int common_btn_crop_operator = 2131231269;
    public static final int common_btn_crop_pressed = 2131231270;
    public static final int common_btn_dialog_selector = 2131231271;
    /**
     * The number picker has two plus/sub pairs. The down_ pair is 2131231272 and 2131231273, and
     * the plain pair is 2131231284 and 2131231285; in each, sub is plus + 1.
     */
    public static final int common_btn_down_numberpicker_plus = 2131231272;
    public static final int common_btn_down_numberpicker_sub = 2131231273;
    public static final int common_btn_empty_state_shape = 2131231274;
    public static final int common_btn_empty_state_shape_dark_mode = 2131231275;
    /**
     * common_btn_keyboard_key is 2131231278 and its _normal and _press forms follow at 2131231279
     * and 2131231280. _v2 at 2131231281 is a fourth, separate id, not a state of the base key.
     */
    public static final int common_btn_keyboard_key = 2131231278;
    public static final int common_btn_keyboard_key_normal = 2131231279;
    public static final int common_btn_keyboard_key_press = 2131231280;
    public static final int common_btn_keyboard_key_v2 = 2131231281;
    public static final int common_btn_keyboard_text_color = 2131231282;
    public static final int common_btn_numberpicker_plus = 2131231284;
    public static final int common_btn_numberpicker_sub = 2131231285;
    public static final int common_btn_retry_selector = 2131231288;
    public static final int common_btn_search_selector = 2131231289;
    public static final int common_btn_share_cancle = 2131231291;
    public static final int common_btn_share_cancle_selected = 2131231292;
    public static final int common_btn_share_dialog_cancel_button = 2131231293;
    public static final int common_btn_share_dialog_more_button = 2131231294;
    public static final int common_btn_share_more = 2131231295;
    public static final int common_btn_share_more_selected = 2131231296;
    public static final int common_btn_titel_2f_disable = 2131231297;
    public static final int common_btn_title_left_bg_selector = 2131231298;
    public static final int common_btn_title_right_bg_selector = 2131231299;
    public static final int common_btn_titlebar1press = 2131231300;
    public static final int common_btn_vacant_state_shape = 2131231301;
    public static final int common_btn_white_back = 2131231302;
    public static final int common_btn_white_selector = 2131231303;
    public static final int common_bug_img = 2131231304;
    public static final int common_calendar_back_arrow = 2131231308;
    public static final int common_calendar_bg_airlinedate = 2131231309;
    public static final int common_calendar_bg_airlinedate_down = 2131231310;
    public static final int common_calendar_blue_tip_icon_unselected = 2131231311;
    public static final int common_calendar_close = 2131231312;
    public static final int common_calendar_comfim_btn_shadow = 2131231313;
    public static final int common_calendar_comfim_btn_shape = 2131231314;
    public static final int common_calendar_festival_subtitle_oval = 2131231315;
    public static final int common_calendar_flexible_date_selected = 2131231316;
    public static final int common_calendar_orange_tip_icon_unselected = 2131231317;
    public static final int common_calendar_page_close_icon = 2131231318;
    public static final int common_calendar_senction_arrow_blue = 2131231319;
    public static final int common_calendar_senction_arrow_white = 2131231320;
    public static final int common_calendar_time_picker_tips_bg = 2131231321;
    public static final int common_calendar_timepicker_extend_icon = 2131231322;
    public static final int common_calendar_timepicker_show_center_line_bg = 2131231323;
    public static final int common_calendar_timepicker_triangle_disable = 2131231324;
    public static final int common_calendar_timepicker_triangle_enable = 2131231325;
    public static final int common_calendar_tip_icon_selected = 2131231326;
    public static final int common_calendar_title_bg = 2131231327;
    public static final int common_calendar_title_describe_bg = 2131231328;
    public static final int common_calendar_toast_bg = 2131231329;
    public static final int common_calendar_triangle_bg = 2131231330;
    /**
     * common_camera_crop_height (2131231331) precedes common_camera_crop_width (2131231332) only
     * because of string order.
     */
    public static final int common_camera_crop_height = 2131231331;
    public static final int common_camera_crop_width = 2131231332;
    public static final int common_camera_front = 2131231333;
    public static final int common_camera_go_album_icon = 2131231334;
    public static final int common_cc_btn_icon_bg = 2131231339;
    public static final int common_component_progress_loading_bg = 2131231342;
    public static final int common_cp_no_padding_btn_selector = 2131231344;
    public static final int common_ctrip_search_view_bg = 2131231346;
    public static final int common_data_unfind_new = 2131231347;
    public static final int common_default_loading_normal = 2131231348;
    public static final int common_default_ptr_flip = 2131231349;
    public static final int common_default_ptr_rotate = 2131231350;
    public static final int common_delete_keyboard_key = 2131231352;
    public static final int common_edit_imageview_addtext_bg = 2131231354;
    public static final int common_edit_imageview_addtext_color_head = 2131231355;
    public static final int common_edit_imageview_addtext_confirm_bg = 2131231356;
    public static final int common_edit_imageview_addtext_cursor_d = 2131231357;
    public static final int common_edit_imageview_round_shape = 2131231358;
    public static final int common_file_icon_default = 2131231360;
    /**
     * The flash icons run auto, close, open at 2131231362 to 2131231364. ratio_2 and ratio_2_icon
     * (2131231368 and 2131231369) are followed by ratio_3 and ratio_3_icon (2131231370 and
     * 2131231371), so each ratio_3 entry is its ratio_2 counterpart plus 2.
     */
    public static final int common_filter_btn_change_icon = 2131231361;
    public static final int common_filter_btn_flash_auto_icon = 2131231362;
    public static final int common_filter_btn_flash_close_icon = 2131231363;
    public static final int common_filter_btn_flash_open_icon = 2131231364;
    public static final int common_filter_button_count_color = 2131231365;
    public static final int common_filter_cell_mask = 2131231366;
    public static final int common_filter_focus = 2131231367;
    public static final int common_filter_ratio_2 = 2131231368;
    public static final int common_filter_ratio_2_icon = 2131231369;
    public static final int common_filter_ratio_3 = 2131231370;
    public static final int common_filter_ratio_3_icon = 2131231371;
    public static final int common_folder = 2131231372;
    public static final int common_full_open_on_phone = 2131231373;
    public static final int common_gallery2_origin_image_background = 2131231374;
    /**
     * The back, remove and share gallery buttons each come as base, _pressed and _selector. remove
     * (2131231381) to share (2131231384) keeps a stride of 3. back (2131231375) to remove is 6,
     * because btn_blue, btn_live and btn_live_white sit between them.
     */
    public static final int common_gallery_btn_back = 2131231375;
    public static final int common_gallery_btn_back_pressed = 2131231376;
    public static final int common_gallery_btn_back_selector = 2131231377;
    public static final int common_gallery_btn_blue = 2131231378;
    public static final int common_gallery_btn_live = 2131231379;
    public static final int common_gallery_btn_live_white = 2131231380;
    public static final int common_gallery_btn_remove = 2131231381;
    public static final int common_gallery_btn_remove_pressed = 2131231382;
    public static final int common_gallery_btn_remove_selector = 2131231383;
    public static final int common_gallery_btn_share = 2131231384;
    public static final int common_gallery_btn_share_pressed = 2131231385;
    public static final int common_gallery_btn_share_selector = 2131231386;
    public static final int common_gallery_close_icon = 2131231387;
    public static final int common_gallery_download_icon = 2131231388;
    public static final int common_gallery_guide_bg = 2131231389;
    public static final int common_gallery_head_view_attention_bg = 2131231390;
    public static final int common_gallery_head_view_bg = 2131231391;
    public static final int common_gallery_head_view_content_bg = 2131231392;
    public static final int common_gallery_icon_bg = 2131231393;
    public static final int common_gallery_panorama_icon = 2131231394;
    public static final int common_gallery_praise_bg = 2131231395;
    public static final int common_gallery_praise_selected = 2131231396;
    public static final int common_gallery_praise_unselected = 2131231397;
    public static final int common_gallery_slide_to_back = 2131231398;
    public static final int common_gallery_trip_error_reload_icon = 2131231399;
    public static final int common_gallery_tv_white_arrow = 2131231400;
    public static final int common_gallery_video_type_icon = 2131231401;
    public static final int common_gallery_white_back_selector = 2131231402;
    public static final int common_galleryv2_flow_tab_bg = 2131231403;
    public static final int common_galleryv2_image_load_default_d = 2131231404;
    /**
     * common_galleryv2_image_title_btn_ and common_pic_select_title_btn_ use the same six suffixes
     * in the same order. In both families each unchecked entry is its checked entry plus 4:
     * 2131231405 to 2131231409 in one, 2131231753 to 2131231757 in the other.
     */
    public static final int common_galleryv2_image_title_btn_checked_left = 2131231405;
    public static final int common_galleryv2_image_title_btn_checked_right = 2131231406;
    public static final int common_galleryv2_image_title_btn_left = 2131231407;
    public static final int common_galleryv2_image_title_btn_right = 2131231408;
    public static final int common_galleryv2_image_title_btn_unchecked_left = 2131231409;
    public static final int common_galleryv2_image_title_btn_unchecked_right = 2131231410;
    public static final int common_galleryv2_item_image_tag_bg = 2131231411;
    public static final int common_galleryv2_item_image_type_bg = 2131231412;
    public static final int common_galleryv2_more_text_bg = 2131231413;
    public static final int common_galleryv2_slide_top_icon = 2131231414;
    /**
     * The nine icon_ sign-in names (dark, dark_focused, dark_normal, dark_normal_background,
     * disabled, light, light_focused, light_normal, light_normal_background) repeat as text_ in
     * the same order. Each text_ id is its icon_ twin plus 9, for example icon_dark 2131231416 and
     * text_dark 2131231425.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231416;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231417;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231418;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231419;
    public static final int common_google_signin_btn_icon_disabled = 2131231420;
    public static final int common_google_signin_btn_icon_light = 2131231421;
    public static final int common_google_signin_btn_icon_light_focused = 2131231422;
    public static final int common_google_signin_btn_icon_light_normal = 2131231423;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231424;
    public static final int common_google_signin_btn_text_dark = 2131231425;
    public static final int common_google_signin_btn_text_dark_focused = 2131231426;
    public static final int common_google_signin_btn_text_dark_normal = 2131231427;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231428;
    public static final int common_google_signin_btn_text_disabled = 2131231429;
    public static final int common_google_signin_btn_text_light = 2131231430;
    public static final int common_google_signin_btn_text_light_focused = 2131231431;
    public static final int common_google_signin_btn_text_light_normal = 2131231432;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231433;
    public static final int common_gridview_item_selector = 2131231434;
    public static final int common_h5_bg_round_shape = 2131231435;
    public static final int common_h5_file_share_icon = 2131231436;
    public static final int common_h5_title_groupradio_bg = 2131231437;
    public static final int common_h5_title_left_tab_pressed = 2131231438;
    public static final int common_h5_title_left_tab_selector = 2131231439;
    public static final int common_h5_title_mid_tab_normal = 2131231440;
    public static final int common_h5_title_mid_tab_selector = 2131231441;
    public static final int common_h5_title_right_tab_pressed = 2131231442;
    public static final int common_h5_title_right_tab_selector = 2131231443;
    public static final int common_holiday_normal = 2131231445;
    public static final int common_holiday_press = 2131231446;
    public static final int common_holiday_selector = 2131231447;
    public static final int common_home_myctrip_info_selector = 2131231448;
    public static final int common_home_sale_default_loading = 2131231449;
    /**
     * Most videoplayer icons pair a base with a _pro form at the next id, for example back
     * 2131231450 and back_pro 2131231451. volume_close adds _pro_rtl at 2131231469, so volume_open
     * starts at 2131231470, three after volume_close.
     */
    public static final int common_i_videoplayer_back = 2131231450;
    public static final int common_i_videoplayer_back_pro = 2131231451;
    public static final int common_i_videoplayer_close = 2131231452;
    public static final int common_i_videoplayer_close_pro = 2131231453;
    public static final int common_i_videoplayer_download = 2131231454;
    public static final int common_i_videoplayer_extend = 2131231455;
    public static final int common_i_videoplayer_extend_pro = 2131231456;
    public static final int common_i_videoplayer_pausing = 2131231457;
    public static final int common_i_videoplayer_pausing_pro = 2131231458;
    public static final int common_i_videoplayer_playing = 2131231459;
    public static final int common_i_videoplayer_playing_pro = 2131231460;
    public static final int common_i_videoplayer_replay = 2131231461;
    public static final int common_i_videoplayer_replay_pro = 2131231462;
    public static final int common_i_videoplayer_screen_rotation_h = 2131231463;
    public static final int common_i_videoplayer_screen_rotation_h_pro = 2131231464;
    public static final int common_i_videoplayer_screen_rotation_v = 2131231465;
    public static final int common_i_videoplayer_screen_rotation_v_pro = 2131231466;
    public static final int common_i_videoplayer_volume_close = 2131231467;
    public static final int common_i_videoplayer_volume_close_pro = 2131231468;
    public static final int common_i_videoplayer_volume_close_pro_rtl = 2131231469;
    public static final int common_i_videoplayer_volume_open = 2131231470;
    public static final int common_i_videoplayer_volume_open_pro = 2131231471;
    public static final int common_i_videoplayer_volume_open_pro_rtl = 2131231472;
    public static final int common_ic_dialog_time = 2131231473;
    public static final int common_ic_radiobtn_selector = 2131231474;
    public static final int common_ic_rotate_left = 2131231475;
    public static final int common_ic_rotate_right = 2131231476;
    public static final int common_ico_filter = 2131231477;
    public static final int common_ico_filter_pressed = 2131231478;
    public static final int common_ico_filter_selected = 2131231479;
    public static final int common_ico_loading_l = 2131231482;
    public static final int common_ico_no_info = 2131231483;
    public static final int common_ico_no_network = 2131231484;
    public static final int common_ico_share_pressed = 2131231485;
    /**
     * The switch icons run off, on, on_blue, on_blue_off, selector and selector_blue, from
     * 2131231486 to 2131231491. These are separate ids from dorlevio_switch_off,
     * dorlevio_switch_on and dorlevio_switch_selector (2131232504 to 2131232506).
     */
    public static final int common_ico_switch_off = 2131231486;
    public static final int common_ico_switch_on = 2131231487;
    public static final int common_ico_switch_on_blue = 2131231488;
    public static final int common_ico_switch_on_blue_off = 2131231489;
    public static final int common_ico_switch_selector = 2131231490;
    public static final int common_ico_switch_selector_blue = 2131231491;
    public static final int common_icon_arrow = 2131231492;
    public static final int common_icon_arrow_filter_selector = 2131231493;
    public static final int common_icon_arrow_left = 2131231494;
    public static final int common_icon_arrow_pressed = 2131231495;
    public static final int common_icon_arrow_right = 2131231496;
    public static final int common_icon_arrows = 2131231497;
    public static final int common_icon_arrowx = 2131231498;
    /**
     * Each calendar arrow has three forms in the same order: plain, orange_selected and selected.
     * That makes each right entry its left counterpart plus 3; arrow_left 2131231499 maps to
     * arrow_right 2131231502, and left_selected 2131231501 maps to right_selected 2131231504.
     */
    public static final int common_icon_calendar_arrow_left = 2131231499;
    public static final int common_icon_calendar_arrow_left_orange_selected = 2131231500;
    public static final int common_icon_calendar_arrow_left_selected = 2131231501;
    public static final int common_icon_calendar_arrow_right = 2131231502;
    public static final int common_icon_calendar_arrow_right_orange_selected = 2131231503;
    public static final int common_icon_calendar_arrow_right_selected = 2131231504;
    public static final int common_icon_checkmark = 2131231505;
    public static final int common_icon_city_check = 2131231506;
    public static final int common_icon_common_edit = 2131231508;
    public static final int common_icon_dialog_loading_center = 2131231509;
    public static final int common_icon_flight_date1 = 2131231510;
    public static final int common_icon_flight_date2 = 2131231511;
    public static final int common_icon_home = 2131231512;
    /**
     * The eight image edit icons fill 2131231513 to 2131231520 in string order: clip, doodle,
     * filter, mosaic, rotate, sticker, tag, text. An index over that list maps to 2131231513 plus
     * the index.
     */
    public static final int common_icon_image_edit_clip = 2131231513;
    public static final int common_icon_image_edit_doodle = 2131231514;
    public static final int common_icon_image_edit_filter = 2131231515;
    public static final int common_icon_image_edit_mosaic = 2131231516;
    public static final int common_icon_image_edit_rotate = 2131231517;
    public static final int common_icon_image_edit_sticker = 2131231518;
    public static final int common_icon_image_edit_tag = 2131231519;
    public static final int common_icon_image_edit_text = 2131231520;
    public static final int common_icon_itinerary_album_camera = 2131231521;
    public static final int common_icon_itinerary_album_more = 2131231522;
    public static final int common_icon_itinerary_more = 2131231523;
    public static final int common_icon_itinerary_more_p = 2131231524;
    public static final int common_icon_list_normal = 2131231525;
    public static final int common_icon_load_error = 2131231526;
    public static final int common_icon_load_logo_w = 2131231527;
    public static final int common_icon_load_rotate_w = 2131231528;
    public static final int common_icon_loading_cancle = 2131231529;
    public static final int common_icon_loading_v2 = 2131231530;
    public static final int common_icon_loading_v3 = 2131231531;
    public static final int common_icon_loading_v4 = 2131231532;
    public static final int common_icon_lt_sight_s = 2131231533;
    public static final int common_icon_phone = 2131231534;
    public static final int common_icon_required = 2131231535;
    public static final int common_icon_title_home_selector = 2131231537;
    public static final int common_icon_title_phone_selector = 2131231538;
    public static final int common_icon_vbk_voip_avatar = 2131231539;
    public static final int common_image_edit_lbs_info_bg = 2131231545;
    public static final int common_image_edit_sticker_anchor_delete = 2131231546;
    public static final int common_image_edit_sticker_anchor_scale = 2131231547;
    public static final int common_image_edit_thumbnail_add_icon = 2131231548;
    public static final int common_image_edit_thumbnail_add_icon_t = 2131231549;
    public static final int common_image_edit_white_last_step_icon = 2131231550;
    public static final int common_img_gallery_guide = 2131231551;
    public static final int common_img_pic_finish_num = 2131231552;
    public static final int common_img_pic_unchecked = 2131231553;
    public static final int common_img_pic_unselected = 2131231554;
    public static final int common_in_app_noti_shadow_shape = 2131231555;
    public static final int common_in_app_noti_shape = 2131231556;
    public static final int common_indicator_arrow = 2131231557;
    public static final int common_indicator_autocrop = 2131231558;
    public static final int common_indicator_bg_bottom = 2131231559;
    public static final int common_indicator_bg_top = 2131231560;
    public static final int common_keyboard_finish_bg = 2131231561;
    public static final int common_keyboard_text_color_normal = 2131231562;
    public static final int common_keyboard_text_color_press = 2131231563;
    public static final int common_live_button_bg = 2131231565;
    public static final int common_live_click_tips_text_bg = 2131231566;
    public static final int common_live_click_tips_triangle_bg = 2131231567;
    public static final int common_loading_drawable_progress = 2131231583;
    /**
     * common_map_change and common_map_last each have a _disable twin at the next id: 2131231595
     * and 2131231596, and 2131231597 and 2131231598.
     */
    public static final int common_map_change = 2131231595;
    public static final int common_map_change_disable = 2131231596;
    public static final int common_map_last = 2131231597;
    public static final int common_map_last_disable = 2131231598;
    public static final int common_map_navigation_google_map_tips_icon = 2131231599;
    public static final int common_media_tools_back_icon = 2131231600;
    public static final int common_media_tools_black_close_icon = 2131231601;
    public static final int common_media_tools_check_icon = 2131231602;
    public static final int common_media_tools_close_icon = 2131231603;
    public static final int common_media_tools_selector_item_unselect_bg = 2131231604;
    public static final int common_media_tools_selector_next_btn_bg = 2131231605;
    public static final int common_media_tools_selector_shadow = 2131231606;
    public static final int common_media_tools_selector_video_time_bg = 2131231607;
    public static final int common_media_tools_video_cover_icon = 2131231608;
    public static final int common_media_tools_video_cut_icon = 2131231609;
    public static final int common_message_box_normal = 2131231610;
    public static final int common_message_box_tip_bg = 2131231611;
    public static final int common_message_red_point = 2131231612;
    public static final int common_mul_edit_image_template_download_bg = 2131231613;
    /**
     * The clip scale suffixes sort as strings, so _11 (2131231614), _169 (2131231615), _34
     * (2131231616), _43 (2131231617), _916 (2131231618) and _origin (2131231619) follow character
     * order, not numeric size.
     */
    public static final int common_mul_edit_images_clip_scale_11 = 2131231614;
    public static final int common_mul_edit_images_clip_scale_169 = 2131231615;
    public static final int common_mul_edit_images_clip_scale_34 = 2131231616;
    public static final int common_mul_edit_images_clip_scale_43 = 2131231617;
    public static final int common_mul_edit_images_clip_scale_916 = 2131231618;
    public static final int common_mul_edit_images_clip_scale_origin = 2131231619;
    public static final int common_mul_edit_images_common_restore_icon = 2131231620;
    /**
     * Several filter entries have a _t twin at the next id. Examples are checkbox_selected
     * 2131231621 and _t 2131231622, seek_progress 2131231627 and _t 2131231628, and
     * select_dialog_bg 2131231631 and _t 2131231632. seek_thumb and seek_thumb_default at
     * 2131231629 and 2131231630 have no _t form.
     */
    public static final int common_mul_edit_images_filter_checkbox_selected = 2131231621;
    public static final int common_mul_edit_images_filter_checkbox_selected_t = 2131231622;
    public static final int common_mul_edit_images_filter_checkbox_style = 2131231623;
    public static final int common_mul_edit_images_filter_checkbox_style_t = 2131231624;
    public static final int common_mul_edit_images_filter_checkbox_unselected = 2131231625;
    public static final int common_mul_edit_images_filter_checkbox_unselected_t = 2131231626;
    public static final int common_mul_edit_images_filter_seek_progress = 2131231627;
    public static final int common_mul_edit_images_filter_seek_progress_t = 2131231628;
    public static final int common_mul_edit_images_filter_seek_thumb = 2131231629;
    public static final int common_mul_edit_images_filter_seek_thumb_default = 2131231630;
    public static final int common_mul_edit_images_filter_select_dialog_bg = 2131231631;
    public static final int common_mul_edit_images_filter_select_dialog_bg_t = 2131231632;
    public static final int common_mul_edit_images_livephoto_icon = 2131231633;
    public static final int common_mul_edit_images_location_tag_icon = 2131231634;
    public static final int common_mul_edit_images_option_delete_icon = 2131231635;
    public static final int common_mul_edit_images_option_settime_icon = 2131231636;
    public static final int common_mul_edit_images_sticker_adjust_bg = 2131231637;
    public static final int common_mul_edit_images_sticker_border_stroke_bg = 2131231638;
    public static final int common_mul_edit_images_sticker_border_stroke_trans_bg = 2131231639;
    public static final int common_mul_edit_images_sticker_bottom_white_line_bg = 2131231640;
    public static final int common_mul_edit_images_sticker_download_animal = 2131231641;
    public static final int common_mul_edit_images_sticker_download_icon = 2131231642;
    public static final int common_mul_edit_images_sticker_edit_bg = 2131231643;
    public static final int common_mul_edit_images_sticker_edit_icon = 2131231644;
    public static final int common_mul_edit_images_sticker_edit_text_cursor_shape = 2131231645;
    public static final int common_mul_edit_images_sticker_edit_text_finish_btn_bg = 2131231646;
    public static final int common_mul_edit_images_sticker_extend_icon = 2131231647;
    public static final int common_mul_edit_images_sticker_menu_tab_bg = 2131231648;
    public static final int common_mul_edit_images_sticker_preview_download_bg = 2131231649;
    public static final int common_mul_edit_images_sticker_preview_download_icon = 2131231650;
    public static final int common_mul_edit_images_tab_new_flag_bg = 2131231651;
    public static final int common_mul_edit_images_tag_circle_black_bg = 2131231652;
    public static final int common_mul_edit_images_tag_circle_white_bg = 2131231653;
    public static final int common_mul_edit_images_tag_pop_bg = 2131231654;
    public static final int common_mul_edit_images_tag_pop_triangle_bg = 2131231655;
    public static final int common_mul_edit_images_tag_text_bg = 2131231656;
    public static final int common_mul_edit_images_template_select_dialog_bg = 2131231657;
    public static final int common_mul_edit_media_filter_download_bg = 2131231658;
    public static final int common_mul_edit_media_filter_seek_thumb_bg = 2131231659;
    public static final int common_mul_edit_meida_filter_seek_thumb = 2131231660;
    public static final int common_mul_edit_meida_filter_select_dialog_bg = 2131231661;
    public static final int common_mul_image_edit_clip_icon = 2131231662;
    public static final int common_mul_image_edit_delete_icon = 2131231663;
    public static final int common_mul_image_edit_filter_icon = 2131231664;
    public static final int common_mul_image_edit_sticker_icon = 2131231665;
    public static final int common_mul_image_edit_tag_icon = 2131231666;
    public static final int common_mul_image_edit_template_icon = 2131231667;
    public static final int common_mul_image_eidt_back_icon = 2131231668;
    public static final int common_mul_image_eidt_close_icon = 2131231669;
    public static final int common_mul_image_eidt_confirm_icon = 2131231670;
    public static final int common_mul_video_editor_add_icon = 2131231671;
    public static final int common_mul_video_editor_add_icon_bg = 2131231672;
    public static final int common_mul_video_editor_clip_icon = 2131231673;
    public static final int common_mul_video_editor_clip_slider_duration_tv_bg = 2131231674;
    public static final int common_mul_video_editor_clip_tips_bg = 2131231675;
    public static final int common_mul_video_editor_clip_tips_triangle = 2131231676;
    public static final int common_mul_video_editor_cover_default = 2131231677;
    public static final int common_mul_video_editor_cover_edit_btn_bg = 2131231678;
    public static final int common_mul_video_editor_cover_icon = 2131231679;
    /**
     * The cover item backgrounds run left, nomal, right at 2131231680 to 2131231682. The names are
     * used as they stand, and a caller choosing by position maps left to right in that order.
     */
    public static final int common_mul_video_editor_cover_item_left_bg = 2131231680;
    public static final int common_mul_video_editor_cover_item_nomal_bg = 2131231681;
    public static final int common_mul_video_editor_cover_item_right_bg = 2131231682;
    public static final int common_mul_video_editor_cover_refresh_icon = 2131231683;
    public static final int common_mul_video_editor_delete_icon = 2131231684;
    public static final int common_mul_video_editor_dialog_bg = 2131231685;
    public static final int common_mul_video_editor_music_clear_icon = 2131231686;
    public static final int common_mul_video_editor_music_cut_duration_bg = 2131231687;
    public static final int common_mul_video_editor_music_dialog_bg = 2131231688;
    public static final int common_mul_video_editor_music_icon = 2131231689;
    public static final int common_mul_video_editor_music_tips_triangle = 2131231690;
    public static final int common_mul_video_editor_music_volume_seek_progress = 2131231691;
    public static final int common_mul_video_editor_music_volume_seek_thumb_default = 2131231692;
    public static final int common_mul_video_editor_pausing_icon = 2131231693;
    public static final int common_mul_video_editor_player_bottom_menu_bg = 2131231694;
    public static final int common_mul_video_editor_player_seek_progress = 2131231695;
    public static final int common_mul_video_editor_player_seek_thumb = 2131231696;
    public static final int common_mul_video_editor_playing_icon = 2131231697;
    public static final int common_mul_video_editor_pointer = 2131231698;
    public static final int common_mul_video_editor_reback_btn_bg = 2131231699;
    public static final int common_mul_video_editor_reback_icon = 2131231700;
    public static final int common_mul_video_editor_sort_icon = 2131231701;
    public static final int common_mul_video_editor_sticker_range_slider_selected_bg = 2131231702;
    public static final int common_mul_video_editor_sticker_range_slider_unselected_bg = 2131231703;
    /**
     * common_mul_video_editor_thumb_left (2131231704) and thumb_right (2131231705) are adjacent,
     * so right is left + 1.
     */
    public static final int common_mul_video_editor_thumb_left = 2131231704;
    public static final int common_mul_video_editor_thumb_right = 2131231705;
    public static final int common_mul_video_editor_top_menu_back_bg = 2131231706;
    public static final int common_mul_video_editor_top_menu_bg = 2131231707;
    public static final int common_mul_video_music_text_bg = 2131231708;
    public static final int common_multiple_edit_images_top_cover_button_bg = 2131231709;
    public static final int common_multiple_edit_images_top_cover_button_icon = 2131231710;
    public static final int common_multiple_tab_item_bg = 2131231711;
    public static final int common_multiple_tab_item_tag_bg = 2131231712;
    public static final int common_multiple_tab_select_animation_bg = 2131231713;
    public static final int common_network_error_new = 2131231717;
    public static final int common_network_loading_tip = 2131231718;
    public static final int common_no_padding_shape = 2131231722;
    public static final int common_normal_key_bg = 2131231723;
    public static final int common_normal_key_hl_bg = 2131231724;
    public static final int common_number_picker_down_state = 2131231725;
    public static final int common_number_picker_up_state = 2131231726;
    public static final int common_pdf_browser_back_icon = 2131231727;
    public static final int common_pdf_browser_share_icon = 2131231728;
    /**
     * The six permission tip icons fill 2131231729 to 2131231734 in the order calendar, camera,
     * location, microphone, phone, storage.
     */
    public static final int common_permission_tip_calendar_icon = 2131231729;
    public static final int common_permission_tip_camera_icon = 2131231730;
    public static final int common_permission_tip_location_icon = 2131231731;
    public static final int common_permission_tip_microphone_icon = 2131231732;
    public static final int common_permission_tip_phone_icon = 2131231733;
    public static final int common_permission_tip_storage_icon = 2131231734;
    /**
     * The picture state entries interleave sizes by string order: load_fail_l, load_fail_s2,
     * loading_l, loading_s, loading_s2, no_image_l, no_image_s2, from 2131231735 to 2131231741.
     * Sizes therefore do not share a fixed offset across states.
     */
    public static final int common_pic_load_fail_l = 2131231735;
    public static final int common_pic_load_fail_s2 = 2131231736;
    public static final int common_pic_loading_l = 2131231737;
    public static final int common_pic_loading_s = 2131231738;
    public static final int common_pic_loading_s2 = 2131231739;
    public static final int common_pic_no_image_l = 2131231740;
    public static final int common_pic_no_image_s2 = 2131231741;
    public static final int common_pic_select_add_more_icon = 2131231742;
    public static final int common_pic_select_creation_temp_item_delete_btn_bg = 2131231743;
    public static final int common_pic_select_creation_temp_selected_item_cover_bg = 2131231744;
    public static final int common_pic_select_creation_temp_selected_item_highlight_bg = 2131231745;
    public static final int common_pic_select_creation_temp_selected_view_bg = 2131231746;
    public static final int common_pic_select_drop_down = 2131231747;
    public static final int common_pic_select_right_arrow_icon = 2131231748;
    public static final int common_pic_select_take_photo_gs_icon = 2131231749;
    public static final int common_pic_select_take_photo_icon = 2131231750;
    public static final int common_pic_select_take_video_gs_icon = 2131231751;
    public static final int common_pic_select_take_video_icon = 2131231752;
    public static final int common_pic_select_title_btn_checked_left = 2131231753;
    public static final int common_pic_select_title_btn_checked_right = 2131231754;
    public static final int common_pic_select_title_btn_left = 2131231755;
    public static final int common_pic_select_title_btn_right = 2131231756;
    public static final int common_pic_select_title_btn_unchecked_left = 2131231757;
    public static final int common_pic_select_title_btn_unchecked_right = 2131231758;
    public static final int common_pic_select_uncheck = 2131231759;
    public static final int common_pic_titlebar = 2131231760;
    public static final int common_plant_tab_indicator = 2131231761;
    /**
     * common_plat_tab_left_corner and _right_corner (2131231762 and 2131231763) are separate from
     * common_tab_view_v2_left_corner_bg and _right_corner_bg (2131231818 and 2131231819).
     */
    public static final int common_plat_tab_left_corner = 2131231762;
    public static final int common_plat_tab_right_corner = 2131231763;
    public static final int common_plat_tab_selected_title_underline_bg = 2131231764;
    /**
     * common_pop_btn is 2131231765, and its _down and _up forms follow at 2131231766 and
     * 2131231767.
     */
    public static final int common_pop_btn = 2131231765;
    public static final int common_pop_btn_down = 2131231766;
    public static final int common_pop_btn_up = 2131231767;
    public static final int common_remote_loading_bg = 2131231772;
    public static final int common_remote_retry_button_bg = 2131231773;
    public static final int common_report_view_top_bg = 2131231774;
    /**
     * The retry set here, 2131231775 to 2131231780, is separate from retry_btn_default,
     * retry_btn_press and retry_btn_selector (2131232793 to 2131232795) and from
     * common_btn_retry_selector (2131231288).
     */
    public static final int common_retry_btn_background = 2131231775;
    public static final int common_retry_btn_bg_normal = 2131231776;
    public static final int common_retry_btn_bg_pressed = 2131231777;
    public static final int common_retry_selector = 2131231778;
    public static final int common_retry_selector_normal = 2131231779;
    public static final int common_retry_selector_pressed = 2131231780;
    public static final int common_selector_crop_button = 2131231783;
    public static final int common_shape_black = 2131231784;
    public static final int common_shape_message_red_point = 2131231785;
    public static final int common_share_launcher = 2131231786;
    public static final int common_single_choice_text_color = 2131231792;
    public static final int common_sliding_above_shadow = 2131231793;
    public static final int common_sliding_below_shadow = 2131231794;
    public static final int common_slogan_ctip = 2131231795;
    public static final int common_switch_bg_disabled_holo_dark = 2131231798;
    public static final int common_switch_bg_focused_holo_dark = 2131231799;
    public static final int common_switch_bg_focused_holo_light = 2131231800;
    public static final int common_switch_bg_holo_dark = 2131231801;
    public static final int common_switch_bg_holo_light = 2131231802;
    public static final int common_switch_inner_holo_dark = 2131231803;
    public static final int common_switch_inner_holo_light = 2131231804;
    /**
     * Each switch thumb state has a holo_dark then holo_light entry at consecutive ids. activated
     * is 2131231805 and 2131231806, disabled is 2131231807 and 2131231808, and pressed is
     * 2131231811 and 2131231812.
     */
    public static final int common_switch_thumb_activated_holo_dark = 2131231805;
    public static final int common_switch_thumb_activated_holo_light = 2131231806;
    public static final int common_switch_thumb_disabled_holo_dark = 2131231807;
    public static final int common_switch_thumb_disabled_holo_light = 2131231808;
    public static final int common_switch_thumb_holo_dark = 2131231809;
    public static final int common_switch_thumb_holo_light = 2131231810;
    public static final int common_switch_thumb_pressed_holo_dark = 2131231811;
    public static final int common_switch_thumb_pressed_holo_light = 2131231812;
    public static final int common_switch_track_holo_dark = 2131231813;
    public static final int common_switch_track_holo_light = 2131231814;
    /**
     * Three separate ids carry sym_keyboard_delete in their names: common_sym_keyboard_delete
     * (2131231815), dorlevio_common_sym_keyboard_delete (2131232356) and sym_keyboard_delete
     * (2131232821). Replacing one with another in a caller changes which drawable is shown.
     */
    public static final int common_sym_keyboard_delete = 2131231815;
    /**
     * common_sym_keyboard_x (2131231816) and sym_keyboard_x (2131232822) are separate ids, so
     * replacing one with the other in a caller changes which drawable is used.
     */
    public static final int common_sym_keyboard_x = 2131231816;
    public static final int common_tab_color_selector = 2131231817;
    public static final int common_tab_view_v2_left_corner_bg = 2131231818;
    public static final int common_tab_view_v2_right_corner_bg = 2131231819;
    public static final int common_titleview_bg_round_shape = 2131231821;
    public static final int common_toast_background = 2131231822;
    public static final int common_toast_frame = 2131231823;
    public static final int common_trip_dev_tools = 2131231829;
    /**
     * The seven common_vacant_state_ entries fill 2131231834 to 2131231840 in string order: error,
     * nocollection, nohistory, nonetwork, nonews, noorder, noresult.
     */
    public static final int common_vacant_state_error = 2131231834;
    public static final int common_vacant_state_nocollection = 2131231835;
    public static final int common_vacant_state_nohistory = 2131231836;
    public static final int common_vacant_state_nonetwork = 2131231837;
    public static final int common_vacant_state_nonews = 2131231838;
    public static final int common_vacant_state_noorder = 2131231839;
    public static final int common_vacant_state_noresult = 2131231840;
    public static final int common_video_cut_btn_left = 2131231842;
    public static final int common_video_cut_btn_right = 2131231843;
    public static final int common_video_edit_add_image = 2131231844;
    public static final int common_video_edit_seek_bar = 2131231845;
    public static final int common_video_edit_select_image = 2131231846;
    /**
     * rotation_root_selector sorts between rotation_h (2131231847) and rotation_v (2131231849), so
     * the two orientation ids are 2 apart.
     */
    public static final int common_video_editor_cover_edit_rotation_h = 2131231847;
    public static final int common_video_editor_cover_edit_rotation_root_selector = 2131231848;
    public static final int common_video_editor_cover_edit_rotation_v = 2131231849;
    public static final int common_video_floating_button_play_pause_circle_bg = 2131231850;
    public static final int common_video_floating_close_icon = 2131231851;
    public static final int common_video_floating_pause_icon = 2131231852;
    public static final int common_video_floating_play_icon = 2131231853;
    public static final int common_video_floating_play_progress_drawable = 2131231854;
    public static final int common_video_player_black_bg = 2131231855;
    public static final int common_video_player_tv_white_arrow = 2131231856;
    public static final int common_video_recoed_red_dot = 2131231857;
    public static final int common_video_recoed_round = 2131231858;
    public static final int common_video_recoed_start_upload_video = 2131231859;
    public static final int common_video_recoed_tag_round = 2131231860;
    /**
     * The videoplayer menu and reload backgrounds each pair a base with _pro at the next id, for
     * example bottom_mune_bg 2131231861 and bottom_mune_bg_pro 2131231862. The operation icon and
     * seek progress entries pair a base with _trip in the same way.
     */
    public static final int common_videoplayer_bottom_mune_bg = 2131231861;
    public static final int common_videoplayer_bottom_mune_bg_pro = 2131231862;
    public static final int common_videoplayer_center_toast_bg = 2131231863;
    public static final int common_videoplayer_error_reload_btn_bg = 2131231864;
    public static final int common_videoplayer_error_reload_btn_bg_pro = 2131231865;
    public static final int common_videoplayer_operation_icon_bg = 2131231866;
    public static final int common_videoplayer_operation_icon_bg_trip = 2131231867;
    public static final int common_videoplayer_replay_bg = 2131231868;
    public static final int common_videoplayer_seek_progress = 2131231869;
    public static final int common_videoplayer_seek_progress_trip = 2131231870;
    public static final int common_videoplayer_seek_thumb = 2131231871;
    public static final int common_videoplayer_top_mune_container_bg = 2131231872;
    public static final int common_videoplayer_top_mune_container_bg_pro = 2131231873;
    public static final int common_videplayer_playspeed_switch_icon = 2131231874;
    public static final int common_videplayer_tips_text_bg = 2131231875;
    public static final int common_videplayer_tips_triangle_bg = 2131231876;
    public static final int common_wheel_datedialog_bg = 2131231877;
    public static final int common_wheel_datedialog_top_radius_bg = 2131231878;
    public static final int console_entrance_background = 2131231882;
    public static final int console_entrance_icon_v2 = 2131231883;
    public static final int corp_blue = 2131231884;
    public static final int corp_icon_price_white = 2131231885;
    public static final int corp_icon_price_yellow = 2131231886;
    public static final int corp_whites = 2131231887;
    public static final int ct_calendar_holiday_selector = 2131231888;
    /**
     * ctl06_down and ctl06_up are blank finals, so neither can serve as a switch case label. A
     * caller reads the value stored during class initialization rather than a copy fixed at
     * compile time.
     */
    public static final int ctl06_down;
    /**
     * ctl06_up is declared directly after ctl06_down and receives the next id in the static block.
     * This keeps the ascending order of declarations intact.
     */
    public static final int ctl06_up;
    public static final int cttour_chat_arrow = 2131231891;
    public static final int cttour_chat_icon_robotuser = 2131231892;
    public static final int cttour_chat_icon_user = 2131231893;
    public static final int cttour_chat_msg_common_bg = 2131231894;
    public static final int cttour_guwen_msg = 2131231895;
    public static final int custom_info_bubble = 2131231897;
    public static final int debug_bg_circle = 2131231898;
    public static final int des_prg_loading = 2131231901;
    /**
     * design_password_eye (2131231905) and m3_password_eye (2131232586) are unrelated ids despite
     * the shared suffix, as are design_ic_visibility and design_ic_visibility_off at 2131231903
     * and 2131231904.
     */
    public static final int design_fab_background = 2131231902;
    public static final int design_ic_visibility = 2131231903;
    public static final int design_ic_visibility_off = 2131231904;
    public static final int design_password_eye = 2131231905;
    public static final int design_snackbar_background = 2131231906;
    public static final int devtools_pkg_dev_selector = 2131231907;
    public static final int dialog_loading_drawable_modeless = 2131231908;
    public static final int edit_dialog_edit_bg = 2131231910;
    public static final int emoticon_keyboard_at_ic = 2131231911;
    public static final int emoticon_keyboard_delete_ic = 2131231912;
    public static final int emoticon_keyboard_input_emoticon_ic = 2131231913;
    public static final int emoticon_keyboard_input_keyboard_ic = 2131231914;
    public static final int emoticon_keyboard_input_pannel_cursor_drawable = 2131231915;
    public static final int emoticon_keyboard_input_tips_close_ic = 2131231916;
    public static final int emoticon_keyboard_long_press_emoticon_bg = 2131231917;
    public static final int emoticon_keyboard_menu_pic_ic = 2131231918;
    public static final int emoticon_keyboard_pic_delete_ic = 2131231919;
    public static final int emoticon_keyboard_tab_selected_bg = 2131231920;
    /**
     * The selector, selected and unselected filter radio blocks each list the same six colours in
     * the same order: blue, green, none, orange, pink, purple. Each selected id is its selector id
     * plus 6, and each unselected id is its selector id plus 12; blue is 2131231930, 2131231936
     * and 2131231942.
     */
    public static final int filter_radio_btn_selector_blue = 2131231930;
    public static final int filter_radio_btn_selector_green = 2131231931;
    public static final int filter_radio_btn_selector_none = 2131231932;
    public static final int filter_radio_btn_selector_orange = 2131231933;
    public static final int filter_radio_btn_selector_pink = 2131231934;
    public static final int filter_radio_btn_selector_purple = 2131231935;
    public static final int filter_radio_button_selected_blue = 2131231936;
    public static final int filter_radio_button_selected_green = 2131231937;
    public static final int filter_radio_button_selected_none = 2131231938;
    public static final int filter_radio_button_selected_orange = 2131231939;
    public static final int filter_radio_button_selected_pink = 2131231940;
    public static final int filter_radio_button_selected_purple = 2131231941;
    public static final int filter_radio_button_unselected_blue = 2131231942;
    public static final int filter_radio_button_unselected_green = 2131231943;
    public static final int filter_radio_button_unselected_none = 2131231944;
    public static final int filter_radio_button_unselected_orange = 2131231945;
    public static final int filter_radio_button_unselected_pink = 2131231946;
    public static final int filter_radio_button_unselected_purple = 2131231947;
    public static final int gather_green = 2131231948;
    public static final int gathering_card_blue_bg = 2131231949;
    public static final int gathering_card_blue_bg_small = 2131231950;
    public static final int gathering_card_blue_bg_small2 = 2131231951;
    public static final int gathering_card_orange_bg = 2131231952;
    public static final int gathering_marker_blue_bg = 2131231953;
    public static final int google_map_dialog_bg = 2131231954;
    public static final int google_map_tips_border = 2131231955;
    /**
     * googleg_disabled_color_18 (2131231956) and googleg_standard_color_18 (2131231957) are
     * adjacent.
     */
    public static final int googleg_disabled_color_18 = 2131231956;
    public static final int googleg_standard_color_18 = 2131231957;
    public static final int history_card_shadow_bg = 2131231958;
    public static final int history_default_icon = 2131231959;
    public static final int hotel_bg_map_drag_anchor = 2131231979;
    public static final int hotel_detail_bottom_net_hot_counsel = 2131231980;
    public static final int hotel_detail_map_panel_bg_expand = 2131231981;
    public static final int ibu_baseview_dialog_shadow_1 = 2131231982;
    /**
     * Most ibu_marker_ kinds pair a base with _selected at the next id, for example airport at
     * 2131231983 and 2131231984. hotel_blue sorts between hotel and hotel_selected, so
     * hotel_selected is hotel + 2 (2131231991 to 2131231993). metro_station and poi have no
     * _selected entry.
     */
    public static final int ibu_marker_airport = 2131231983;
    public static final int ibu_marker_airport_selected = 2131231984;
    public static final int ibu_marker_business_zone = 2131231985;
    public static final int ibu_marker_business_zone_selected = 2131231986;
    public static final int ibu_marker_current_poi = 2131231987;
    public static final int ibu_marker_current_poi_selected = 2131231988;
    public static final int ibu_marker_food = 2131231989;
    public static final int ibu_marker_food_selected = 2131231990;
    public static final int ibu_marker_hotel = 2131231991;
    public static final int ibu_marker_hotel_blue = 2131231992;
    public static final int ibu_marker_hotel_selected = 2131231993;
    public static final int ibu_marker_metro_station = 2131231994;
    public static final int ibu_marker_poi = 2131231995;
    public static final int ibu_marker_scenic_spot = 2131231996;
    public static final int ibu_marker_scenic_spot_selected = 2131231997;
    public static final int ibu_marker_train_station = 2131231998;
    public static final int ibu_marker_train_station_selected = 2131231999;
    public static final int ic_arrow_back_black_24 = 2131232000;
    public static final int ic_back = 2131232005;
    public static final int ic_cancel = 2131232006;
    public static final int ic_clear_black_24 = 2131232007;
    public static final int ic_clock_black_24dp = 2131232008;
    public static final int ic_cmap_back_icon = 2131232009;
    public static final int ic_cmap_locate_icon = 2131232010;
    public static final int ic_cmap_more_icon = 2131232011;
    public static final int ic_cmap_refresh_icon = 2131232012;
    public static final int ic_dropdown = 2131232013;
    public static final int ic_keyboard_black_24dp = 2131232014;
    public static final int ic_launcher = 2131232015;
    /**
     * ic_m3_chip_check, checked_circle and close (2131232028 to 2131232030) are separate ids from
     * the ic_mtrl_chip_ entries (2131232034 to 2131232036).
     */
    public static final int ic_m3_chip_check = 2131232028;
    public static final int ic_m3_chip_checked_circle = 2131232029;
    public static final int ic_m3_chip_close = 2131232030;
    public static final int ic_map_favorite_tag_red = 2131232031;
    public static final int ic_map_favorite_tag_white = 2131232032;
    public static final int ic_mtrl_checked_circle = 2131232033;
    public static final int ic_mtrl_chip_checked_black = 2131232034;
    public static final int ic_mtrl_chip_checked_circle = 2131232035;
    public static final int ic_mtrl_chip_close_circle = 2131232036;
    /**
     * The three popup close icons are adjacent: close 2131232037, close_inside 2131232038 and
     * close_round 2131232039.
     */
    public static final int ic_popup_dialog_close = 2131232037;
    public static final int ic_popup_dialog_close_inside = 2131232038;
    public static final int ic_popup_dialog_close_round = 2131232039;
    public static final int ic_pulltorefresh_arrow = 2131232040;
    public static final int ic_remove_red_eye = 2131232041;
    public static final int ic_resume = 2131232042;
    public static final int ic_search_black_24 = 2131232043;
    public static final int ic_select_image_close = 2131232044;
    public static final int ic_select_image_refresh = 2131232045;
    public static final int ic_stat_logo = 2131232046;
    /**
     * The twenty ico_share_sdk_ entries fill 2131232059 to 2131232078 with no gap in string order.
     * An index i from 0 to 19 over that sorted list maps to 2131232059 + i.
     */
    public static final int ico_share_sdk_baodi = 2131232059;
    public static final int ico_share_sdk_clipboard = 2131232060;
    public static final int ico_share_sdk_default = 2131232061;
    public static final int ico_share_sdk_email = 2131232062;
    public static final int ico_share_sdk_friends = 2131232063;
    public static final int ico_share_sdk_head_placeholder = 2131232064;
    public static final int ico_share_sdk_im = 2131232065;
    public static final int ico_share_sdk_images = 2131232066;
    public static final int ico_share_sdk_loading_logo = 2131232067;
    public static final int ico_share_sdk_message = 2131232068;
    public static final int ico_share_sdk_more = 2131232069;
    public static final int ico_share_sdk_more_im = 2131232070;
    public static final int ico_share_sdk_pressed = 2131232071;
    public static final int ico_share_sdk_qq = 2131232072;
    public static final int ico_share_sdk_qzone = 2131232073;
    public static final int ico_share_sdk_report = 2131232074;
    public static final int ico_share_sdk_save_photo = 2131232075;
    public static final int ico_share_sdk_sina = 2131232076;
    public static final int ico_share_sdk_tencent = 2131232077;
    public static final int ico_share_sdk_wechat = 2131232078;
    public static final int ico_tag_rest = 2131232079;
    public static final int ico_tag_work = 2131232080;
    public static final int icon_calendar_tips_remind = 2131232083;
    public static final int icon_gcoding = 2131232087;
    public static final int icon_hot = 2131232091;
    public static final int icon_hot_v2 = 2131232092;
    public static final int icon_map_back = 2131232093;
    public static final int icon_share_wb_supergroup = 2131232095;
    /**
     * The sixty im_emoji_ entries fill 2131232098 to 2131232157 with no gap. The i-th name in
     * string order, counting from zero, is 2131232098 + i; im_emoji_why is the 58th such name and
     * sits at 2131232155.
     */
    public static final int im_emoji_afraid = 2131232098;
    public static final int im_emoji_angry_uu = 2131232099;
    public static final int im_emoji_askance = 2131232100;
    public static final int im_emoji_awkward = 2131232101;
    public static final int im_emoji_bald = 2131232102;
    public static final int im_emoji_beg = 2131232103;
    public static final int im_emoji_blink = 2131232104;
    public static final int im_emoji_bye = 2131232105;
    public static final int im_emoji_cat = 2131232106;
    public static final int im_emoji_chukle = 2131232107;
    public static final int im_emoji_clap = 2131232108;
    public static final int im_emoji_confusion = 2131232109;
    public static final int im_emoji_congratulate = 2131232110;
    public static final int im_emoji_cry = 2131232111;
    public static final int im_emoji_demon = 2131232112;
    public static final int im_emoji_dizzy = 2131232113;
    public static final int im_emoji_doge = 2131232114;
    public static final int im_emoji_eyepalm = 2131232115;
    public static final int im_emoji_facepalm = 2131232116;
    public static final int im_emoji_frighten = 2131232117;
    public static final int im_emoji_go_fot_it = 2131232118;
    public static final int im_emoji_grimace = 2131232119;
    public static final int im_emoji_grin = 2131232120;
    public static final int im_emoji_hands_up = 2131232121;
    public static final int im_emoji_happy = 2131232122;
    public static final int im_emoji_husky = 2131232123;
    public static final int im_emoji_joy_tears = 2131232124;
    public static final int im_emoji_joyful = 2131232125;
    public static final int im_emoji_kiss = 2131232126;
    public static final int im_emoji_like = 2131232127;
    public static final int im_emoji_like_uu = 2131232128;
    public static final int im_emoji_love = 2131232129;
    public static final int im_emoji_ok = 2131232130;
    public static final int im_emoji_onlooker = 2131232131;
    public static final int im_emoji_panic = 2131232132;
    public static final int im_emoji_pick_eyebrows = 2131232133;
    public static final int im_emoji_pig = 2131232134;
    public static final int im_emoji_push_glasses = 2131232135;
    public static final int im_emoji_salute = 2131232136;
    public static final int im_emoji_scowl = 2131232137;
    public static final int im_emoji_shit = 2131232138;
    public static final int im_emoji_shy = 2131232139;
    public static final int im_emoji_shy_uu = 2131232140;
    public static final int im_emoji_smart = 2131232141;
    public static final int im_emoji_smile = 2131232142;
    public static final int im_emoji_sneer = 2131232143;
    public static final int im_emoji_sob = 2131232144;
    public static final int im_emoji_speechless = 2131232145;
    public static final int im_emoji_stars_eye = 2131232146;
    public static final int im_emoji_surprise = 2131232147;
    public static final int im_emoji_tension = 2131232148;
    public static final int im_emoji_think = 2131232149;
    public static final int im_emoji_thumbs_down = 2131232150;
    public static final int im_emoji_thumbs_up = 2131232151;
    public static final int im_emoji_tiptop = 2131232152;
    public static final int im_emoji_tongue = 2131232153;
    public static final int im_emoji_trick = 2131232154;
    public static final int im_emoji_why = 2131232155;
    public static final int im_emoji_worry = 2131232156;
    public static final int im_emoji_yawn = 2131232157;
    /**
     * im_new_msg_white_bg_left and _right (2131232158 and 2131232159) are separate from
     * imkit_new_msg_left_white_bg and _right_white_bg (2131232247 and 2131232248).
     */
    public static final int im_new_msg_white_bg_left = 2131232158;
    public static final int im_new_msg_white_bg_right = 2131232159;
    public static final int image_marker_tag_bg = 2131232160;
    /**
     * The imkit_ names form one unbroken run of 119 ids, from 2131232164 to imkit_super_wave_logo
     * at 2131232282. A gap of 2 then separates the run from the dorlevio_ entries.
     */
    public static final int imkit_ai_travel_prod_highlight_bg = 2131232164;
    public static final int imkit_ai_travel_prod_rank_bg = 2131232165;
    public static final int imkit_ai_travel_prod_score_bg = 2131232166;
    public static final int imkit_ai_travel_prod_tag_bg = 2131232167;
    /**
     * imkit_chat_qa_flex_divider_8_8 (2131232169) and uikit_flex_divider_8_8 (2131232923) share a
     * suffix but are separate ids.
     */
    public static final int imkit_chat_qa_flex_divider_4_8 = 2131232168;
    public static final int imkit_chat_qa_flex_divider_8_8 = 2131232169;
    public static final int imkit_cite_preview_dialog_bg = 2131232170;
    public static final int imkit_cite_preview_dialog_title_bg = 2131232171;
    public static final int imkit_dialog_ratev3_bg = 2131232172;
    public static final int imkit_ebk_coupon_bg = 2131232173;
    public static final int imkit_ebk_coupon_credit_bg = 2131232174;
    /**
     * The imkit_emoji_ run is contiguous from 2131232175 to 2131232238, 64 ids. It includes
     * imkit_emoji_indicator_classic and imkit_emoji_setting, so a loop over the id range also
     * visits those two entries.
     */
    public static final int imkit_emoji_666 = 2131232175;
    public static final int imkit_emoji_aixinlian = 2131232176;
    public static final int imkit_emoji_baiyan = 2131232177;
    public static final int imkit_emoji_baozha = 2131232178;
    public static final int imkit_emoji_birthday = 2131232179;
    public static final int imkit_emoji_bixin = 2131232180;
    public static final int imkit_emoji_bucuowo = 2131232181;
    public static final int imkit_emoji_dadianhua = 2131232182;
    public static final int imkit_emoji_dapenti = 2131232183;
    public static final int imkit_emoji_em = 2131232184;
    public static final int imkit_emoji_exin = 2131232185;
    public static final int imkit_emoji_fangdajing = 2131232186;
    public static final int imkit_emoji_fashou = 2131232187;
    public static final int imkit_emoji_fuetou = 2131232188;
    public static final int imkit_emoji_ganben = 2131232189;
    public static final int imkit_emoji_gantanhao = 2131232190;
    public static final int imkit_emoji_gift = 2131232191;
    public static final int imkit_emoji_gongzuo = 2131232192;
    public static final int imkit_emoji_haipa = 2131232193;
    public static final int imkit_emoji_hecha = 2131232194;
    public static final int imkit_emoji_hekele = 2131232195;
    public static final int imkit_emoji_huashu = 2131232196;
    public static final int imkit_emoji_huo = 2131232197;
    public static final int imkit_emoji_indicator_classic = 2131232198;
    public static final int imkit_emoji_jiaban = 2131232199;
    public static final int imkit_emoji_jiandaoshou = 2131232200;
    public static final int imkit_emoji_jianshen = 2131232201;
    public static final int imkit_emoji_jingxi = 2131232202;
    public static final int imkit_emoji_keai = 2131232203;
    public static final int imkit_emoji_kouzhao = 2131232204;
    public static final int imkit_emoji_kun = 2131232205;
    public static final int imkit_emoji_lalianzui = 2131232206;
    public static final int imkit_emoji_leile = 2131232207;
    public static final int imkit_emoji_liekai = 2131232208;
    public static final int imkit_emoji_linggan = 2131232209;
    public static final int imkit_emoji_mojing = 2131232210;
    public static final int imkit_emoji_nanguo = 2131232211;
    public static final int imkit_emoji_outu = 2131232212;
    public static final int imkit_emoji_paishou = 2131232213;
    public static final int imkit_emoji_ruhua = 2131232214;
    public static final int imkit_emoji_setting = 2131232215;
    public static final int imkit_emoji_shengqi = 2131232216;
    public static final int imkit_emoji_shuai = 2131232217;
    public static final int imkit_emoji_shui = 2131232218;
    public static final int imkit_emoji_taiyang = 2131232219;
    public static final int imkit_emoji_tanqi = 2131232220;
    public static final int imkit_emoji_tanshou = 2131232221;
    public static final int imkit_emoji_tianshi = 2131232222;
    public static final int imkit_emoji_touteng = 2131232223;
    public static final int imkit_emoji_tuhuo = 2131232224;
    public static final int imkit_emoji_tuxue = 2131232225;
    public static final int imkit_emoji_wabikong = 2131232226;
    public static final int imkit_emoji_weiqu = 2131232227;
    public static final int imkit_emoji_wenhao = 2131232228;
    public static final int imkit_emoji_woshou = 2131232229;
    public static final int imkit_emoji_xingxing = 2131232230;
    public static final int imkit_emoji_xingxingyan = 2131232231;
    public static final int imkit_emoji_xinsui = 2131232232;
    public static final int imkit_emoji_xu = 2131232233;
    public static final int imkit_emoji_yanjing = 2131232234;
    public static final int imkit_emoji_ye = 2131232235;
    public static final int imkit_emoji_yes_sir = 2131232236;
    public static final int imkit_emoji_yibaifen = 2131232237;
    public static final int imkit_emoji_yun = 2131232238;
    /**
     * The five imkit_file_message_ entries run 7z, ofd, rar, unknown, zip at 2131232239 to
     * 2131232243. The dorlevio_file_message_ entries for excel, pdf and word sit apart, at
     * 2131232371 to 2131232373.
     */
    public static final int imkit_file_message_7z = 2131232239;
    public static final int imkit_file_message_ofd = 2131232240;
    public static final int imkit_file_message_rar = 2131232241;
    public static final int imkit_file_message_unknown = 2131232242;
    public static final int imkit_file_message_zip = 2131232243;
    public static final int imkit_icon_close = 2131232244;
    public static final int imkit_image_default = 2131232245;
    public static final int imkit_new_common_button_solid = 2131232246;
    public static final int imkit_new_msg_left_white_bg = 2131232247;
    public static final int imkit_new_msg_right_white_bg = 2131232248;
    public static final int imkit_rate3_tag_item_bg = 2131232249;
    public static final int imkit_rate_avatar_background = 2131232250;
    /**
     * The rate icon suffixes sort as five, four, one, three, two, so normal_one is 2131232253 and
     * normal_two is 2131232255, not normal_one + 1. The select_ block repeats that order 5 higher
     * and s_default_ 10 higher, so normal_one, select_one and s_default_one are 2131232253,
     * 2131232258 and 2131232263.
     */
    public static final int imkit_rate_icon_normal_five = 2131232251;
    public static final int imkit_rate_icon_normal_four = 2131232252;
    public static final int imkit_rate_icon_normal_one = 2131232253;
    public static final int imkit_rate_icon_normal_three = 2131232254;
    public static final int imkit_rate_icon_normal_two = 2131232255;
    public static final int imkit_rate_icon_select_five = 2131232256;
    public static final int imkit_rate_icon_select_four = 2131232257;
    public static final int imkit_rate_icon_select_one = 2131232258;
    public static final int imkit_rate_icon_select_three = 2131232259;
    public static final int imkit_rate_icon_select_two = 2131232260;
    public static final int imkit_rate_s_default_five = 2131232261;
    public static final int imkit_rate_s_default_four = 2131232262;
    public static final int imkit_rate_s_default_one = 2131232263;
    public static final int imkit_rate_s_default_three = 2131232264;
    public static final int imkit_rate_s_default_two = 2131232265;
    /**
     * The selector_ entries sort between score_one and score_three, so the plain scores do not
     * share one offset from their selectors. score_five is 2131232266 and selector_five is
     * 2131232269 (+3), while score_three is 2131232274 and selector_three is 2131232272 (-2).
     */
    public static final int imkit_rate_score_five = 2131232266;
    public static final int imkit_rate_score_four = 2131232267;
    public static final int imkit_rate_score_one = 2131232268;
    public static final int imkit_rate_score_selector_five = 2131232269;
    public static final int imkit_rate_score_selector_four = 2131232270;
    public static final int imkit_rate_score_selector_one = 2131232271;
    public static final int imkit_rate_score_selector_three = 2131232272;
    public static final int imkit_rate_score_selector_two = 2131232273;
    public static final int imkit_rate_score_three = 2131232274;
    public static final int imkit_rate_score_two = 2131232275;
    public static final int imkit_rate_tag_item_bg = 2131232276;
    public static final int imkit_rate_tag_normal = 2131232277;
    public static final int imkit_rate_tag_selected = 2131232278;
    public static final int imkit_shape_solid_f8f8f8_4 = 2131232279;
    public static final int imkit_shape_stroke_287dfa_04 = 2131232280;
    public static final int imkit_shape_stroke_cccccc_04 = 2131232281;
    public static final int imkit_super_wave_logo = 2131232282;
    /**
     * The dorlevio_ names form one unbroken run of 240 ids, from 2131232284 to
     * dorlevio_voice_anim_self2 at 2131232523. By string order the run would fall among the d
     * names. Because it is placed by id, it sits between imkit_super_wave_logo and iv_video_start,
     * and sorting by name and sorting by id disagree only around this block.
     */
    public static final int dorlevio_add_reply_normal = 2131232284;
    public static final int dorlevio_add_reply_pressed = 2131232285;
    public static final int dorlevio_agent_state_popup_bg = 2131232286;
    public static final int dorlevio_agent_tag_bg = 2131232287;
    public static final int dorlevio_back_arrow = 2131232288;
    public static final int dorlevio_bg_bottombar_notify_point = 2131232289;
    /**
     * The exit wait button entries run base, _disable, _normal, _selector at 2131232290 to
     * 2131232293.
     */
    public static final int dorlevio_bg_btn_exit_wait = 2131232290;
    public static final int dorlevio_bg_btn_exit_wait_disable = 2131232291;
    public static final int dorlevio_bg_btn_exit_wait_normal = 2131232292;
    public static final int dorlevio_bg_btn_exit_wait_selector = 2131232293;
    public static final int dorlevio_bg_btn_rounded_cancel = 2131232294;
    public static final int dorlevio_bg_btn_rounded_disabled = 2131232295;
    public static final int dorlevio_bg_btn_rounded_navigation = 2131232296;
    public static final int dorlevio_bg_btn_rounded_ok = 2131232297;
    public static final int dorlevio_bg_btn_search = 2131232298;
    public static final int dorlevio_bg_btn_search_normal = 2131232299;
    public static final int dorlevio_bg_btn_search_press = 2131232300;
    public static final int dorlevio_bg_calendar_title = 2131232301;
    public static final int dorlevio_bg_confirm_dialog = 2131232302;
    public static final int dorlevio_bg_conv_list_filter = 2131232303;
    public static final int dorlevio_bg_ctl06 = 2131232304;
    public static final int dorlevio_bg_dialog = 2131232305;
    /**
     * dialog_negative (2131232306) is followed by dialog_negative_press (2131232307) and then
     * dialog_positive (2131232308). The positive entry has no press form here.
     */
    public static final int dorlevio_bg_dialog_negative = 2131232306;
    public static final int dorlevio_bg_dialog_negative_press = 2131232307;
    public static final int dorlevio_bg_dialog_positive = 2131232308;
    public static final int dorlevio_bg_filter_btn = 2131232309;
    public static final int dorlevio_bg_filter_btn_enabled = 2131232310;
    public static final int dorlevio_bg_filter_outlined_btn = 2131232311;
    public static final int dorlevio_bg_invite_search_box = 2131232312;
    public static final int dorlevio_bg_popup_options = 2131232313;
    public static final int dorlevio_bg_record_button = 2131232314;
    public static final int dorlevio_bg_record_dialog = 2131232315;
    /**
     * score1 and score2 each have _normal then _selected, so each score2 entry is its score1
     * counterpart plus 2 (2131232316 to 2131232318). dorlevio_selector_bg_score1 and _score2
     * (2131232461 and 2131232462) are separate ids.
     */
    public static final int dorlevio_bg_score1_normal = 2131232316;
    public static final int dorlevio_bg_score1_selected = 2131232317;
    public static final int dorlevio_bg_score2_normal = 2131232318;
    public static final int dorlevio_bg_score2_selected = 2131232319;
    public static final int dorlevio_bg_search_box = 2131232320;
    public static final int dorlevio_bg_search_box_con = 2131232321;
    public static final int dorlevio_bg_search_box_menu = 2131232322;
    public static final int dorlevio_bg_search_box_menu_normal = 2131232323;
    public static final int dorlevio_bg_search_box_menu_press = 2131232324;
    public static final int dorlevio_bg_system_notify_avatar = 2131232325;
    public static final int dorlevio_bg_system_notify_avatar_new = 2131232326;
    public static final int dorlevio_bottom_shadow = 2131232327;
    public static final int dorlevio_chat_bg_bullet_play = 2131232328;
    public static final int dorlevio_chat_bg_bullet_seek = 2131232329;
    public static final int dorlevio_chat_bg_bullet_seek_bg = 2131232330;
    public static final int dorlevio_chat_bg_bullet_seek_dot_new = 2131232331;
    public static final int dorlevio_chat_bg_bullet_seek_over = 2131232332;
    /**
     * The chat bubble backgrounds run left, left_new, right, right_new, so each right entry is its
     * left counterpart plus 2: 2131232333 maps to 2131232335, and 2131232334 maps to 2131232336.
     */
    public static final int dorlevio_chat_bg_left = 2131232333;
    public static final int dorlevio_chat_bg_left_new = 2131232334;
    public static final int dorlevio_chat_bg_right = 2131232335;
    public static final int dorlevio_chat_bg_right_new = 2131232336;
    public static final int dorlevio_chat_box_checked = 2131232337;
    public static final int dorlevio_chat_box_normal = 2131232338;
    public static final int dorlevio_chat_icon_sending_message_rotate = 2131232339;
    public static final int dorlevio_chat_input_relqa_arrow = 2131232340;
    public static final int dorlevio_chat_play_other = 2131232341;
    public static final int dorlevio_chat_play_self = 2131232342;
    public static final int dorlevio_chat_shape_button_52bceb = 2131232343;
    public static final int dorlevio_check_collect_demand = 2131232344;
    public static final int dorlevio_checked = 2131232345;
    public static final int dorlevio_close_invite_search_normal = 2131232346;
    public static final int dorlevio_close_invite_search_pressed = 2131232347;
    public static final int dorlevio_collect_demand = 2131232348;
    public static final int dorlevio_common_btn_bg = 2131232349;
    public static final int dorlevio_common_btn_normal_bg = 2131232350;
    public static final int dorlevio_common_btn_press_bg = 2131232351;
    /**
     * The three default avatars are adjacent in string order: agent 2131232352, customer
     * 2131232353 and robot 2131232354.
     */
    public static final int dorlevio_common_default_agent_avatar = 2131232352;
    public static final int dorlevio_common_default_customer_avatar = 2131232353;
    public static final int dorlevio_common_default_robot_avatar = 2131232354;
    public static final int dorlevio_common_press_bg = 2131232355;
    public static final int dorlevio_common_sym_keyboard_delete = 2131232356;
    public static final int dorlevio_confirm_normal = 2131232357;
    public static final int dorlevio_confirm_pressed = 2131232358;
    public static final int dorlevio_content_video_play = 2131232359;
    public static final int dorlevio_delete_member_icon = 2131232360;
    public static final int dorlevio_dial_icon = 2131232361;
    public static final int dorlevio_edit_text_clear = 2131232362;
    public static final int dorlevio_emoji_download_waitting = 2131232363;
    public static final int dorlevio_emoji_indicator_classic = 2131232364;
    public static final int dorlevio_emoji_indicator_youyou = 2131232365;
    public static final int dorlevio_emoji_pop_bg = 2131232366;
    public static final int dorlevio_fail_emoji = 2131232367;
    public static final int dorlevio_fast_reply_edit = 2131232368;
    public static final int dorlevio_fast_reply_group_individual = 2131232369;
    public static final int dorlevio_fast_reply_group_team = 2131232370;
    public static final int dorlevio_file_message_excel = 2131232371;
    public static final int dorlevio_file_message_pdf = 2131232372;
    public static final int dorlevio_file_message_word = 2131232373;
    public static final int dorlevio_flexbox_divider = 2131232374;
    public static final int dorlevio_group_icon = 2131232375;
    public static final int dorlevio_head_button_shape = 2131232376;
    public static final int dorlevio_head_button_shape_selected = 2131232377;
    /**
     * The back icons run normal, normal_new, press, press_new, so each press form is its normal
     * form plus 2: 2131232378 maps to 2131232380, and 2131232379 maps to 2131232381.
     */
    public static final int dorlevio_ic_back_normal = 2131232378;
    public static final int dorlevio_ic_back_normal_new = 2131232379;
    public static final int dorlevio_ic_back_press = 2131232380;
    public static final int dorlevio_ic_back_press_new = 2131232381;
    /**
     * close, invite, members and more each take a _normal then _press pair. Each pair is 2 ids
     * after the previous one, from close_normal at 2131232382 to more_press at 2131232389.
     */
    public static final int dorlevio_ic_close_normal = 2131232382;
    public static final int dorlevio_ic_close_press = 2131232383;
    public static final int dorlevio_ic_invite_normal = 2131232384;
    public static final int dorlevio_ic_invite_press = 2131232385;
    public static final int dorlevio_ic_members_normal = 2131232386;
    public static final int dorlevio_ic_members_press = 2131232387;
    public static final int dorlevio_ic_more_normal = 2131232388;
    public static final int dorlevio_ic_more_press = 2131232389;
    public static final int dorlevio_ic_pause = 2131232390;
    public static final int dorlevio_ic_play = 2131232391;
    public static final int dorlevio_ic_reply_new = 2131232392;
    public static final int dorlevio_ic_select = 2131232393;
    /**
     * dorlevio_ic_settings (2131232394) has no _normal suffix. Its press form, settings_press, is
     * at 2131232396 = settings + 2, and settings_press_new is at 2131232397 = settings_normal_new
     * + 2.
     */
    public static final int dorlevio_ic_settings = 2131232394;
    public static final int dorlevio_ic_settings_normal_new = 2131232395;
    public static final int dorlevio_ic_settings_press = 2131232396;
    public static final int dorlevio_ic_settings_press_new = 2131232397;
    public static final int dorlevio_icon_arrow_down = 2131232398;
    /**
     * dorlevio_icon_camera_change sorts between the bad and good sets, so good_normal is
     * 2131232403, bad_normal + 4 rather than + 3. Within each set, selected and selected_right
     * follow at +1 and +2.
     */
    public static final int dorlevio_icon_bad_normal = 2131232399;
    public static final int dorlevio_icon_bad_selected = 2131232400;
    public static final int dorlevio_icon_bad_selected_right = 2131232401;
    public static final int dorlevio_icon_camera_change = 2131232402;
    public static final int dorlevio_icon_good_normal = 2131232403;
    public static final int dorlevio_icon_good_selected = 2131232404;
    public static final int dorlevio_icon_good_selected_right = 2131232405;
    /**
     * Each score level bad, general, good, very_bad and very_good has a _selected form at the next
     * id, for example general at 2131232408 and 2131232409. The standalone normal and press pair
     * at 2131232412 and 2131232413 sorts between good and very_bad.
     */
    public static final int dorlevio_icon_score_bad = 2131232406;
    public static final int dorlevio_icon_score_bad_selected = 2131232407;
    public static final int dorlevio_icon_score_general = 2131232408;
    public static final int dorlevio_icon_score_general_selected = 2131232409;
    public static final int dorlevio_icon_score_good = 2131232410;
    public static final int dorlevio_icon_score_good_selected = 2131232411;
    public static final int dorlevio_icon_score_normal = 2131232412;
    public static final int dorlevio_icon_score_press = 2131232413;
    public static final int dorlevio_icon_score_very_bad = 2131232414;
    public static final int dorlevio_icon_score_very_bad_selected = 2131232415;
    public static final int dorlevio_icon_score_very_good = 2131232416;
    public static final int dorlevio_icon_score_very_good_selected = 2131232417;
    public static final int dorlevio_image_default = 2131232418;
    public static final int dorlevio_imkit_emoji_item_selector = 2131232419;
    public static final int dorlevio_indexable_bg_center_overlay = 2131232420;
    public static final int dorlevio_indexable_bg_md_overlay = 2131232421;
    public static final int dorlevio_input_bar_cursor = 2131232422;
    public static final int dorlevio_input_emoji_indicator_normal = 2131232423;
    public static final int dorlevio_input_emoji_indicator_select = 2131232424;
    public static final int dorlevio_invite_filter_normal = 2131232425;
    public static final int dorlevio_invite_filter_pressed = 2131232426;
    public static final int dorlevio_invite_member_icon = 2131232427;
    public static final int dorlevio_loading_anim = 2131232428;
    public static final int dorlevio_loading_icon = 2131232429;
    public static final int dorlevio_map_address = 2131232430;
    public static final int dorlevio_map_pop = 2131232431;
    public static final int dorlevio_msg_left_bg = 2131232432;
    public static final int dorlevio_msg_operation_bg = 2131232433;
    public static final int dorlevio_msg_right_bg = 2131232434;
    public static final int dorlevio_multi_dialog_bg = 2131232435;
    public static final int dorlevio_ocation_search_bg = 2131232436;
    public static final int dorlevio_order_message_icon = 2131232437;
    public static final int dorlevio_order_msg_status_bg = 2131232438;
    public static final int dorlevio_popup_layout_bg = 2131232439;
    public static final int dorlevio_progress_bar_52bce8 = 2131232440;
    public static final int dorlevio_quick_reply_normal = 2131232441;
    public static final int dorlevio_quick_reply_pressed = 2131232442;
    public static final int dorlevio_record_button_normal = 2131232443;
    public static final int dorlevio_record_button_recording = 2131232444;
    public static final int dorlevio_record_progress_circle = 2131232445;
    public static final int dorlevio_red_dot = 2131232446;
    public static final int dorlevio_refresh_loading = 2131232447;
    /**
     * The reply actions delete, modify and move each have a _normal then _pressed pair, two ids
     * apart from one pair to the next, from 2131232448 to 2131232453.
     */
    public static final int dorlevio_reply_delete_normal = 2131232448;
    public static final int dorlevio_reply_delete_pressed = 2131232449;
    public static final int dorlevio_reply_modify_normal = 2131232450;
    public static final int dorlevio_reply_modify_pressed = 2131232451;
    public static final int dorlevio_reply_move_normal = 2131232452;
    public static final int dorlevio_reply_move_pressed = 2131232453;
    public static final int dorlevio_score_avatar_bg = 2131232454;
    public static final int dorlevio_score_header_bg = 2131232455;
    public static final int dorlevio_search_box_focus = 2131232456;
    public static final int dorlevio_search_normal = 2131232457;
    public static final int dorlevio_search_pressed = 2131232458;
    public static final int dorlevio_select_none = 2131232459;
    public static final int dorlevio_select_not_allow = 2131232460;
    public static final int dorlevio_selector_bg_score1 = 2131232461;
    public static final int dorlevio_selector_bg_score2 = 2131232462;
    /**
     * This and the other dorlevio_selector_*_color entries below (iconfont_color, text_color_score,
     * group_member_menu_color) are ids in this drawable table, not color values.
     */
    public static final int dorlevio_selector_cancel_text_color = 2131232463;
    public static final int dorlevio_selector_checkbox = 2131232464;
    public static final int dorlevio_selector_common_btn_bg = 2131232465;
    public static final int dorlevio_selector_group_member_menu_color = 2131232466;
    /**
     * The fifteen dorlevio_selector_ic_ entries fill 2131232467 to 2131232481 without a gap, from
     * ic_back to ic_settings in string order.
     */
    public static final int dorlevio_selector_ic_back = 2131232467;
    public static final int dorlevio_selector_ic_close = 2131232468;
    public static final int dorlevio_selector_ic_close_invite_search = 2131232469;
    public static final int dorlevio_selector_ic_confirm = 2131232470;
    public static final int dorlevio_selector_ic_invite = 2131232471;
    public static final int dorlevio_selector_ic_invite_filter = 2131232472;
    public static final int dorlevio_selector_ic_members = 2131232473;
    public static final int dorlevio_selector_ic_more = 2131232474;
    public static final int dorlevio_selector_ic_reply = 2131232475;
    public static final int dorlevio_selector_ic_reply_add = 2131232476;
    public static final int dorlevio_selector_ic_reply_delete = 2131232477;
    public static final int dorlevio_selector_ic_reply_modify = 2131232478;
    public static final int dorlevio_selector_ic_reply_move = 2131232479;
    public static final int dorlevio_selector_ic_search = 2131232480;
    public static final int dorlevio_selector_ic_settings = 2131232481;
    public static final int dorlevio_selector_icon_score = 2131232482;
    public static final int dorlevio_selector_icon_score_bad = 2131232483;
    public static final int dorlevio_selector_icon_score_good = 2131232484;
    public static final int dorlevio_selector_iconfont_color = 2131232485;
    public static final int dorlevio_selector_negative = 2131232486;
    public static final int dorlevio_selector_positive = 2131232487;
    public static final int dorlevio_selector_text_color_score = 2131232488;
    /**
     * The shape_ entries run 2131232489 to 2131232498. The round_rect variants (plain, agent,
     * border, ctrip, owner) are adjacent at 2131232493 to 2131232497.
     */
    public static final int dorlevio_shape_cancle_send = 2131232489;
    public static final int dorlevio_shape_circle_green = 2131232490;
    public static final int dorlevio_shape_circle_red = 2131232491;
    public static final int dorlevio_shape_red_dot = 2131232492;
    public static final int dorlevio_shape_round_rect = 2131232493;
    public static final int dorlevio_shape_round_rect_agent = 2131232494;
    public static final int dorlevio_shape_round_rect_border = 2131232495;
    public static final int dorlevio_shape_round_rect_ctrip = 2131232496;
    public static final int dorlevio_shape_round_rect_owner = 2131232497;
    public static final int dorlevio_shape_solid_21ae58_5 = 2131232498;
    /**
     * dorlevio_star_all, star_icon and star_icon_fill are adjacent ids, 2131232499 to 2131232501.
     */
    public static final int dorlevio_star_all = 2131232499;
    public static final int dorlevio_star_icon = 2131232500;
    public static final int dorlevio_star_icon_fill = 2131232501;
    public static final int dorlevio_submit_score_btn_bg = 2131232502;
    public static final int dorlevio_success_icon = 2131232503;
    public static final int dorlevio_switch_off = 2131232504;
    public static final int dorlevio_switch_on = 2131232505;
    public static final int dorlevio_switch_selector = 2131232506;
    public static final int dorlevio_system_message_bg = 2131232507;
    public static final int dorlevio_tc_btn_search = 2131232508;
    public static final int dorlevio_toast_shape_round_rect = 2131232509;
    public static final int dorlevio_top_radius_ffffff_4 = 2131232510;
    public static final int dorlevio_transfer_icon = 2131232511;
    public static final int dorlevio_translate_tip_click = 2131232512;
    public static final int dorlevio_translate_tip_know = 2131232513;
    public static final int dorlevio_translate_tip_text = 2131232514;
    public static final int dorlevio_tv_bg_unread_msg_count = 2131232515;
    public static final int dorlevio_uncheck_icon = 2131232516;
    public static final int dorlevio_unread_btn_bg = 2131232517;
    /**
     * The unnumbered name comes first and is followed by 1 and 2: other is 2131232518, other1 is
     * 2131232519 and other2 is 2131232520. The very next id, 2131232521, is
     * dorlevio_voice_anim_self, so other2 + 1 leaves the other set.
     */
    public static final int dorlevio_voice_anim_other = 2131232518;
    public static final int dorlevio_voice_anim_other1 = 2131232519;
    public static final int dorlevio_voice_anim_other2 = 2131232520;
    /**
     * The self set mirrors the other set: self is 2131232521, self1 is 2131232522 and self2 is
     * 2131232523. The id after self2, 2131232524, is iv_video_start, so self2 + 1 leaves the voice
     * entries altogether.
     */
    public static final int dorlevio_voice_anim_self = 2131232521;
    public static final int dorlevio_voice_anim_self1 = 2131232522;
    public static final int dorlevio_voice_anim_self2 = 2131232523;
    public static final int iv_video_start = 2131232524;
    /**
     * keyboard_normal_bg (2131232527), normal_key_bg (2131232718) and common_normal_key_bg
     * (2131231723) are three separate ids. In the same way, keyboard_finish_bg (2131232526)
     * differs from common_keyboard_finish_bg (2131231561).
     */
    public static final int keyboard_delete_bg = 2131232525;
    public static final int keyboard_finish_bg = 2131232526;
    public static final int keyboard_normal_bg = 2131232527;
    public static final int leak_canary_icon_foreground = 2131232528;
    public static final int leak_canary_notification = 2131232529;
    public static final int leak_canary_toast_background = 2131232530;
    /**
     * ll_divider resumes at 2131232548 after leak_canary_toast_background at 2131232530, a step of
     * 18.
     */
    public static final int ll_divider = 2131232548;
    /**
     * The zero-padded suffixes keep string order equal to numeric order, so loading_k is
     * 2131232549 + (k - 1) for k from 1 to 12; loading_12 is 2131232560. The next declared id
     * after it is localization_btn_action at 2131232562.
     */
    public static final int loading_01 = 2131232549;
    public static final int loading_02 = 2131232550;
    public static final int loading_03 = 2131232551;
    public static final int loading_04 = 2131232552;
    public static final int loading_05 = 2131232553;
    public static final int loading_06 = 2131232554;
    public static final int loading_07 = 2131232555;
    public static final int loading_08 = 2131232556;
    public static final int loading_09 = 2131232557;
    public static final int loading_10 = 2131232558;
    public static final int loading_11 = 2131232559;
    public static final int loading_12 = 2131232560;
    public static final int localization_btn_action = 2131232562;
    public static final int localization_btn_cacel = 2131232563;
    public static final int localization_shark = 2131232564;
    public static final int localization_shark_red = 2131232565;
    public static final int location_permission_alert_bg = 2131232566;
    public static final int location_permission_dialog_close = 2131232567;
    public static final int location_permission_go_setting_bg = 2131232568;
    public static final int location_services = 2131232569;
    public static final int location_wifi = 2131232570;
    /**
     * login_app_close_eyes (2131232571) and login_app_open_eyes (2131232577) are six apart because
     * the drop-down, back, clear and login icons sort between them.
     */
    public static final int login_app_close_eyes = 2131232571;
    public static final int login_app_country_code_input_drop_down_icon = 2131232572;
    public static final int login_app_ic_back = 2131232573;
    public static final int login_app_ic_clear = 2131232574;
    public static final int login_app_ic_login_selected = 2131232575;
    public static final int login_app_ic_login_unselected = 2131232576;
    public static final int login_app_open_eyes = 2131232577;
    public static final int login_app_sim_login_icon = 2131232578;
    public static final int login_app_wechat_login_icon = 2131232579;
    public static final int login_slide = 2131232581;
    /**
     * The twelve m3_ entries fill 2131232582 to 2131232593 without a gap.
     */
    public static final int m3_appbar_background = 2131232582;
    public static final int m3_avd_hide_password = 2131232583;
    public static final int m3_avd_show_password = 2131232584;
    public static final int m3_bottom_sheet_drag_handle = 2131232585;
    public static final int m3_password_eye = 2131232586;
    public static final int m3_popupmenu_background_overlay = 2131232587;
    public static final int m3_radiobutton_ripple = 2131232588;
    public static final int m3_selection_control_ripple = 2131232589;
    public static final int m3_tabs_background = 2131232590;
    public static final int m3_tabs_line_indicator = 2131232591;
    public static final int m3_tabs_rounded_line_indicator = 2131232592;
    public static final int m3_tabs_transparent_background = 2131232593;
    public static final int map_card_top_tag_bg = 2131232594;
    public static final int map_card_top_tag_bg_blue = 2131232595;
    public static final int map_card_top_tag_bg_gradient = 2131232596;
    public static final int map_like_tag_with_bound = 2131232597;
    public static final int map_marker_blue_button_bg = 2131232598;
    public static final int map_marker_blue_card_bg = 2131232599;
    public static final int map_marker_commerical_area_selected = 2131232600;
    public static final int map_marker_gray_card_bg = 2131232601;
    /**
     * Several map_marker_icon_ kinds pair a base with _selected at the next id: airport,
     * land_mark, metro_station, nearby_hotel and railway_station. The commerical_area selected
     * form is map_marker_commerical_area_selected (2131232600), separate from
     * map_marker_icon_commerical_area (2131232604). icon_hotel_selected (2131232605) has no plain
     * icon_hotel here.
     */
    public static final int map_marker_icon_airport = 2131232602;
    public static final int map_marker_icon_airport_selected = 2131232603;
    public static final int map_marker_icon_commerical_area = 2131232604;
    public static final int map_marker_icon_hotel_selected = 2131232605;
    public static final int map_marker_icon_land_mark = 2131232606;
    public static final int map_marker_icon_land_mark_selected = 2131232607;
    public static final int map_marker_icon_metro_station = 2131232608;
    public static final int map_marker_icon_metro_station_selected = 2131232609;
    public static final int map_marker_icon_nearby_hotel = 2131232610;
    public static final int map_marker_icon_nearby_hotel_selected = 2131232611;
    public static final int map_marker_icon_railway_station = 2131232612;
    public static final int map_marker_icon_railway_station_selected = 2131232613;
    public static final int map_marker_orange_detail_bg = 2131232614;
    public static final int map_marker_white_card_bg_new = 2131232615;
    public static final int map_marker_white_detail_bg = 2131232616;
    public static final int map_navigation = 2131232617;
    public static final int map_navigation_bg = 2131232618;
    public static final int marker_action_orange_bg = 2131232619;
    public static final int marker_action_white_bg = 2131232620;
    public static final int marker_black_and_blue_card_bg = 2131232621;
    public static final int marker_corner_tag_bg = 2131232622;
    public static final int material_cursor_drawable = 2131232623;
    public static final int material_ic_calendar_black_24dp = 2131232624;
    public static final int material_ic_clear_black_24dp = 2131232625;
    public static final int material_ic_edit_black_24dp = 2131232626;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232627;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232628;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232629;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232630;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232631;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232632;
    /**
     * The mtrl_ names form one run of 37 ids, from 2131232647 to mtrl_tabs_default_indicator at
     * 2131232683. The run follows material_ic_menu_arrow_up_black_24dp (2131232632) after a step
     * of 15.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131232647;
    /**
     * The checkbox entries run button, checked_unchecked, icon, the six icon_ transitions and
     * unchecked_checked, at 2131232648 to 2131232657. The button-level and icon-level transitions
     * are therefore separate ids with unrelated offsets.
     */
    public static final int mtrl_checkbox_button = 2131232648;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131232649;
    public static final int mtrl_checkbox_button_icon = 2131232650;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131232651;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131232652;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131232653;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232654;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131232655;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232656;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131232657;
    public static final int mtrl_dialog_background = 2131232658;
    public static final int mtrl_dropdown_arrow = 2131232659;
    public static final int mtrl_ic_arrow_drop_down = 2131232660;
    public static final int mtrl_ic_arrow_drop_up = 2131232661;
    public static final int mtrl_ic_cancel = 2131232662;
    public static final int mtrl_ic_check_mark = 2131232663;
    public static final int mtrl_ic_checkbox_checked = 2131232664;
    public static final int mtrl_ic_checkbox_unchecked = 2131232665;
    public static final int mtrl_ic_error = 2131232666;
    public static final int mtrl_ic_indeterminate = 2131232667;
    public static final int mtrl_navigation_bar_item_background = 2131232668;
    public static final int mtrl_popupmenu_background = 2131232669;
    public static final int mtrl_popupmenu_background_overlay = 2131232670;
    /**
     * The ten mtrl_switch_thumb_ entries fill 2131232671 to 2131232680 in string order. The state
     * pairs, such as checked_pressed at 2131232673 and pressed_checked at 2131232676, are distinct
     * ids.
     */
    public static final int mtrl_switch_thumb = 2131232671;
    public static final int mtrl_switch_thumb_checked = 2131232672;
    public static final int mtrl_switch_thumb_checked_pressed = 2131232673;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131232674;
    public static final int mtrl_switch_thumb_pressed = 2131232675;
    public static final int mtrl_switch_thumb_pressed_checked = 2131232676;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131232677;
    public static final int mtrl_switch_thumb_unchecked = 2131232678;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131232679;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131232680;
    public static final int mtrl_switch_track = 2131232681;
    public static final int mtrl_switch_track_decoration = 2131232682;
    public static final int mtrl_tabs_default_indicator = 2131232683;
    /**
     * myctrip_dialog_all_corner_btn_shape_ differs from myctrip_dialog_all_corner_btn_shape only
     * by its trailing underscore and has its own id, 2131232694 against 2131232693.
     */
    public static final int myctrip_dialog_all_corner_btn_sel = 2131232692;
    public static final int myctrip_dialog_all_corner_btn_shape = 2131232693;
    public static final int myctrip_dialog_all_corner_btn_shape_ = 2131232694;
    public static final int navigation_empty_icon = 2131232715;
    public static final int normal_key_bg = 2131232718;
    public static final int normal_key_hl_bg = 2131232719;
    /**
     * The notification backgrounds run bg, bg_low, bg_low_normal, bg_low_pressed, bg_normal and
     * bg_normal_pressed at 2131232721 to 2131232726. Low and normal therefore do not share a fixed
     * offset, since low has an extra pressed form.
     */
    public static final int notification_action_background = 2131232720;
    public static final int notification_bg = 2131232721;
    public static final int notification_bg_low = 2131232722;
    public static final int notification_bg_low_normal = 2131232723;
    public static final int notification_bg_low_pressed = 2131232724;
    public static final int notification_bg_normal = 2131232725;
    public static final int notification_bg_normal_pressed = 2131232726;
    public static final int notification_icon_background = 2131232727;
    public static final int notification_template_icon_bg = 2131232728;
    public static final int notification_template_icon_low_bg = 2131232729;
    public static final int notification_tile_bg = 2131232730;
    public static final int notify_in_app_bottom_icon = 2131232731;
    public static final int notify_in_app_icon_alarm = 2131232732;
    public static final int notify_in_app_icon_im = 2131232733;
    public static final int notify_in_app_icon_news = 2131232734;
    public static final int notify_in_app_icon_order = 2131232735;
    public static final int notify_panel_notification_icon_bg = 2131232736;
    public static final int paused_in_debugger_background = 2131232737;
    public static final int paused_in_debugger_dialog_background = 2131232738;
    /**
     * photo_marker_tag_circle (2131232765) is followed by circle2 (2131232766) and circle3
     * (2131232767), so circleN is the base plus N - 1 for N = 2 and 3.
     */
    public static final int photo_marker_tag_circle = 2131232765;
    public static final int photo_marker_tag_circle2 = 2131232766;
    public static final int photo_marker_tag_circle3 = 2131232767;
    public static final int pic_browser_history_none = 2131232768;
    public static final int pic_browser_history_refresh = 2131232769;
    public static final int poi_heat_favor_default_icon = 2131232771;
    public static final int poi_heat_favor_select = 2131232772;
    public static final int poi_heat_icon = 2131232773;
    public static final int poi_heat_icon_selected = 2131232774;
    public static final int poi_heat_selected_v2 = 2131232775;
    public static final int popup_dialog_bottom_opt_btn_bg = 2131232776;
    public static final int popup_dialog_cancel_round_bg = 2131232777;
    public static final int popup_dialog_top_bg = 2131232778;
    public static final int progress_cancel = 2131232780;
    public static final int progress_loading_bg = 2131232783;
    public static final int progressbar = 2131232784;
    public static final int radius_10_white_shape = 2131232785;
    public static final int radius_6_blue_shape = 2131232786;
    public static final int radius_6_orange_shape = 2131232787;
    public static final int redbox_top_border_background = 2131232791;
    public static final int refresh = 2131232792;
    public static final int retry_btn_default = 2131232793;
    public static final int retry_btn_press = 2131232794;
    public static final int retry_btn_selector = 2131232795;
    public static final int right = 2131232796;
    public static final int ripple_effect = 2131232797;
    public static final int search_poi_hotel_detail = 2131232798;
    public static final int search_poi_hotel_detail_s = 2131232799;
    public static final int selector_box_photo_select = 2131232800;
    public static final int shadow_titlebar = 2131232801;
    public static final int shape_white_dialog = 2131232803;
    public static final int share_channel_item_marker_bg = 2131232804;
    public static final int share_cutom_promo_activity_bg_shape = 2131232805;
    public static final int share_cutom_promo_activity_btn_bg_shape = 2131232806;
    public static final int share_list_dialog_bg_shape = 2131232807;
    public static final int share_promo_padding_shape = 2131232808;
    public static final int share_sdk_alert_dialog = 2131232811;
    public static final int share_sdk_close_button_drawable = 2131232812;
    public static final int share_sdk_gridview_item_selector = 2131232813;
    public static final int share_sdk_toast_frame = 2131232814;
    public static final int shark_edit_text_bg = 2131232815;
    public static final int spinner_dropdown_background = 2131232819;
    public static final int st_gallery_background_gradient = 2131232820;
    public static final int sym_keyboard_delete = 2131232821;
    public static final int sym_keyboard_x = 2131232822;
    /**
     * toolbar_item_bg (2131232827) and toolbar_item_bg_new (2131232828) are separate from
     * cmap_toolbar_item_bg (2131231173).
     */
    public static final int toolbar_item_bg = 2131232827;
    public static final int toolbar_item_bg_new = 2131232828;
    public static final int tooltip_frame_dark = 2131232863;
    public static final int tooltip_frame_light = 2131232864;
    /**
     * The uikit_ names form one unbroken run of 129 ids, from 2131232865 to
     * uikit_trip_wihte_circle_background at 2131232993.
     */
    public static final int uikit_arrow_down = 2131232865;
    public static final int uikit_asr_content_bg = 2131232866;
    public static final int uikit_asr_content_trip_bg = 2131232867;
    public static final int uikit_asr_content_trip_bg_none_border = 2131232868;
    public static final int uikit_asr_transfer_button = 2131232869;
    public static final int uikit_back_icon = 2131232870;
    public static final int uikit_back_icon_trip = 2131232871;
    public static final int uikit_call_dialog_background = 2131232872;
    public static final int uikit_call_opt_bg_active = 2131232873;
    public static final int uikit_call_opt_bg_disable = 2131232874;
    public static final int uikit_call_opt_bg_normal = 2131232875;
    public static final int uikit_common_bg_button = 2131232876;
    public static final int uikit_common_bg_button_positive = 2131232877;
    /**
     * uikit_ctrip_ and uikit_trip_ names overlap, but there is no fixed offset between the two
     * families. uikit_ctrip_agent (2131232878) to uikit_trip_agent (2131232946) is 68, while
     * uikit_ctrip_voip_avatar (2131232906) to uikit_trip_voip_avatar (2131232977) is 71, because
     * each family has entries the other lacks.
     */
    public static final int uikit_ctrip_agent = 2131232878;
    public static final int uikit_ctrip_asterisk = 2131232879;
    public static final int uikit_ctrip_edittext_background = 2131232880;
    public static final int uikit_ctrip_float_view_icon = 2131232881;
    public static final int uikit_ctrip_float_view_icon_calling = 2131232882;
    public static final int uikit_ctrip_float_view_icon_poor_network = 2131232883;
    public static final int uikit_ctrip_ic_close = 2131232884;
    public static final int uikit_ctrip_information_icon = 2131232885;
    public static final int uikit_ctrip_mic_disable = 2131232886;
    public static final int uikit_ctrip_mic_on = 2131232887;
    public static final int uikit_ctrip_network_poor_text_bg = 2131232888;
    public static final int uikit_ctrip_order_icon = 2131232889;
    public static final int uikit_ctrip_poor_singal = 2131232890;
    public static final int uikit_ctrip_pound = 2131232891;
    /**
     * uikit_ctrip_rate_ holds three levels, five, one and three, each followed by its _default at
     * the next id: 2131232892 and 2131232893, 2131232894 and 2131232895, and 2131232896 and
     * 2131232897.
     */
    public static final int uikit_ctrip_rate_five = 2131232892;
    public static final int uikit_ctrip_rate_five_default = 2131232893;
    public static final int uikit_ctrip_rate_one = 2131232894;
    public static final int uikit_ctrip_rate_one_default = 2131232895;
    public static final int uikit_ctrip_rate_three = 2131232896;
    public static final int uikit_ctrip_rate_three_default = 2131232897;
    public static final int uikit_ctrip_suggest_tag_active_bg = 2131232898;
    public static final int uikit_ctrip_suggest_tag_bg = 2131232899;
    public static final int uikit_ctrip_suggest_tag_normal_bg = 2131232900;
    public static final int uikit_ctrip_tip_close = 2131232901;
    public static final int uikit_ctrip_transfer_agent = 2131232902;
    public static final int uikit_ctrip_voip_answer = 2131232903;
    public static final int uikit_ctrip_voip_answer_background = 2131232904;
    public static final int uikit_ctrip_voip_answer_small = 2131232905;
    public static final int uikit_ctrip_voip_avatar = 2131232906;
    public static final int uikit_ctrip_voip_clear_input = 2131232907;
    public static final int uikit_ctrip_voip_dailing_background = 2131232908;
    public static final int uikit_ctrip_voip_dialing_menu = 2131232909;
    public static final int uikit_ctrip_voip_feedback_fragment_background = 2131232910;
    public static final int uikit_ctrip_voip_feedback_submit_button_background = 2131232911;
    public static final int uikit_ctrip_voip_float_view_background = 2131232912;
    public static final int uikit_ctrip_voip_hangup_background = 2131232913;
    public static final int uikit_ctrip_voip_hangup_new = 2131232914;
    public static final int uikit_ctrip_voip_hangup_new_small = 2131232915;
    public static final int uikit_ctrip_voip_hide_dialing_page = 2131232916;
    public static final int uikit_ctrip_voip_no_mute = 2131232917;
    public static final int uikit_ctrip_voip_speaker_disable_new = 2131232918;
    public static final int uikit_ctrip_voip_speaker_off_new = 2131232919;
    public static final int uikit_ctrip_voip_speaker_on = 2131232920;
    public static final int uikit_ctrip_warn_icon = 2131232921;
    public static final int uikit_ctrip_wihte_circle_background = 2131232922;
    public static final int uikit_flex_divider_8_8 = 2131232923;
    public static final int uikit_float_permission_dialog_bg = 2131232924;
    public static final int uikit_incomming_call_ctrip = 2131232925;
    public static final int uikit_incomming_call_trip = 2131232926;
    public static final int uikit_incomming_call_unanser_trip = 2131232927;
    public static final int uikit_incomming_call_unanswer_ctrip = 2131232928;
    public static final int uikit_load_failed = 2131232929;
    public static final int uikit_loading_ani = 2131232930;
    public static final int uikit_loading_icon = 2131232931;
    public static final int uikit_page_header_bg = 2131232932;
    public static final int uikit_page_header_trip_bg = 2131232933;
    /**
     * All five uikit_rate_ levels pair a base with _default at the next id, sorted five, four,
     * one, three, two. The default for level one is therefore 2131232939, and uikit_rate_two is
     * 2131232942.
     */
    public static final int uikit_rate_five = 2131232934;
    public static final int uikit_rate_five_default = 2131232935;
    public static final int uikit_rate_four = 2131232936;
    public static final int uikit_rate_four_default = 2131232937;
    public static final int uikit_rate_one = 2131232938;
    public static final int uikit_rate_one_default = 2131232939;
    public static final int uikit_rate_three = 2131232940;
    public static final int uikit_rate_three_default = 2131232941;
    public static final int uikit_rate_two = 2131232942;
    public static final int uikit_rate_two_default = 2131232943;
    public static final int uikit_tip_background = 2131232944;
    public static final int uikit_toast_bg = 2131232945;
    public static final int uikit_trip_agent = 2131232946;
    public static final int uikit_trip_arrow_down = 2131232947;
    public static final int uikit_trip_asr_transfer_button = 2131232948;
    public static final int uikit_trip_asterisk = 2131232949;
    public static final int uikit_trip_call_opt_bg_active = 2131232950;
    public static final int uikit_trip_call_opt_bg_disable = 2131232951;
    public static final int uikit_trip_call_opt_bg_normal = 2131232952;
    public static final int uikit_trip_clear = 2131232953;
    public static final int uikit_trip_clear_disable = 2131232954;
    public static final int uikit_trip_delete = 2131232955;
    public static final int uikit_trip_edittext_background = 2131232956;
    public static final int uikit_trip_float_view_icon = 2131232957;
    public static final int uikit_trip_float_view_icon_calling = 2131232958;
    public static final int uikit_trip_float_view_icon_calling_poor_network = 2131232959;
    public static final int uikit_trip_ic_close = 2131232960;
    public static final int uikit_trip_load_failed = 2131232961;
    public static final int uikit_trip_mic_on = 2131232962;
    public static final int uikit_trip_mic_on_disable = 2131232963;
    public static final int uikit_trip_network_poor_text_bg = 2131232964;
    public static final int uikit_trip_order_icon = 2131232965;
    public static final int uikit_trip_poor_singal = 2131232966;
    public static final int uikit_trip_pound = 2131232967;
    public static final int uikit_trip_suggest_tag_active_bg = 2131232968;
    public static final int uikit_trip_suggest_tag_bg = 2131232969;
    public static final int uikit_trip_suggest_tag_normal_bg = 2131232970;
    public static final int uikit_trip_tip_background = 2131232971;
    public static final int uikit_trip_tip_close = 2131232972;
    public static final int uikit_trip_transfer_agent = 2131232973;
    public static final int uikit_trip_voip_answer = 2131232974;
    public static final int uikit_trip_voip_answer_background = 2131232975;
    public static final int uikit_trip_voip_answer_small = 2131232976;
    public static final int uikit_trip_voip_avatar = 2131232977;
    public static final int uikit_trip_voip_clear_input = 2131232978;
    public static final int uikit_trip_voip_dailing_background = 2131232979;
    public static final int uikit_trip_voip_dialing_menu = 2131232980;
    public static final int uikit_trip_voip_feedback_fragment_background = 2131232981;
    public static final int uikit_trip_voip_feedback_submit_button_background = 2131232982;
    public static final int uikit_trip_voip_float_view_background = 2131232983;
    public static final int uikit_trip_voip_hangup_background = 2131232984;
    public static final int uikit_trip_voip_hangup_new = 2131232985;
    public static final int uikit_trip_voip_hangup_new_samll = 2131232986;
    public static final int uikit_trip_voip_hide_dialing_page = 2131232987;
    public static final int uikit_trip_voip_no_mute = 2131232988;
    public static final int uikit_trip_voip_speaker_disable_new = 2131232989;
    public static final int uikit_trip_voip_speaker_off_new = 2131232990;
    public static final int uikit_trip_voip_speaker_on = 2131232991;
    public static final int uikit_trip_warn_icon_new = 2131232992;
    public static final int uikit_trip_wihte_circle_background = 2131232993;
    /**
     * The four upload dialog icons are adjacent in string order: close, failure, loading and
     * successful, at 2131232994 to 2131232997.
     */
    public static final int upload_dialog_icon_close = 2131232994;
    public static final int upload_dialog_icon_failure = 2131232995;
    public static final int upload_dialog_icon_loading = 2131232996;
    public static final int upload_dialog_icon_successful = 2131232997;
    /**
     * The vbk_ ids are widely spaced: 2131233014, 2131233015, 2131233022 and 2131233037. No offset
     * from one vbk_ entry reaches another beyond the first adjacent pair.
     */
    public static final int vbk_common_progress_icon = 2131233014;
    public static final int vbk_common_progress_loading = 2131233015;
    public static final int vbk_loading_bg = 2131233022;
    public static final int vbk_push_launcher = 2131233037;
    public static final int weibosdk_common_shadow_top = 2131233052;
    public static final int weibosdk_empty_failed = 2131233053;
    /**
     * wrong holds the largest id here, 2131233054. The span from 2131230763 covers 2292 values,
     * but the gaps between runs mean an id cannot serve as a dense index into the declared names.
     */
    public static final int wrong = 2131233054;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // 2131231889 is one above ct_calendar_holiday_selector (2131231888), and ctl06_up takes
        // 2131231890. Together they keep the ids ascending up to cttour_chat_arrow at 2131231891.
        ctl06_down = 2131231889;
        // Each blank static final must be assigned exactly once before the static initializer
        // finishes, or compilation fails. Moving either assignment out of this block, or adding a
        // second one, is not allowed.
        ctl06_up = 2131231890;
    }
}
