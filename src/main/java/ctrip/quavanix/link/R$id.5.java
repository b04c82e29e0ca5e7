/*
 * Maps each view-related name to a fixed positive int identifier, all declared as public static
 * final fields of one final class, with no methods and no shared mutable state. The 418 constants
 * take every value from 2131299204 to 2131299621 exactly once, and each value is one more than the
 * value of the name just before it in ASCII name order. Declaration order follows numeric order
 * except for one block of twelve select_cover_ names placed early. Because each field is a static
 * final int set from a literal, Java treats it as a constant variable and copies its value into
 * every class that reads it at compile time.
 */
package ctrip.quavanix.link;

/**
 * Being final, the class cannot be subclassed, and with only static fields it carries no
 * per-instance data. Readers refer to the fields as R$id.name and need no object. Since callers
 * hold inlined copies of these values, changing a number here has no effect on a class already
 * compiled against the old number until that class is compiled again.
 */
public final class R$id {
    /**
     * Declaration starts at the lowest value, 2131299204, and the rl_ names in this first run
     * count up by one per line. rl_welcome_tip_divider ends the run at 2131299219, and the count
     * resumes with rl_work_locale at 2131299220 after the select_cover_ block.
     */
    public static final int rl_search_filter = 2131299204;
    public static final int rl_show_order_list = 2131299205;
    public static final int rl_suggest_section = 2131299206;
    public static final int rl_switch_email_remind = 2131299207;
    public static final int rl_title = 2131299208;
    public static final int rl_title_bar = 2131299209;
    public static final int rl_title_line = 2131299210;
    public static final int rl_top = 2131299211;
    public static final int rl_top_container = 2131299212;
    public static final int rl_transfer_owner = 2131299213;
    public static final int rl_transfer_to_human = 2131299214;
    public static final int rl_translate_jump_layout = 2131299215;
    public static final int rl_translate_result = 2131299216;
    public static final int rl_voice_suggest_tip = 2131299217;
    public static final int rl_welcome_tip = 2131299218;
    public static final int rl_welcome_tip_divider = 2131299219;
    /**
     * These twelve select_cover_ fields, 2131299351 through 2131299362, sit out of numeric
     * sequence. By value they belong between select_album_layout (2131299350) and
     * select_dialog_listview (2131299363) further down, because "select_a" < "select_c" <
     * "select_d". Moving these lines would not change any value. Code that scans the fields in
     * declaration order and expects rising values would find the numbers dropping back from
     * 2131299362 to 2131299220 at the next line.
     */
    public static final int select_cover_add_iv = 2131299351;
    public static final int select_cover_album_foreground_view = 2131299352;
    public static final int select_cover_album_iv = 2131299353;
    public static final int select_cover_bottom_layout = 2131299354;
    public static final int select_cover_bottom_menu_view = 2131299355;
    public static final int select_cover_bottomtips_tv = 2131299356;
    public static final int select_cover_frame_iv = 2131299357;
    public static final int select_cover_image_list_container = 2131299358;
    public static final int select_cover_list_rv = 2131299359;
    public static final int select_cover_player_view = 2131299360;
    public static final int select_cover_seekBar = 2131299361;
    public static final int select_cover_top_menu_view = 2131299362;
    /**
     * Picks up exactly one above rl_welcome_tip_divider (2131299219), so the interruption above
     * leaves no unused value in the rl_ run.
     */
    public static final int rl_work_locale = 2131299220;
    public static final int rl_working_time_tip = 2131299221;
    /**
     * Numeric order follows ASCII order of the names, and uppercase letters sort before the
     * underscore. rnCommonContainer (2131299222) through rnTitleview (2131299226) therefore come
     * before rn_dev_host (2131299227), since 'C', 'F', 'L', 'R' and 'T' are all below '_'.
     */
    public static final int rnCommonContainer = 2131299222;
    public static final int rnFragmentView = 2131299223;
    public static final int rnLoadingSlogan = 2131299224;
    public static final int rnRootContainer = 2131299225;
    public static final int rnTitleview = 2131299226;
    public static final int rn_dev_host = 2131299227;
    public static final int rn_dev_host_address = 2131299228;
    public static final int rn_dev_inn_list = 2131299229;
    public static final int rn_dev_inn_map = 2131299230;
    public static final int rn_dev_submit = 2131299231;
    public static final int rn_frame_file = 2131299232;
    public static final int rn_frame_method = 2131299233;
    public static final int rn_redbox_dismiss_button = 2131299234;
    public static final int rn_redbox_line_separator = 2131299235;
    public static final int rn_redbox_loading_indicator = 2131299236;
    public static final int rn_redbox_reload_button = 2131299237;
    public static final int rn_redbox_report_button = 2131299238;
    public static final int rn_redbox_report_label = 2131299239;
    public static final int rn_redbox_stack = 2131299240;
    /**
     * role (2131299241) precedes role_tip (2131299242) because a name that is a prefix of another
     * sorts first. The same rule orders rotate before rotateLeft and rotateRight, and row before
     * row_index_key and row_reverse.
     */
    public static final int role = 2131299241;
    public static final int role_tip = 2131299242;
    public static final int rootView = 2131299243;
    public static final int root_frame_layout = 2131299244;
    public static final int root_view = 2131299245;
    /**
     * rotateLeft and rotateRight follow rotate directly. 'L' < 'R' decides their order: 2131299247
     * then 2131299248.
     */
    public static final int rotate = 2131299246;
    public static final int rotateLeft = 2131299247;
    public static final int rotateRight = 2131299248;
    public static final int rounded = 2131299249;
    public static final int rounded_rectangle = 2131299250;
    public static final int row = 2131299251;
    public static final int row_index_key = 2131299252;
    public static final int row_reverse = 2131299253;
    /**
     * The rv_ names run from 2131299254 to 2131299276 with no gap. Within them, rv_chat
     * (2131299254) precedes rv_chat_list (2131299255) by the prefix rule.
     */
    public static final int rv_chat = 2131299254;
    public static final int rv_chat_list = 2131299255;
    public static final int rv_conversation_list = 2131299256;
    public static final int rv_fast_reply_list = 2131299257;
    public static final int rv_input_tip = 2131299258;
    public static final int rv_invite_selected = 2131299259;
    public static final int rv_members = 2131299260;
    public static final int rv_members_transfer = 2131299261;
    public static final int rv_nick_list = 2131299262;
    public static final int rv_off_date_show = 2131299263;
    public static final int rv_order_list = 2131299264;
    public static final int rv_personal_info = 2131299265;
    public static final int rv_qa_list = 2131299266;
    public static final int rv_quick_reply = 2131299267;
    public static final int rv_reply = 2131299268;
    public static final int rv_reply_group_list = 2131299269;
    public static final int rv_result = 2131299270;
    public static final int rv_score = 2131299271;
    public static final int rv_share_list = 2131299272;
    public static final int rv_system_notify_list = 2131299273;
    public static final int rv_translate_qa_list = 2131299274;
    public static final int rv_week_work_time = 2131299275;
    public static final int rv_work_date_show = 2131299276;
    /**
     * The s names begin here at 2131299277, one above rv_work_date_show (2131299276). Short names
     * such as sanjiao, sans and save take consecutive values in letter order.
     */
    public static final int sanjiao = 2131299277;
    public static final int sans = 2131299278;
    public static final int save = 2131299279;
    public static final int save_non_transition_alpha = 2131299280;
    public static final int save_overlay_view = 2131299281;
    public static final int sawtooth = 2131299282;
    public static final int scale = 2131299283;
    public static final int scan = 2131299284;
    /**
     * The scan_ names occupy 2131299285 to 2131299307. Their order comes purely from spelling:
     * scan_idcard_back_img (2131299290) lands before scan_idcard_img (2131299293) because "back"
     * sorts before "img".
     */
    public static final int scan_back_image = 2131299285;
    public static final int scan_decode = 2131299286;
    public static final int scan_decode_failed = 2131299287;
    public static final int scan_decode_succeeded = 2131299288;
    public static final int scan_first = 2131299289;
    public static final int scan_idcard_back_img = 2131299290;
    public static final int scan_idcard_back_sel = 2131299291;
    public static final int scan_idcard_back_text = 2131299292;
    public static final int scan_idcard_img = 2131299293;
    public static final int scan_idcard_sel = 2131299294;
    public static final int scan_idcard_text = 2131299295;
    public static final int scan_image_sel = 2131299296;
    public static final int scan_launch_product_query = 2131299297;
    public static final int scan_light_image = 2131299298;
    public static final int scan_passport_img = 2131299299;
    public static final int scan_passport_sel = 2131299300;
    public static final int scan_passport_text = 2131299301;
    public static final int scan_photograph = 2131299302;
    public static final int scan_que_view = 2131299303;
    public static final int scan_quit = 2131299304;
    public static final int scan_restart_preview = 2131299305;
    public static final int scan_return_result = 2131299306;
    public static final int scan_select = 2131299307;
    public static final int scene_view = 2131299308;
    public static final int score_bad_img = 2131299309;
    public static final int score_bad_txt = 2131299310;
    public static final int score_container = 2131299311;
    public static final int score_general_img = 2131299312;
    public static final int score_general_txt = 2131299313;
    public static final int score_good_img = 2131299314;
    public static final int score_good_txt = 2131299315;
    public static final int score_item_img = 2131299316;
    public static final int score_item_txt = 2131299317;
    public static final int score_layout = 2131299318;
    public static final int score_scroll = 2131299319;
    public static final int score_tv = 2131299320;
    public static final int screen = 2131299321;
    public static final int scroll = 2131299322;
    /**
     * This stretch shows the case-sensitive ordering most clearly. scrollIndicatorDown
     * (2131299323), scrollIndicatorUp (2131299324), scrollView (2131299325), scroll_layout
     * (2131299326), scrollable (2131299327) and scrollview (2131299328) are ordered by the byte
     * after "scroll": 'I' (0x49) < 'V' (0x56) < '_' (0x5F) < 'a' (0x61) < 'v' (0x76). Names that
     * differ only in case, like scrollView and scrollview, get distinct values.
     */
    public static final int scrollIndicatorDown = 2131299323;
    public static final int scrollIndicatorUp = 2131299324;
    public static final int scrollView = 2131299325;
    public static final int scroll_layout = 2131299326;
    public static final int scrollable = 2131299327;
    public static final int scrollview = 2131299328;
    /**
     * search (2131299329) comes first, and every search_ name after it runs consecutively to
     * search_voice_btn (2131299345).
     */
    public static final int search = 2131299329;
    public static final int search_back = 2131299330;
    public static final int search_badge = 2131299331;
    public static final int search_bar = 2131299332;
    public static final int search_button = 2131299333;
    public static final int search_clear_img = 2131299334;
    public static final int search_close_btn = 2131299335;
    public static final int search_edit_frame = 2131299336;
    public static final int search_edittext = 2131299337;
    public static final int search_go_btn = 2131299338;
    public static final int search_img = 2131299339;
    public static final int search_mag_icon = 2131299340;
    public static final int search_no_result = 2131299341;
    public static final int search_plate = 2131299342;
    public static final int search_src_text = 2131299343;
    public static final int search_text_root = 2131299344;
    public static final int search_voice_btn = 2131299345;
    public static final int second_image = 2131299346;
    public static final int security_alert_ok = 2131299347;
    public static final int seekbar_bullet = 2131299348;
    public static final int select = 2131299349;
    /**
     * select_album_layout (2131299350) is the value just below the relocated select_cover_ block.
     * Reading by value, the next id is select_cover_add_iv (2131299351), not the
     * select_dialog_listview declared on the following line.
     */
    public static final int select_album_layout = 2131299350;
    /**
     * Resumes at 2131299363, one above select_cover_top_menu_view (2131299362). This closes the
     * only place where declaration order and numeric order disagree.
     */
    public static final int select_dialog_listview = 2131299363;
    public static final int select_filter_widget = 2131299364;
    public static final int select_filter_widget_close = 2131299365;
    public static final int select_filter_widget_close_icon = 2131299366;
    public static final int select_filter_widget_confirm = 2131299367;
    public static final int select_filter_widget_confirm_icon = 2131299368;
    public static final int select_filter_widget_gestures_blank_view = 2131299369;
    public static final int select_filter_widget_list = 2131299370;
    public static final int select_filter_widget_strength_progress_view = 2131299371;
    public static final int select_filter_widget_tabs_layout = 2131299372;
    public static final int select_filter_widget_tabs_restore_btn = 2131299373;
    public static final int select_filter_widget_tabs_restore_iv = 2131299374;
    public static final int select_filter_widget_top_tabs_ll = 2131299375;
    public static final int select_music_item_loading = 2131299376;
    public static final int select_music_item_music_name_layout = 2131299377;
    public static final int select_music_item_music_name_tv = 2131299378;
    public static final int select_music_item_music_time_tv = 2131299379;
    public static final int select_music_item_no_music_layout = 2131299380;
    public static final int select_music_item_selected_mask = 2131299381;
    public static final int select_music_playing_icon = 2131299382;
    public static final int select_template_widget_list = 2131299383;
    public static final int select_template_widget_tabs_layout = 2131299384;
    public static final int select_template_widget_tabs_restore_btn = 2131299385;
    public static final int select_template_widget_tabs_restore_iv = 2131299386;
    public static final int select_template_widget_top_tabs_ll = 2131299387;
    public static final int selected = 2131299388;
    public static final int selected_send_btn = 2131299389;
    public static final int selected_version = 2131299390;
    public static final int selection_type = 2131299391;
    /**
     * serif (2131299392) sorts before serverIp because 'i' < 'v'. serverIp and serverPort are
     * mixed-case names that still fit the same byte-wise order, since 'I' < 'P'.
     */
    public static final int serif = 2131299392;
    public static final int serverIp = 2131299393;
    public static final int serverPort = 2131299394;
    public static final int service_policy = 2131299395;
    public static final int service_protocol = 2131299396;
    public static final int setting = 2131299397;
    public static final int setting_business_memory_leak_info = 2131299398;
    public static final int setting_business_memory_leak_title = 2131299399;
    public static final int shape_id = 2131299400;
    /**
     * The share_ names span 2131299401 to 2131299435, and their order comes from their text.
     * share_im_id (2131299411) precedes share_im_user_item_icon_iv (2131299412) because 'i' < 'u',
     * and share_sdk_cancel_btn1 (2131299418) follows share_sdk_below_image_view (2131299417)
     * because 'b' < 'c'.
     */
    public static final int share_cancel_btn = 2131299401;
    public static final int share_custom_item_icon = 2131299402;
    public static final int share_custom_item_link = 2131299403;
    public static final int share_custom_item_title = 2131299404;
    public static final int share_custom_item_type = 2131299405;
    public static final int share_custom_promo_button_tv = 2131299406;
    public static final int share_custom_promo_click_area = 2131299407;
    public static final int share_custom_promo_left_icon_iv = 2131299408;
    public static final int share_custom_promo_message_tv = 2131299409;
    public static final int share_gridView = 2131299410;
    public static final int share_im_id = 2131299411;
    public static final int share_im_user_item_icon_iv = 2131299412;
    public static final int share_im_user_item_title_tv = 2131299413;
    public static final int share_im_users_list_rv = 2131299414;
    public static final int share_im_users_pading_bottom_view = 2131299415;
    public static final int share_more_btn = 2131299416;
    public static final int share_sdk_below_image_view = 2131299417;
    public static final int share_sdk_cancel_btn1 = 2131299418;
    public static final int share_sdk_content_container = 2131299419;
    public static final int share_sdk_default_promo_iv = 2131299420;
    public static final int share_sdk_full_screen_image = 2131299421;
    public static final int share_sdk_image_close = 2131299422;
    public static final int share_sdk_image_recycler = 2131299423;
    public static final int share_sdk_label = 2131299424;
    public static final int share_sdk_promo_container = 2131299425;
    public static final int share_sdk_recyclerView_layout = 2131299426;
    public static final int share_sdk_recycler_grid = 2131299427;
    public static final int share_sdk_recycler_horizontal = 2131299428;
    public static final int share_sdk_rvscrolllayout = 2131299429;
    public static final int share_template_item_cover_iv = 2131299430;
    public static final int share_template_item_cover_loading_iv = 2131299431;
    public static final int share_template_item_root_view = 2131299432;
    public static final int share_template_item_title_tv = 2131299433;
    public static final int share_templates_list_rv = 2131299434;
    public static final int share_type = 2131299435;
    public static final int shortcut = 2131299436;
    public static final int shot_close_bt = 2131299437;
    /**
     * showCustom, showHome and showTitle take 2131299438 to 2131299440 in the order of their
     * capital letters 'C' < 'H' < 'T'. They come after shot_close_bt (2131299437) because "sho"
     * followed by 't' is below "sho" followed by 'w'.
     */
    public static final int showCustom = 2131299438;
    public static final int showHome = 2131299439;
    public static final int showTitle = 2131299440;
    public static final int shutter = 2131299441;
    public static final int sin = 2131299442;
    public static final int single_btn = 2131299443;
    public static final int single_pic_title_back = 2131299444;
    public static final int single_pic_title_back_img = 2131299445;
    public static final int single_pic_tv_center_title = 2131299446;
    public static final int skipCollapsed = 2131299447;
    public static final int slide = 2131299448;
    public static final int slideToLoad = 2131299449;
    public static final int slide_linear = 2131299450;
    public static final int slide_view = 2131299451;
    public static final int slogan = 2131299452;
    public static final int sm = 2131299453;
    public static final int snackbar_action = 2131299454;
    public static final int snackbar_text = 2131299455;
    public static final int snap = 2131299456;
    public static final int snapMargins = 2131299457;
    public static final int software = 2131299458;
    public static final int solution_info_list = 2131299459;
    public static final int space_around = 2131299460;
    public static final int space_between = 2131299461;
    public static final int space_evenly = 2131299462;
    public static final int spacer = 2131299463;
    public static final int special_effects_controller_view_tag = 2131299464;
    public static final int speed_display_tv = 2131299465;
    public static final int speed_tv = 2131299466;
    public static final int splashPage = 2131299467;
    public static final int spline = 2131299468;
    public static final int split_action_bar = 2131299469;
    public static final int split_line = 2131299470;
    /**
     * The splitv2_ names follow split_line (2131299470) because '_' (0x5F) < 'v' (0x76).
     * splitv2_left_lineSpace_view (2131299474) precedes splitv2_left_subtitle2_tv because 'l' <
     * 's'.
     */
    public static final int splitv2_center_line = 2131299471;
    public static final int splitv2_content_layout = 2131299472;
    public static final int splitv2_left_container = 2131299473;
    public static final int splitv2_left_lineSpace_view = 2131299474;
    public static final int splitv2_left_subtitle2_tv = 2131299475;
    public static final int splitv2_left_subtitle_tv = 2131299476;
    public static final int splitv2_right_container = 2131299477;
    public static final int splitv2_right_lineSpace_view = 2131299478;
    public static final int splitv2_right_title2_tv = 2131299479;
    public static final int splitv2_right_title_layout = 2131299480;
    public static final int splitv2_right_title_tv = 2131299481;
    public static final int spread = 2131299482;
    public static final int spread_inside = 2131299483;
    public static final int square = 2131299484;
    public static final int src_atop = 2131299485;
    public static final int src_in = 2131299486;
    public static final int src_over = 2131299487;
    public static final int standard = 2131299488;
    public static final int start = 2131299489;
    public static final int startHorizontal = 2131299490;
    public static final int startInside = 2131299491;
    public static final int startToEnd = 2131299492;
    public static final int startVertical = 2131299493;
    public static final int staticLayout = 2131299494;
    public static final int staticPostLayout = 2131299495;
    public static final int status_bar_latest_event_content = 2131299496;
    public static final int status_bar_padding_view = 2131299497;
    /**
     * Digits sort below letters and the underscore, but here status_bar_target35_view_id
     * (2131299498) is simply ordered by "t" after status_bar_padding_view. Its digits do not
     * affect its position relative to its neighbours.
     */
    public static final int status_bar_target35_view_id = 2131299498;
    /**
     * The sticker_ names take 2131299499 to 2131299519 without a gap. sticker_drag_if precedes
     * sticker_drag_view, and sticker_rangeslider (2131299511) follows all sticker_range_ names
     * because '_' < 's'.
     */
    public static final int sticker_drag_if = 2131299499;
    public static final int sticker_drag_view = 2131299500;
    public static final int sticker_end_time_tv = 2131299501;
    public static final int sticker_range_bottom_confirm_view = 2131299502;
    public static final int sticker_range_frame_list_parent = 2131299503;
    public static final int sticker_range_frame_list_rv = 2131299504;
    public static final int sticker_range_horizontal_scrollview = 2131299505;
    public static final int sticker_range_play_pause_btn = 2131299506;
    public static final int sticker_range_play_pause_iv = 2131299507;
    public static final int sticker_range_selected_list_view = 2131299508;
    public static final int sticker_range_sliders_container = 2131299509;
    public static final int sticker_range_title_tv = 2131299510;
    public static final int sticker_rangeslider = 2131299511;
    public static final int sticker_selected_item_mask = 2131299512;
    public static final int sticker_selected_item_single_image_iv = 2131299513;
    public static final int sticker_selected_item_text_container = 2131299514;
    public static final int sticker_start_time_tv = 2131299515;
    public static final int sticker_text_dialog_edittext = 2131299516;
    public static final int sticker_text_dialog_edittext_finish_btn = 2131299517;
    public static final int sticker_text_dialog_edittext_finish_tv = 2131299518;
    public static final int sticker_text_dialog_rootvew = 2131299519;
    public static final int stop = 2131299520;
    public static final int storage_domain = 2131299521;
    public static final int storage_go_detail = 2131299522;
    public static final int storage_kv = 2131299523;
    public static final int storage_sp = 2131299524;
    public static final int stretch = 2131299525;
    public static final int stroke_tv = 2131299526;
    public static final int stroke_tv_subtitle = 2131299527;
    public static final int stub_email_input = 2131299528;

