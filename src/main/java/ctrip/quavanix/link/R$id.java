/*
 * Holds 416 public static final int constants that map view-element names to fixed integer
 * identifiers, with no methods, no mutable state and no required call order. The values form one
 * unbroken run from 2131296661 to 2131297076 with no duplicates, so each name resolves to its own
 * identifier. Sorting the names by character code yields the values in ascending order, since
 * digits and uppercase letters sort before the underscore and the underscore before lowercase
 * letters. The first few declarations, though, sit apart from their neighbours in value. Each
 * field is a constant initialised from a literal, so Java copies its value into every class that
 * reads it at compile time, and a changed value reaches those readers only when they are compiled
 * again.
 */
package ctrip.quavanix.link;

// Integer resource identifiers for view elements used by the camera, chat, console and
// common interface screens.
public final class R$id {
    /**
     * Declared first but numbered in the middle of the sequence: 2131296693 lies between cancle
     * (2131296692) and card_desc (2131296694). Moving this line changes nothing, because the
     * literal alone decides the value. Changing the literal to a number already used below would
     * give two names the same identifier.
     */
    public static final int captCha = 2131296693;
    /**
     * Fifteen consecutive values, 2131296707 through 2131296721, run from center to
     * cetPasswordEdit. They close the gap between celldivider1 (2131296706) and chain (2131296722)
     * further down, so the sequence has no holes.
     */
    public static final int center = 2131296707;
    public static final int centerBottom = 2131296708;
    /**
     * The Crop variant sorts after its shorter prefix, so centerBottom takes 2131296708 and
     * centerBottomCrop takes 2131296709, one higher.
     */
    public static final int centerBottomCrop = 2131296709;
    public static final int centerCrop = 2131296710;
    public static final int centerInside = 2131296711;
    public static final int centerTop = 2131296712;
    public static final int centerTopCrop = 2131296713;
    /**
     * The underscore sorts after every uppercase letter, so center_horizontal (2131296714) follows
     * centerTopCrop (2131296713) rather than center.
     */
    public static final int center_horizontal = 2131296714;
    public static final int center_vertical = 2131296715;
    /**
     * The cet names keep counting from the center names without a break: cetAccountEdit is
     * 2131296716, one past center_vertical at 2131296715.
     */
    public static final int cetAccountEdit = 2131296716;
    public static final int cetBindAccount = 2131296717;
    public static final int cetBindMobile = 2131296718;
    public static final int cetBindPassword = 2131296719;
    public static final int cetBindVerificationCode = 2131296720;
    public static final int cetPasswordEdit = 2131296721;
    /**
     * Sits by value between city_heat_title_tv (2131296809) and clear_button (2131296811), keeping
     * that stretch of the sequence contiguous.
     */
    public static final int clamp = 2131296810;
    /**
     * Numbered 2131296857, between comments_tv (2131296856) and
     * common_activity_h5container_root_view (2131296858). The three m's sort before the o of
     * common, so the ordering rule holds for it as written.
     */
    public static final int commmo_video_player = 2131296857;
    /**
     * Lowest value in the class. The camera names occupy 25 consecutive values, from
     * camera_filter_flash at 2131296661 to camera_sv at 2131296685.
     */
    public static final int camera_filter_flash = 2131296661;
    public static final int camera_filter_flash_btn = 2131296662;
    public static final int camera_filter_focus_view = 2131296663;
    public static final int camera_filter_footer = 2131296664;
    public static final int camera_filter_header = 2131296665;
    public static final int camera_filter_icons = 2131296666;
    public static final int camera_filter_image = 2131296667;
    public static final int camera_filter_name = 2131296668;
    public static final int camera_filter_ratio = 2131296669;
    public static final int camera_filter_ratio_btn = 2131296670;
    public static final int camera_filter_select = 2131296671;
    public static final int camera_filter_show = 2131296672;
    public static final int camera_filter_show_icon = 2131296673;
    public static final int camera_filter_show_text = 2131296674;
    public static final int camera_filter_strength = 2131296675;
    public static final int camera_filter_strength_sb = 2131296676;
    public static final int camera_filter_strength_text = 2131296677;
    public static final int camera_filter_toast_name = 2131296678;
    /**
     * camera_gl_sv (2131296679) follows the whole camera_filter_ group, because g sorts after f.
     */
    public static final int camera_gl_sv = 2131296679;
    public static final int camera_mask_iv = 2131296680;
    public static final int camera_preview_layout = 2131296681;
    public static final int camera_select_pic_btn = 2131296682;
    public static final int camera_select_pic_text = 2131296683;
    /**
     * u sorts before v, so camera_surfaceview takes 2131296684 and camera_sv the next value,
     * 2131296685.
     */
    public static final int camera_surfaceview = 2131296684;
    public static final int camera_sv = 2131296685;
    /**
     * Seven values, 2131296686 to 2131296692. cancelButton comes before cancel_action because
     * uppercase B sorts before the underscore.
     */
    public static final int cancel = 2131296686;
    public static final int cancelButton = 2131296687;
    public static final int cancel_action = 2131296688;
    public static final int cancel_btn = 2131296689;
    public static final int cancel_button = 2131296690;
    public static final int cancel_tx = 2131296691;
    /**
     * cancle follows cancel_tx because e sorts before l at the fifth character. The next value,
     * 2131296693, belongs to captCha at the top of the class.
     */
    public static final int cancle = 2131296692;

