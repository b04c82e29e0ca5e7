/*
 * Holds a fixed table of named int identifiers for drawable resources. Names are grouped by prefix
 * (abc_, design_, chip and tab names, notification, tooltip and uikit_) and listed alphabetically,
 * and the values rise strictly from 2131230763 to 2131232993, so no two names share a value. The
 * class has no methods and no mutable state, and its only constructor is private, so callers never
 * create an instance and only read the static fields directly.
 */
package ctrip.voip.uikit;

/**
 * The class is final and its constructor is private, so it can neither be subclassed nor
 * instantiated. Every field is a constant variable with a literal initializer, so Java copies its
 * value into each class that references it when that class is compiled. A changed number here
 * therefore reaches a caller only after the caller is recompiled. Reading one of these fields also
 * does not trigger this class's static initialization.
 */
public final class R$drawable {
    /**
     * The abc_ values rise with the names but are not always consecutive. abc_btn_check_material
     * is 2131230766, while the next entry, abc_btn_check_to_on_mtrl_000, is 2131230768. One
     * identifier cannot be derived from another by adding its distance in the list.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230763;
    public static final int abc_action_bar_item_background_material = 2131230764;
    public static final int abc_btn_borderless_material = 2131230765;
    public static final int abc_btn_check_material = 2131230766;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230768;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230769;
    public static final int abc_btn_colored_material = 2131230770;
    public static final int abc_btn_default_mtrl_shape = 2131230771;
    public static final int abc_btn_radio_material = 2131230772;
    /**
     * Another skipped value: abc_btn_radio_material is 2131230772 and this entry is 2131230774, so
     * nothing in this table is 2131230773.
     */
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
    public static final int abc_ic_star_black_16dp = 2131230796;
    public static final int abc_ic_star_black_36dp = 2131230797;
    public static final int abc_ic_star_black_48dp = 2131230798;
    public static final int abc_ic_star_half_black_16dp = 2131230799;
    public static final int abc_ic_star_half_black_36dp = 2131230800;
    public static final int abc_ic_star_half_black_48dp = 2131230801;
    public static final int abc_ic_voice_search_api_material = 2131230802;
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
    public static final int abc_vector_test = 2131230848;
    /**
     * After abc_vector_test at 2131230848, the value jumps by 20 to 2131230868. The two avd_
     * entries that follow are consecutive with each other.
     */
    public static final int avd_hide_password = 2131230868;
    public static final int avd_show_password = 2131230869;
    /**
     * The five design_ entries run without a gap from 2131231902 to 2131231906, but they start
     * 1033 above avd_show_password at 2131230869.
     */
    public static final int design_fab_background = 2131231902;
    public static final int design_ic_visibility = 2131231903;
    public static final int design_ic_visibility_off = 2131231904;
    public static final int design_password_eye = 2131231905;
    public static final int design_snackbar_background = 2131231906;
    /**
     * The three chip entries are consecutive, from 2131232034 to 2131232036, and start 128 above
     * design_snackbar_background.
     */
    public static final int ic_mtrl_chip_checked_black = 2131232034;
    public static final int ic_mtrl_chip_checked_circle = 2131232035;
    public static final int ic_mtrl_chip_close_circle = 2131232036;
    /**
     * These two entries stand alone. mtrl_tabs_default_indicator at 2131232683 is 32 below
     * navigation_empty_icon at 2131232715, which in turn is 5 below the first notification entry.
     */
    public static final int mtrl_tabs_default_indicator = 2131232683;
    public static final int navigation_empty_icon = 2131232715;
    /**
     * The eleven entries from notification_action_background to notification_tile_bg are
     * consecutive, from 2131232720 to 2131232730. notify_panel_notification_icon_bg then follows
     * after a gap of 6, at 2131232736.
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
    public static final int notify_panel_notification_icon_bg = 2131232736;
    /**
     * The two tooltip entries, 2131232863 and 2131232864, lead straight into the uikit_ block with
     * no gap between them.
     */
    public static final int tooltip_frame_dark = 2131232863;
    public static final int tooltip_frame_light = 2131232864;
    /**
     * All 129 uikit_ names occupy one unbroken run from 2131232865 to 2131232993. Within this
     * block only, a value minus 2131232865 equals the entry's position in the list. For example,
     * uikit_back_icon is fifth after uikit_arrow_down and equals 2131232865 + 5 = 2131232870.
     * Names that merely contain trip later on, such as uikit_asr_content_trip_bg, are sorted here
     * among the plain uikit_ names, not in the uikit_trip_ run.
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
     * Many uikit_ctrip_ names have a uikit_trip_ counterpart with the same suffix, but not all of
     * them do. uikit_ctrip_information_icon has no uikit_trip_ match. In the other direction,
     * uikit_trip_clear, uikit_trip_delete and uikit_trip_load_failed have no uikit_ctrip_ match.
     * Some pairs also differ in suffix, for example uikit_ctrip_warn_icon and
     * uikit_trip_warn_icon_new, so swapping the prefix can yield a name that does not exist here.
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
     * Under the uikit_ctrip_rate_ prefix, only the levels one, three and five exist, each with a
     * plain and a _default form. The two and four levels appear only in the uikit_rate_ set
     * further down.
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
    /**
     * For incoming-call entries, the _ctrip or _trip variant is marked by a suffix rather than a
     * prefix, so these four sit together in the plain uikit_ range.
     */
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
     * The uikit_rate_ set covers levels one through five, each with a plain and a _default entry.
     * Because the list is alphabetical, the levels appear as five, four, one, three, two, and the
     * values follow the listing rather than the level. For example, uikit_rate_one (2131232938) is
     * higher than uikit_rate_five (2131232934).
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
    /**
     * The 48 uikit_trip_ names close the table and run consecutively from 2131232946 to
     * 2131232993, the highest value in the class.
     */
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
     * The empty private constructor is the only one declared, so no instance of this class can be
     * created from outside it.
     */
    private R$drawable() {
    }
}