    /**
     * The blank line above breaks no sequence. subContent_text (2131299529) is exactly one above
     * stub_email_input (2131299528), and the capital 'C' places it before sub_info_tv
     * (2131299531).
     */
    public static final int subContent_text = 2131299529;
    public static final int subTitle_tv = 2131299530;
    public static final int sub_info_tv = 2131299531;
    public static final int sub_title1_only_tv = 2131299532;
    public static final int sub_title1_tv = 2131299533;
    public static final int sub_title2_tv = 2131299534;
    public static final int sub_title_layout = 2131299535;
    public static final int sub_title_tv = 2131299536;
    public static final int submenuarrow = 2131299537;
    public static final int submit_area = 2131299538;
    public static final int subtitle_container = 2131299539;
    public static final int suggest_tag_fb = 2131299540;
    /**
     * The four sum_level_ values, 2131299541 to 2131299544, are ordered frozen, high, middle,
     * normal by their first letters, not by any ranking their names might suggest.
     */
    public static final int sum_level_frozen = 2131299541;
    public static final int sum_level_high = 2131299542;
    public static final int sum_level_middle = 2131299543;
    public static final int sum_level_normal = 2131299544;
    public static final int sum_qi_wang_tv = 2131299545;
    public static final int surface = 2131299546;
    public static final int svBLogin = 2131299547;
    public static final int svTextView = 2131299548;
    public static final int sv_content = 2131299549;
    public static final int swipe_bottom = 2131299550;
    public static final int swipe_content = 2131299551;
    public static final int swipe_lay_down = 2131299552;
    public static final int swipe_left = 2131299553;
    public static final int swipe_list = 2131299554;
    public static final int swipe_pull_out = 2131299555;
    public static final int swipe_right = 2131299556;
    public static final int swipe_top = 2131299557;
    public static final int switch_open_auto_translate = 2131299558;
    public static final int switch_open_email_remind = 2131299559;
    public static final int switch_speed_tv = 2131299560;