    /**
     * Thirteen consecutive values, from card_desc at 2131296694 up to celldivider1 at 2131296706.
     * The next number, 2131296707, continues at center near the top.
     */
    public static final int card_desc = 2131296694;
    public static final int card_img = 2131296695;
    public static final int card_ll = 2131296696;
    public static final int card_video_play = 2131296697;
    public static final int catalyst_redbox_title = 2131296698;
    /**
     * categoryContainer (2131296699) comes before category_indicator_btn (2131296700) because
     * uppercase C sorts before the underscore.
     */
    public static final int categoryContainer = 2131296699;
    public static final int category_indicator_btn = 2131296700;
    public static final int cb_megvii_liveness_user_agreement = 2131296701;
    public static final int cb_megvii_liveness_user_credit = 2131296702;
    public static final int cb_original = 2131296703;
    /**
     * cb_photo_RL takes the lower value, 2131296704 against 2131296705 for cb_photo_lpsi, because
     * uppercase R sorts before lowercase l.
     */
    public static final int cb_photo_RL = 2131296704;
    public static final int cb_photo_lpsi = 2131296705;
    public static final int celldivider1 = 2131296706;

    /**
     * Resumes right after cetPasswordEdit (2131296721). A run of 88 values starts here and ends
     * with city_heat_title_tv at 2131296809.
     */
    public static final int chain = 2131296722;
    public static final int chains = 2131296723;
    /**
     * changeBtn, changeEnv and change_checkbox follow one another as 2131296724, 2131296725 and
     * 2131296726, uppercase before underscore again.
     */
    public static final int changeBtn = 2131296724;
    public static final int changeEnv = 2131296725;
    public static final int change_checkbox = 2131296726;
    public static final int change_des_container = 2131296727;
    public static final int change_des_container_temp = 2131296728;
    public static final int change_password = 2131296729;
    /**
     * chart (2131296730) comes before every chat_ name because r sorts before t in the fourth
     * character.
     */
    public static final int chart = 2131296730;
    /**
     * The chat_ names span 51 consecutive values, from chat_bottom_cite_view at 2131296731 to
     * chat_title at 2131296781.
     */
    public static final int chat_bottom_cite_view = 2131296731;
    public static final int chat_bullet_msg_content = 2131296732;
    public static final int chat_bullet_msg_time = 2131296733;
    public static final int chat_contact_timestamp = 2131296734;
    /**
     * chat_contact_timestamp, chat_container_latest and chat_content take 2131296734, 2131296735
     * and 2131296736. They differ first at the fifth or sixth letter after chat_.
     */
    public static final int chat_container_latest = 2131296735;
    public static final int chat_content = 2131296736;
    public static final int chat_content_layout = 2131296737;
    public static final int chat_delete = 2131296738;
    public static final int chat_emoji_category_indicator = 2131296739;
    public static final int chat_emoji_img = 2131296740;
    public static final int chat_emoji_indicator = 2131296741;
    public static final int chat_emoji_layout = 2131296742;
    public static final int chat_emoji_pan = 2131296743;
    public static final int chat_emoji_preload = 2131296744;
    public static final int chat_group_bottom_rl = 2131296745;
    public static final int chat_group_send_rl = 2131296746;
    public static final int chat_image = 2131296747;
    public static final int chat_input = 2131296748;
    public static final int chat_input_rl = 2131296749;
    public static final int chat_latest_listview = 2131296750;
    public static final int chat_latest_title_text = 2131296751;
    public static final int chat_layout = 2131296752;
    public static final int chat_location_address = 2131296753;
    public static final int chat_location_image = 2131296754;
    public static final int chat_location_over_image = 2131296755;
    public static final int chat_message_image = 2131296756;
    public static final int chat_message_miximage = 2131296757;
    public static final int chat_message_revoke = 2131296758;
    public static final int chat_message_status = 2131296759;
    public static final int chat_message_status_progress = 2131296760;
    public static final int chat_message_video = 2131296761;
    public static final int chat_message_voice_self = 2131296762;
    /**
     * chat_mix_msg_ names follow chat_message_ names because i sorts after e, and
     * chat_msg_cite_view (2131296766) comes after both.
     */
    public static final int chat_mix_msg_desc = 2131296763;
    public static final int chat_mix_msg_price = 2131296764;
    public static final int chat_mix_msg_title = 2131296765;
    public static final int chat_msg_cite_view = 2131296766;
    public static final int chat_msg_time = 2131296767;
    public static final int chat_no_data_container = 2131296768;
    public static final int chat_no_data_image = 2131296769;
    public static final int chat_no_data_text = 2131296770;
    public static final int chat_notify_layout = 2131296771;
    public static final int chat_progressBar = 2131296772;
    public static final int chat_read = 2131296773;
    /**
     * The four divider constants run 2131296774 to 2131296777, so divider number k equals
     * 2131296774 plus k; for example, divider2 is 2131296776. Each divider keeps its own
     * identifier.
     */
    public static final int chat_setting_divider0 = 2131296774;
    public static final int chat_setting_divider1 = 2131296775;
    public static final int chat_setting_divider2 = 2131296776;
    public static final int chat_setting_divider3 = 2131296777;
    public static final int chat_swipe = 2131296778;
    public static final int chat_text = 2131296779;
    public static final int chat_tip = 2131296780;
    public static final int chat_title = 2131296781;
    /**
     * The check names run 2131296782 to 2131296789; checkbox (2131296788) precedes checked
     * (2131296789) because b sorts before e.
     */
    public static final int check = 2131296782;
    public static final int check_btn = 2131296783;
    public static final int check_debug = 2131296784;
    public static final int check_log = 2131296785;
    public static final int check_login = 2131296786;
    public static final int check_ubt = 2131296787;
    public static final int checkbox = 2131296788;
    public static final int checked = 2131296789;
    public static final int chronometer = 2131296790;
    /**
     * circle_center (2131296791) precedes circleprogress_close_btn (2131296792) because the
     * underscore sorts before lowercase p.
     */
    public static final int circle_center = 2131296791;
    public static final int circleprogress_close_btn = 2131296792;
    public static final int circleprogress_title_tv = 2131296793;
    public static final int circleprogress_view = 2131296794;
    public static final int circular_bubble = 2131296795;
    /**
     * The cite_ names take twelve consecutive values, 2131296796 to 2131296807. cite_video_play is
     * followed by city_heat_ because e sorts before y.
     */
    public static final int cite_bottom_layout = 2131296796;
    public static final int cite_close_icon = 2131296797;
    public static final int cite_divider = 2131296798;
    public static final int cite_divider_view = 2131296799;
    public static final int cite_image_layout = 2131296800;
    public static final int cite_image_view = 2131296801;
    public static final int cite_list = 2131296802;
    public static final int cite_msg_layout = 2131296803;
    public static final int cite_nickname_view = 2131296804;
    public static final int cite_text_layout = 2131296805;
    public static final int cite_text_view = 2131296806;
    public static final int cite_video_play = 2131296807;
    /**
     * Ends the run that began at chain. Value 2131296810 goes to clamp, declared near the top, and
     * 2131296811 picks up again at clear_button.
     */
    public static final int city_heat_subtitle_tv = 2131296808;
    public static final int city_heat_title_tv = 2131296809;
    /**
     * Starts a run of 46 values, ending with comments_tv at 2131296856.
     */
    public static final int clear_button = 2131296811;
    public static final int clear_cache = 2131296812;
    public static final int clear_name = 2131296813;
    public static final int clear_text = 2131296814;
    /**
     * click (2131296815), clickToLoad (2131296816) and click_to_loadmore (2131296817) follow the
     * shorter-prefix-first, uppercase-before-underscore ordering.
     */
    public static final int click = 2131296815;
    public static final int clickToLoad = 2131296816;
    public static final int click_to_loadmore = 2131296817;
    /**
     * The clip_ names fill 25 consecutive values, 2131296818 through 2131296842, including
     * clip_horizontal and clip_vertical, which sit among them by letter order.
     */
    public static final int clip_add_btn = 2131296818;
    public static final int clip_bottom_action_delete_btn = 2131296819;
    public static final int clip_bottom_action_layout = 2131296820;
    public static final int clip_bottom_action_sort_btn = 2131296821;
    public static final int clip_bottom_confirm_view = 2131296822;
    public static final int clip_duration_iv = 2131296823;
    public static final int clip_frame_list_container = 2131296824;
    public static final int clip_frame_scrollview = 2131296825;
    /**
     * clip_horizontal (2131296826) lands between clip_frame_scrollview (2131296825) and
     * clip_player_play_pause_btn (2131296827) because h falls between f and p.
     */
    public static final int clip_horizontal = 2131296826;
    public static final int clip_player_play_pause_btn = 2131296827;
    public static final int clip_player_play_pause_iv = 2131296828;
    public static final int clip_range_layout = 2131296829;
    public static final int clip_range_slider_view = 2131296830;
    public static final int clip_sort_frame_list_rv = 2131296831;
    public static final int clip_sort_item_iv = 2131296832;
    public static final int clip_sort_item_iv_mask = 2131296833;
    public static final int clip_sort_view = 2131296834;
    public static final int clip_thumb_content_fl = 2131296835;
    public static final int clip_thumb_left_iv = 2131296836;
    public static final int clip_thumb_right_iv = 2131296837;
    public static final int clip_tips_content_tv = 2131296838;
    public static final int clip_title_curr_time_tv = 2131296839;
    public static final int clip_title_layout = 2131296840;
    public static final int clip_title_total_time_tv = 2131296841;
    public static final int clip_vertical = 2131296842;
    /**
     * clockwise (2131296843) comes before close (2131296844) because c sorts before s in the
     * fourth character.
     */
    public static final int clockwise = 2131296843;
    public static final int close = 2131296844;
    public static final int close_icon = 2131296845;
    public static final int close_img = 2131296846;
        /**
         * clovPhoneCode is 2131296847, directly after close_img (2131296846), because s sorts
         * before v.
         */
        public static final int clovPhoneCode = 2131296847;
    /**
     * collapseActionView (2131296848) precedes collapsed (2131296849) because uppercase A sorts
     * before lowercase d.
     */
    public static final int collapseActionView = 2131296848;
    public static final int collapsed = 2131296849;
    public static final int color_radio_group = 2131296850;
    public static final int column = 2131296851;
    public static final int column_line = 2131296852;
    public static final int column_reverse = 2131296853;
    /**
     * comfirm (2131296854) sorts after column_reverse (2131296853), as m follows l in the third
     * character, and before comment_card, as f precedes m.
     */
    public static final int comfirm = 2131296854;
    /**
     * comment_card (2131296855) precedes comments_tv (2131296856) because the underscore sorts
     * before lowercase s.
     */
    public static final int comment_card = 2131296855;
    public static final int comments_tv = 2131296856;
    /**
     * Opens the final unbroken run of 219 values, from 2131296858 up to ctrip_title_item_text_2 at
     * 2131297076, with no constant declared elsewhere falling inside it.
     */
    public static final int common_activity_h5container_root_view = 2131296858;
    public static final int common_boot_permission_content_tv = 2131296859;
    public static final int common_boot_permission_dlg_title = 2131296860;
    public static final int common_boot_permission_negative_btn = 2131296861;
    public static final int common_boot_permission_positive_btn = 2131296862;
    public static final int common_ctrip_permission_tip_body = 2131296863;
    public static final int common_ctrip_permission_tip_dialog_root = 2131296864;
    public static final int common_ctrip_permission_tip_icon = 2131296865;
    public static final int common_ctrip_permission_tip_title = 2131296866;
    public static final int common_ctrip_titleviewv2_content = 2131296867;
    public static final int common_ctrip_titleviewv2_root = 2131296868;
    public static final int common_ctrip_titleviewv2_transparent_padding_view = 2131296869;
    /**
     * The galleryv2 names carry the digit 2 inside them, but only their position by character code
     * decides their values, 2131296870 and 2131296871.
     */
    public static final int common_galleryv2_btn_back = 2131296870;
    public static final int common_galleryv2_titlebar_container = 2131296871;
    public static final int common_keyboard_horizontalscrollview = 2131296872;
    public static final int common_keyboard_rootview = 2131296873;
    /**
     * The five keyboard text constants are consecutive, so text_k equals 2131296874 plus k;
     * text_3, for example, is 2131296877.
     */
    public static final int common_keyboard_text_0 = 2131296874;
    public static final int common_keyboard_text_1 = 2131296875;
    public static final int common_keyboard_text_2 = 2131296876;
    public static final int common_keyboard_text_3 = 2131296877;
    public static final int common_keyboard_text_4 = 2131296878;
    public static final int common_media_tools_live_photo_overlay_root = 2131296879;
    public static final int common_media_tools_live_photo_tag = 2131296880;
    public static final int common_media_tools_live_photo_tips = 2131296881;
    public static final int common_media_tools_live_photo_tips_tv = 2131296882;
    public static final int common_media_tools_play_container = 2131296883;
    public static final int common_media_tools_play_iv = 2131296884;
    public static final int common_media_tools_preview_bottom = 2131296885;
    public static final int common_media_tools_preview_live_photo = 2131296886;
    public static final int common_media_tools_preview_video = 2131296887;
    public static final int common_media_tools_preview_video_btn = 2131296888;
    public static final int common_media_tools_video_curr_time_tv = 2131296889;
    public static final int common_media_tools_video_seekBar = 2131296890;
    public static final int common_media_tools_video_total_time_tv = 2131296891;
    public static final int common_report_back_btn = 2131296892;
    public static final int common_report_item_name_tv = 2131296893;
    public static final int common_report_rv = 2131296894;
    public static final int common_report_title_tv = 2131296895;
    /**
     * textview1 and textview2 differ only in their final digit and take 2131296896 and 2131296897.
     */
    public static final int common_right_navbar_textview1 = 2131296896;
    public static final int common_right_navbar_textview2 = 2131296897;
    public static final int common_tab_group_button = 2131296898;
    public static final int common_tab_title_group = 2131296899;
    public static final int common_title = 2131296900;
    public static final int common_titleview_btn_close_iconfont = 2131296901;
    public static final int common_titleview_btn_left = 2131296902;
    public static final int common_titleview_btn_left_iconfont = 2131296903;
    /**
     * Each right-button slot has its own set of identifiers. Slots 1 and 2 each have three
     * entries, button, favate_animation and iconfont; slot 3 has only button and iconfont, so its
     * values run 2131296910 to 2131296911.
     */
    public static final int common_titleview_btn_right1 = 2131296904;
    public static final int common_titleview_btn_right1_favate_animation = 2131296905;
    public static final int common_titleview_btn_right1_iconfont = 2131296906;
    public static final int common_titleview_btn_right2 = 2131296907;
    public static final int common_titleview_btn_right2_favate_animation = 2131296908;
    public static final int common_titleview_btn_right2_iconfont = 2131296909;
    public static final int common_titleview_btn_right3 = 2131296910;
    public static final int common_titleview_btn_right3_iconfont = 2131296911;
    public static final int common_titleview_imageView = 2131296912;
    public static final int common_titleview_text = 2131296913;
    public static final int common_videoplayer_playspeed_display_widget = 2131296914;
    public static final int common_videoplayer_playspeed_switch_widget = 2131296915;
    public static final int common_view_galleryv2_flow_item_tv = 2131296916;
    public static final int compact_price_tv = 2131296917;
    public static final int compress = 2131296918;
    public static final int confidence_et = 2131296919;
    /**
     * confirm (2131296920) comes first, then confirm2nd and confirm2ndTitle, then confirm_button
     * (2131296923), because the digit 2 sorts before the underscore.
     */
    public static final int confirm = 2131296920;
    public static final int confirm2nd = 2131296921;
    public static final int confirm2ndTitle = 2131296922;
    public static final int confirm_button = 2131296923;
    public static final int confirm_describe_custom_container1 = 2131296924;
    public static final int confirm_describe_date_container = 2131296925;
    public static final int confirm_describe_divider = 2131296926;
    public static final int confirm_describe_from_date_describe_tv = 2131296927;
    public static final int confirm_describe_from_date_tv = 2131296928;
    public static final int confirm_describe_to_date_describe_tv = 2131296929;
    public static final int confirm_describe_to_date_tv = 2131296930;
    public static final int connect_status = 2131296931;
    /**
     * consoleLayout (2131296932) precedes the console_ names because uppercase L sorts before the
     * underscore. The console group covers 30 values, ending with console_viewpage at 2131296961.
     */
    public static final int consoleLayout = 2131296932;
    public static final int console_abtest_list = 2131296933;
    public static final int console_abtest_search_view = 2131296934;
    public static final int console_close = 2131296935;
    public static final int console_customer_list = 2131296936;
    public static final int console_info_close = 2131296937;
    public static final int console_info_copy = 2131296938;
    public static final int console_info_details = 2131296939;
    public static final int console_info_network_body_tv = 2131296940;
    public static final int console_info_network_bt = 2131296941;
    public static final int console_info_network_header_tv = 2131296942;
    public static final int console_info_title = 2131296943;
    public static final int console_log_clear_view = 2131296944;
    public static final int console_log_dev_trace_ck = 2131296945;
    public static final int console_log_list = 2131296946;
    public static final int console_log_metric_ck = 2131296947;
    public static final int console_log_other_ck = 2131296948;
    public static final int console_log_pv_ck = 2131296949;
    public static final int console_log_search_view = 2131296950;
    public static final int console_log_trace_ck = 2131296951;
    public static final int console_mobile_config_list = 2131296952;
    public static final int console_mobile_config_search_view = 2131296953;
    public static final int console_more_list = 2131296954;
    public static final int console_network_clear_view = 2131296955;
    public static final int console_network_list = 2131296956;
    public static final int console_network_search_view = 2131296957;
    public static final int console_storage_list = 2131296958;
    public static final int console_storage_search_view = 2131296959;
    public static final int console_tab_layout = 2131296960;
    public static final int console_viewpage = 2131296961;
    public static final int contact_last_msg = 2131296962;
    public static final int contact_name = 2131296963;
    public static final int contact_unread_cnt = 2131296964;
    public static final int contact_unread_iamge_shielding = 2131296965;
    public static final int contact_unread_shielding = 2131296966;
    /**
     * container, content and their variants run 2131296967 to 2131296980. contentContainer and
     * contentPanel come before content_container because uppercase letters sort before the
     * underscore.
     */
    public static final int container = 2131296967;
    public static final int content = 2131296968;
    public static final int contentContainer = 2131296969;
    public static final int contentPanel = 2131296970;
    public static final int content_container = 2131296971;
    public static final int content_layout = 2131296972;
    public static final int content_length = 2131296973;
    public static final int content_list = 2131296974;
    public static final int content_pack_up_tv = 2131296975;
    public static final int content_root = 2131296976;
    public static final int content_text = 2131296977;
    public static final int content_tv = 2131296978;
    public static final int content_vg = 2131296979;
    public static final int content_view = 2131296980;
    /**
     * contiguous (2131296981) follows content_view (2131296980) because i sorts after e in the
     * fifth character.
     */
    public static final int contiguous = 2131296981;
    public static final int conv_status_filter = 2131296982;
    public static final int coordinator = 2131296983;
    public static final int copy_btn = 2131296984;
    public static final int cos = 2131296985;
    public static final int countdown_dialogtext = 2131296986;
    public static final int counterclockwise = 2131296987;
    public static final int country_amazing_list_view = 2131296988;
    public static final int country_label = 2131296989;
    public static final int country_letter_list_view = 2131296990;
    public static final int country_no = 2131296991;
    public static final int country_select_button = 2131296992;
    public static final int country_select_index = 2131296993;
    public static final int country_select_item = 2131296994;
    /**
     * The seven coupon_ values, 2131296995 to 2131297001, come before cover_ because u sorts
     * before v.
     */
    public static final int coupon_condition = 2131296995;
    public static final int coupon_credit = 2131296996;
    public static final int coupon_credit_desc = 2131296997;
    public static final int coupon_credit_layout = 2131296998;
    public static final int coupon_credit_title = 2131296999;
    public static final int coupon_list = 2131297000;
    public static final int coupon_title = 2131297001;
    /**
     * The cover_ names occupy 23 consecutive values, from 2131297002 to cover_top_layout at
     * 2131297024.
     */
    public static final int cover_bottom_menu_layout = 2131297002;
    public static final int cover_edit_btn = 2131297003;
    public static final int cover_from_album_tab = 2131297004;
    public static final int cover_from_video_frame_tab = 2131297005;
    public static final int cover_img = 2131297006;
    public static final int cover_player_view = 2131297007;
    public static final int cover_select_album_iv = 2131297008;
    public static final int cover_select_album_layout = 2131297009;
    public static final int cover_select_album_notice_tv = 2131297010;
    public static final int cover_select_album_tab_container = 2131297011;
    public static final int cover_select_bottom_menu_view = 2131297012;
    public static final int cover_select_clip_image = 2131297013;
    public static final int cover_select_clip_layout = 2131297014;
    public static final int cover_select_clip_ratio_icon = 2131297015;
    public static final int cover_select_clip_ratio_root = 2131297016;
    public static final int cover_select_clip_ratio_text = 2131297017;
    public static final int cover_select_content = 2131297018;
    public static final int cover_select_frame_list_rv = 2131297019;
    public static final int cover_select_frame_notice_tv = 2131297020;
    public static final int cover_select_frame_tab_container = 2131297021;
    public static final int cover_select_preview_iv = 2131297022;
    public static final int cover_select_view = 2131297023;
    public static final int cover_top_layout = 2131297024;
    /**
     * The six cp_ values, 2131297025 to 2131297030, precede cradle because p sorts before r.
     */
    public static final int cp_bind_que_btn = 2131297025;
    public static final int cp_bind_tips = 2131297026;
    public static final int cp_card_scan_prpmpt_btn = 2131297027;
    public static final int cp_card_scan_prpmpt_text = 2131297028;
    public static final int cp_scan_sel_close = 2131297029;
    public static final int cp_scaning_btn = 2131297030;
    public static final int cradle = 2131297031;
    public static final int creation_template_next_btn = 2131297032;
    public static final int creation_template_selected_rv = 2131297033;
    public static final int creation_template_title_tv = 2131297034;
    /**
     * crnTest (2131297035) and crnUrl (2131297036) precede crn_container (2131297037), since
     * uppercase T and U both sort before the underscore.
     */
    public static final int crnTest = 2131297035;
    public static final int crnUrl = 2131297036;
    public static final int crn_container = 2131297037;
    public static final int crn_container_ccl = 2131297038;
    public static final int crn_content_rl = 2131297039;
    /**
     * cropView (2131297040) precedes the cropped names because uppercase V sorts before lowercase
     * p. Among those, cropped__title_ with its double underscore sorts before cropped_imageview
     * because the underscore precedes i.
     */
    public static final int cropView = 2131297040;
    public static final int cropped__title_back_img = 2131297041;
    public static final int cropped__title_finish = 2131297042;
    public static final int cropped__title_finish_text = 2131297043;
    public static final int cropped__title_layout = 2131297044;
    public static final int cropped__title_re_camera = 2131297045;
    public static final int cropped__title_revert = 2131297046;
    public static final int cropped__title_revert_icon = 2131297047;
    public static final int cropped__title_revert_text = 2131297048;
    public static final int cropped_imageview = 2131297049;
    public static final int cropped_view = 2131297050;
    public static final int crv_record = 2131297051;
    public static final int crv_search_result = 2131297052;
    /**
     * The ct_ names (2131297053 to 2131297056) precede ctl06_ (from 2131297057), which precedes
     * ctrip_ (from 2131297061). Here the underscore sorts before l, and l before r.
     */
    public static final int ct_filter_thumb_item_container = 2131297053;
    public static final int ct_floating_video_player_error_text = 2131297054;
    public static final int ct_media_permission_enable = 2131297055;
    public static final int ct_template_thumb_item_container = 2131297056;
    public static final int ctl06_btn = 2131297057;
    public static final int ctl06_divider = 2131297058;
    public static final int ctl06_icon = 2131297059;
    public static final int ctl06_txt = 2131297060;
    public static final int ctrip_message_box = 2131297061;
    public static final int ctrip_shot_dialog_view = 2131297062;
    public static final int ctrip_sidetoolbox = 2131297063;
    public static final int ctrip_status_bar_view = 2131297064;
    public static final int ctrip_title_group_bts_root = 2131297065;
    /**
     * The indexed title constants are consecutive within each kind: group_item_k equals 2131297066
     * plus k, item_indicator_k equals 2131297070 plus k, and item_text_k equals 2131297074 plus k.
     * For example, item_indicator_2 is 2131297072.
     */
    public static final int ctrip_title_group_item_0 = 2131297066;
    public static final int ctrip_title_group_item_1 = 2131297067;
    public static final int ctrip_title_group_item_2 = 2131297068;
    public static final int ctrip_title_group_item_3 = 2131297069;
    public static final int ctrip_title_item_indicator_0 = 2131297070;
    public static final int ctrip_title_item_indicator_1 = 2131297071;
    public static final int ctrip_title_item_indicator_2 = 2131297072;
    public static final int ctrip_title_item_indicator_3 = 2131297073;
    public static final int ctrip_title_item_text_0 = 2131297074;
    public static final int ctrip_title_item_text_1 = 2131297075;
    /**
     * Highest value in the class. The span from 2131296661 to 2131297076 inclusive holds
     * 2131297076 − 2131296661 + 1 = 416 numbers, matching the 416 constants, so each number in
     * that span is used exactly once.
     */
    public static final int ctrip_title_item_text_2 = 2131297076;
}