    /**
     * Again the blank line does not mark a numeric gap. tabMode (2131299561) follows
     * switch_speed_tv (2131299560), and its capital 'M' places it before every tab_ name.
     */
    public static final int tabMode = 2131299561;
    public static final int tab_content_root = 2131299562;
    /**
     * The four tab_content_tab_ values are consecutive, 2131299563 to 2131299566, so the value for
     * digit n equals 2131299563 + n for n from 0 to 3.
     */
    public static final int tab_content_tab_0 = 2131299563;
    public static final int tab_content_tab_1 = 2131299564;
    public static final int tab_content_tab_2 = 2131299565;
    public static final int tab_content_tab_3 = 2131299566;
    public static final int tab_item_main_sub_title_tv = 2131299567;
    public static final int tab_item_main_title_first_tag_hold = 2131299568;
    public static final int tab_item_main_title_icon = 2131299569;
    public static final int tab_item_main_title_icon_font = 2131299570;
    public static final int tab_item_main_title_iconfont = 2131299571;
    public static final int tab_item_main_title_image = 2131299572;
    public static final int tab_item_main_title_tag_tv = 2131299573;
    public static final int tab_item_main_title_tv = 2131299574;
    public static final int tab_item_sub_title_tv = 2131299575;
    public static final int tab_item_title_root = 2131299576;
    public static final int tab_select_animation = 2131299577;
    /**
     * The tab_select_animation_item_ names use left, center and right, but values follow spelling:
     * center (2131299578–2131299581) before left (2131299582–2131299585) before right
     * (2131299586–2131299590). Visual position does not decide the numbers.
     */
    public static final int tab_select_animation_item_center_sub_title = 2131299578;
    public static final int tab_select_animation_item_center_title = 2131299579;
    public static final int tab_select_animation_item_center_title_container = 2131299580;
    public static final int tab_select_animation_item_center_title_tag_tv = 2131299581;
    public static final int tab_select_animation_item_left_sub_title = 2131299582;
    public static final int tab_select_animation_item_left_title = 2131299583;
    public static final int tab_select_animation_item_left_title_container = 2131299584;
    public static final int tab_select_animation_item_left_title_tag_tv = 2131299585;
    public static final int tab_select_animation_item_right_sub_title = 2131299586;
    public static final int tab_select_animation_item_right_title = 2131299587;
    public static final int tab_select_animation_item_right_title_container = 2131299588;
    public static final int tab_select_animation_item_right_title_tag_tv = 2131299589;
    public static final int tab_select_animation_item_right_title_tag_tv_mid = 2131299590;
    public static final int tab_select_animation_item_sub_title = 2131299591;
    public static final int tab_select_animation_item_title = 2131299592;
    public static final int tab_select_animation_item_title_container = 2131299593;
    public static final int tab_select_animation_item_title_tag = 2131299594;
    public static final int tab_select_animation_item_title_under_line = 2131299595;
    public static final int tab_select_animation_root = 2131299596;
    public static final int tab_select_animation_tab_item_view = 2131299597;
    public static final int tab_select_animation_tab_trans_view = 2131299598;
    public static final int tab_select_animation_tab_view = 2131299599;
    public static final int tab_select_animation_title_view = 2131299600;
    public static final int tab_select_animation_title_view_inner = 2131299601;
    public static final int tab_select_indicator = 2131299602;
    public static final int tab_select_item_corner_left_img = 2131299603;
    public static final int tab_select_item_corner_left_round = 2131299604;
    public static final int tab_select_item_corner_right_img = 2131299605;
    public static final int tab_select_item_corner_right_round = 2131299606;
    public static final int tab_select_item_divid_hold = 2131299607;
    /**
     * tab_select_item_divid_hold (2131299607) precedes its _12 and _23 variants (2131299608,
     * 2131299609) because a prefix sorts first and '1' < '2'.
     */
    public static final int tab_select_item_divid_hold_12 = 2131299608;
    public static final int tab_select_item_divid_hold_23 = 2131299609;
    public static final int tab_select_item_title_view = 2131299610;
    public static final int tabs = 2131299611;
    public static final int tag = 2131299612;
    public static final int tag1_tv = 2131299613;
    public static final int tag2_tv = 2131299614;
    public static final int tagZone = 2131299615;
    /**
     * The four tag_accessibility_ values, 2131299616 to 2131299619, come after tagZone
     * (2131299615) because 'Z' (0x5A) < '_' (0x5F).
     */
    public static final int tag_accessibility_actions = 2131299616;
    public static final int tag_accessibility_clickable_spans = 2131299617;
    public static final int tag_accessibility_heading = 2131299618;
    public static final int tag_accessibility_pane_title = 2131299619;

    /**
     * tag_conv (2131299620) continues one past tag_accessibility_pane_title (2131299619), so the
     * blank line again hides no gap.
     */
    public static final int tag_conv = 2131299620;
    /**
     * The last and highest value, 2131299621. Counting every field gives 418 names, which is
     * exactly 2131299621 − 2131299204 + 1. Every int in that range therefore belongs to exactly
     * one name here, and all values stay positive and below Integer.MAX_VALUE (2147483647).
     */
    public static final int tag_on_apply_window_listener = 2131299621;
}
