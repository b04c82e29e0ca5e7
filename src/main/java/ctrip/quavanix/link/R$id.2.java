/*
 * Holds a flat table of named int constants, one per field, with no methods and no state beyond
 * these static finals. Read down the file, the values rise by exactly one per field, from
 * 0x7f090335 to 0x7f0904d1. That makes 413 distinct values for 413 fields. The fields are also
 * laid out in strict character-code order of their names, so a name's position and its value track
 * each other.
 */
package ctrip.quavanix.link;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies an
 * implicit public no-argument one, but every member is static and is read through the class name
 * without an instance.
 */
public final class R$id {
    /**
     * Starting point of the sequence: field k, counting from zero at this line, holds 0x7f090335 +
     * k. Each initializer is a constant expression on a static final int, so it is a compile-time
     * constant. Other classes copy the number into their own code when compiled, which means a
     * changed value here reaches them only after they are recompiled too.
     */
    public static final int ctrip_title_item_text_3 = 0x7f090335;

    /**
     * The next value is one higher than the field above, 0x336 against 0x335 in the low digits,
     * and this step of one holds for every adjacent pair down to the last field.
     */
    public static final int ctrip_translucent_view = 0x7f090336;

    public static final int current_path = 0x7f090337;

    public static final int custom = 0x7f090338;

    /**
     * Uppercase letters have lower character codes than the underscore, so customPanel and
     * customStyleView come before custom_container. That agrees with the values rising 0x339,
     * 0x33a, 0x33b.
     */
    public static final int customPanel = 0x7f090339;

    public static final int customStyleView = 0x7f09033a;

    public static final int custom_container = 0x7f09033b;

    public static final int custom_content_container = 0x7f09033c;

    public static final int custom_tag_icon = 0x7f09033d;

    public static final int custom_url = 0x7f09033e;

    public static final int custom_url_edit = 0x7f09033f;

    /**
     * The low hex digits carry here, from 0x33f above to 0x340. The sequence continues with no gap
     * across the carry.
     */
    public static final int customer_root = 0x7f090340;

    public static final int cut = 0x7f090341;

    public static final int d = 0x7f090342;

    public static final int dark = 0x7f090343;

    public static final int dataBinding = 0x7f090344;

    public static final int datePicker = 0x7f090345;

    public static final int date_picker_actions = 0x7f090346;

    public static final int date_tv = 0x7f090347;

    public static final int date_week = 0x7f090348;

    public static final int datepicker_input = 0x7f090349;

    public static final int datepickerv2 = 0x7f09034a;

    public static final int day = 0x7f09034b;

    public static final int debug_fetch_pkg_list = 0x7f09034c;

    public static final int decelerate = 0x7f09034d;

    public static final int decelerateAndComplete = 0x7f09034e;

    public static final int decode = 0x7f09034f;

    public static final int decode_failed = 0x7f090350;

    public static final int decode_succeeded = 0x7f090351;

    public static final int decor_content_parent = 0x7f090352;

    public static final int decrement = 0x7f090353;

    public static final int default_activity_button = 0x7f090354;

    public static final int default_bg_view = 0x7f090355;

    public static final int default_url = 0x7f090356;

    public static final int delete = 0x7f090357;

    public static final int delete_button = 0x7f090358;

    public static final int delete_conversation_progressBar = 0x7f090359;

    public static final int deltaRelative = 0x7f09035a;

    public static final int dependency_ordering = 0x7f09035b;

    public static final int description = 0x7f09035c;

    public static final int design_bottom_sheet = 0x7f09035d;

    public static final int design_menu_item_action_area = 0x7f09035e;

    public static final int design_menu_item_action_area_stub = 0x7f09035f;

    public static final int design_menu_item_text = 0x7f090360;

    public static final int design_navigation_view = 0x7f090361;

    public static final int detail_image_iv = 0x7f090362;

    public static final int detail_map_panel_view = 0x7f090363;

    public static final int detection_locale_et = 0x7f090364;

    public static final int devtools_app_console = 0x7f090365;

    public static final int devtools_client_id = 0x7f090366;

    public static final int devtools_increment_bt = 0x7f090367;

    public static final int devtools_increment_dynamic_bt = 0x7f090368;

    public static final int devtools_packdownload_switch = 0x7f090369;

    public static final int devtools_ubt_log_upload = 0x7f09036a;

    public static final int dialog_button = 0x7f09036b;

    public static final int dialog_cancel = 0x7f09036c;

    public static final int dialog_divider1 = 0x7f09036d;

    public static final int dialog_divider2 = 0x7f09036e;

    public static final int dialog_icon = 0x7f09036f;

    public static final int dialog_layout = 0x7f090370;

    public static final int dialog_multi_content = 0x7f090371;

    public static final int dialog_ok = 0x7f090372;

    public static final int dialog_popup_item_name = 0x7f090373;

    public static final int dialog_receiver_avatar = 0x7f090374;

    public static final int dialog_receiver_name = 0x7f090375;

    public static final int dialog_select_title = 0x7f090376;

    public static final int dialog_send_file_name = 0x7f090377;

    public static final int dialog_text_content = 0x7f090378;

    public static final int dialog_title = 0x7f090379;

    public static final int dialog_total_content = 0x7f09037a;

    public static final int dialog_voice = 0x7f09037b;

    public static final int dimensions = 0x7f09037c;

    public static final int direct = 0x7f09037d;

    public static final int disableHome = 0x7f09037e;

    public static final int disablePostScroll = 0x7f09037f;

    public static final int disableScroll = 0x7f090380;

    public static final int disabled = 0x7f090381;

    public static final int discard = 0x7f090382;

    public static final int disjoint = 0x7f090383;

    public static final int divide_line = 0x7f090384;

    public static final int divider = 0x7f090385;

    public static final int divider1 = 0x7f090386;

    public static final int divider2 = 0x7f090387;

    public static final int divider_name_job = 0x7f090388;

    public static final int downloadandinstall = 0x7f090389;

    public static final int dragDown = 0x7f09038a;

    public static final int dragEnd = 0x7f09038b;

    public static final int dragLeft = 0x7f09038c;

    public static final int dragRight = 0x7f09038d;

    public static final int dragStart = 0x7f09038e;

    public static final int dragUp = 0x7f09038f;

    public static final int dropdown_background = 0x7f090390;

    public static final int dropdown_icon = 0x7f090391;

    public static final int dropdown_menu = 0x7f090392;

    public static final int dst_detail_error_layout = 0x7f090393;

    public static final int easeIn = 0x7f090394;

    public static final int easeInOut = 0x7f090395;

    public static final int easeOut = 0x7f090396;

    public static final int ebk_coupon_layout = 0x7f090397;

    public static final int edge = 0x7f090398;

    public static final int edit = 0x7f090399;

    /**
     * Digits sort before the underscore, so edit0_ names follow plain edit and precede edit1_ and
     * then edit_. The values 0x399, 0x39a through 0x39f, 0x3a0 follow the same order.
     */
    public static final int edit0_regist_div = 0x7f09039a;

    public static final int edit0_user_name_div = 0x7f09039b;

    public static final int edit0_verifycode_div = 0x7f09039c;

    public static final int edit1_regist_div = 0x7f09039d;

    public static final int edit1_user_name_div = 0x7f09039e;

    public static final int edit1_verifycode_div = 0x7f09039f;

    public static final int edit_address_filter = 0x7f0903a0;

    public static final int edit_appId = 0x7f0903a1;

    public static final int edit_button = 0x7f0903a2;

    public static final int edit_copy_all = 0x7f0903a3;

    public static final int edit_image_text_color_selector_brush_iv = 0x7f0903a4;

    public static final int edit_image_text_color_selector_brush_parent = 0x7f0903a5;

    public static final int edit_image_text_color_selector_colors_rv = 0x7f0903a6;

    public static final int edit_images_back_btn = 0x7f0903a7;

    public static final int edit_images_back_icon = 0x7f0903a8;

    public static final int edit_images_bottom_tabs_layout = 0x7f0903a9;

    public static final int edit_images_cover_button_view = 0x7f0903aa;

    public static final int edit_images_custom_guid_container = 0x7f0903ab;

    public static final int edit_images_delete_btn = 0x7f0903ac;

    public static final int edit_images_delete_icon = 0x7f0903ad;

    public static final int edit_images_edit_add_image_btn = 0x7f0903ae;

    /**
     * Worked position check: 0x7f0903af minus the first value 0x7f090335 is 0x7a, or 122, so this
     * is the field at zero-based index 122 in the list.
     */
    public static final int edit_images_edit_add_image_text = 0x7f0903af;

    public static final int edit_images_edit_add_layout = 0x7f0903b0;

    public static final int edit_images_edit_view = 0x7f0903b1;

    public static final int edit_images_filter_item_cardview = 0x7f0903b2;

    public static final int edit_images_filter_item_iv = 0x7f0903b3;

    public static final int edit_images_filter_item_iv_mask = 0x7f0903b4;

    public static final int edit_images_filter_item_space_view = 0x7f0903b5;

    public static final int edit_images_filter_thumb_item_name = 0x7f0903b6;

    public static final int edit_images_guide_sticker_tips_layout = 0x7f0903b7;

    public static final int edit_images_guide_sticker_tips_tv = 0x7f0903b8;

    public static final int edit_images_next_btn = 0x7f0903b9;

    public static final int edit_images_number_tv = 0x7f0903ba;

    public static final int edit_images_sticker_pop_delete_btn = 0x7f0903bb;

    public static final int edit_images_sticker_pop_edit_option_layout = 0x7f0903bc;

    public static final int edit_images_tag_circle_view = 0x7f0903bd;

    public static final int edit_images_tag_circle_view2 = 0x7f0903be;

    public static final int edit_images_tag_left_circle_view = 0x7f0903bf;

    public static final int edit_images_tag_left_image_view = 0x7f0903c0;

    public static final int edit_images_tag_pop_delete_tv = 0x7f0903c1;

    public static final int edit_images_tag_pop_edit_option_layout = 0x7f0903c2;

    public static final int edit_images_tag_pop_edit_tv = 0x7f0903c3;

    public static final int edit_images_tag_pop_flip_tv = 0x7f0903c4;

    public static final int edit_images_tag_pop_triangle_view = 0x7f0903c5;

    public static final int edit_images_tag_right_circle_view = 0x7f0903c6;

    public static final int edit_images_tag_text_container = 0x7f0903c7;

    public static final int edit_images_tag_text_tv = 0x7f0903c8;

    public static final int edit_images_template_item_cardview = 0x7f0903c9;

    public static final int edit_images_template_item_download_icon = 0x7f0903ca;

    public static final int edit_images_template_item_iv = 0x7f0903cb;

    public static final int edit_images_template_item_iv_mask = 0x7f0903cc;

    public static final int edit_images_template_item_loading = 0x7f0903cd;

    public static final int edit_images_template_item_name_tv = 0x7f0903ce;

    public static final int edit_images_template_item_space_view = 0x7f0903cf;

    public static final int edit_images_top_menu_layout = 0x7f0903d0;

    public static final int edit_images_top_menu_offset = 0x7f0903d1;

    public static final int edit_images_tv = 0x7f0903d2;

    public static final int edit_images_viewpager = 0x7f0903d3;

    public static final int edit_images_watermark_icon = 0x7f0903d4;

    public static final int edit_images_watermark_tv = 0x7f0903d5;

    public static final int edit_img_bottom_edit_action_addtext = 0x7f0903d6;

    public static final int edit_img_bottom_edit_action_addtext_layout = 0x7f0903d7;

    public static final int edit_img_bottom_edit_action_cancel_icon = 0x7f0903d8;

    public static final int edit_img_bottom_edit_action_cancel_layout = 0x7f0903d9;

    public static final int edit_img_bottom_edit_action_confirm_layout = 0x7f0903da;

    public static final int edit_img_bottom_edit_action_laststep = 0x7f0903db;

    public static final int edit_img_bottom_edit_action_layout = 0x7f0903dc;

    public static final int edit_img_bottom_edit_action_save_icon = 0x7f0903dd;

    public static final int edit_img_bottom_edit_action_save_layout = 0x7f0903de;

    public static final int edit_img_bottom_edit_menu = 0x7f0903df;

    public static final int edit_img_bottom_thumbnail_and_tab_layout = 0x7f0903e0;

    public static final int edit_img_image_canvas = 0x7f0903e1;

    public static final int edit_img_text_dialog_color_selector = 0x7f0903e2;

    public static final int edit_img_text_dialog_edittext = 0x7f0903e3;

    public static final int edit_img_text_dialog_finish = 0x7f0903e4;

    public static final int edit_img_text_dialog_finish_icon = 0x7f0903e5;

    public static final int edit_img_thumbnail_strip = 0x7f0903e6;

    public static final int edit_img_title_layout = 0x7f0903e7;

    public static final int edit_img_title_status_bar = 0x7f0903e8;

    public static final int edit_img_viewpager = 0x7f0903e9;

    public static final int edit_key = 0x7f0903ea;

    public static final int edit_location = 0x7f0903eb;

    public static final int edit_notice = 0x7f0903ec;

    public static final int edit_notice_empty_state = 0x7f0903ed;

    public static final int edit_query = 0x7f0903ee;

    public static final int edit_text = 0x7f0903ef;

    public static final int edit_text_layout = 0x7f0903f0;

    public static final int edit_value = 0x7f0903f1;

    public static final int edt_buildid = 0x7f0903f2;

    public static final int edt_module = 0x7f0903f3;

    public static final int edt_pkgid = 0x7f0903f4;

    public static final int effective_date = 0x7f0903f5;

    public static final int elastic = 0x7f0903f6;

    public static final int embed = 0x7f0903f7;

    public static final int emotion_download = 0x7f0903f8;

    public static final int emotion_loading = 0x7f0903f9;

    public static final int emotion_long_click_guide = 0x7f0903fa;

    public static final int empty_history_layout = 0x7f0903fb;

    public static final int empty_state_horizontal_imageView = 0x7f0903fc;

    public static final int empty_state_horizontal_main_textView = 0x7f0903fd;

    public static final int empty_state_horizontal_retry_button = 0x7f0903fe;

    /**
     * Last value before a carry into the third hex digit; the field below continues at 0x7f090400.
     */
    public static final int empty_state_horizontal_root_view = 0x7f0903ff;

    /**
     * After 0x7f0903ff the count moves on to 0x7f090400 without skipping, so the one-per-field
     * rule still holds.
     */
    public static final int empty_state_horizontal_sub_textView = 0x7f090400;

    public static final int empty_state_root_layout = 0x7f090401;

    public static final int empty_state_vertical_holder_view = 0x7f090402;

    public static final int empty_state_vertical_imageView = 0x7f090403;

    public static final int empty_state_vertical_main_textView = 0x7f090404;

    public static final int empty_state_vertical_retry_button = 0x7f090405;

    public static final int empty_state_vertical_root_view = 0x7f090406;

    public static final int empty_state_vertical_sub_textView = 0x7f090407;

    public static final int enable_service_text = 0x7f090408;

    public static final int enabled = 0x7f090409;

    public static final int end = 0x7f09040a;

    public static final int endInside = 0x7f09040b;

    public static final int endToStart = 0x7f09040c;

    public static final int end_conv = 0x7f09040d;

    public static final int end_padder = 0x7f09040e;

    public static final int end_tips_icon_iv = 0x7f09040f;

    public static final int end_tips_tv = 0x7f090410;

    public static final int enterAlways = 0x7f090411;

    public static final int enterAlwaysCollapsed = 0x7f090412;

    public static final int enter_ctrip_button = 0x7f090413;

    public static final int env_btn = 0x7f090414;

    /**
     * Worked position check: 0x415 minus 0x335 is 0xe0, or 224, so this field sits 224 places
     * after the first.
     */
    public static final int error = 0x7f090415;

    public static final int error_horizontal = 0x7f090416;

    /**
     * Names beginning etB and etC come before et_ because uppercase letters precede the
     * underscore. So etBLoginAccount at 0x417 is lower than et_code at 0x41d.
     */
    public static final int etBLoginAccount = 0x7f090417;

    public static final int etBLoginMobile = 0x7f090418;

    public static final int etBLoginPassword = 0x7f090419;

    public static final int etBVerificationCode = 0x7f09041a;

    public static final int etContent = 0x7f09041b;

    public static final int etPopupText = 0x7f09041c;

    public static final int et_code = 0x7f09041d;

    public static final int et_email_input = 0x7f09041e;

    public static final int et_input = 0x7f09041f;

    public static final int et_message = 0x7f090420;

    public static final int et_rate_suggest = 0x7f090421;

    public static final int et_report = 0x7f090422;

    public static final int et_score_content = 0x7f090423;

    public static final int et_search = 0x7f090424;

    public static final int et_search_box = 0x7f090425;

    public static final int et_url = 0x7f090426;

    public static final int et_verity_code = 0x7f090427;

    public static final int exitUntilCollapsed = 0x7f090428;

    public static final int expand_activities_button = 0x7f090429;

    public static final int expand_indicator = 0x7f09042a;

    public static final int expand_list = 0x7f09042b;

    public static final int expanded = 0x7f09042c;

    public static final int expanded_menu = 0x7f09042d;

    public static final int extra_info = 0x7f09042e;

    public static final int facelib_activity_container = 0x7f09042f;

    public static final int facelib_activity_web_back = 0x7f090430;

    public static final int facelib_activity_web_view = 0x7f090431;

    public static final int facelib_detect_progressbar = 0x7f090432;

    public static final int facelib_detect_tipsview = 0x7f090433;

    public static final int facelib_id_fl = 0x7f090434;

    public static final int facelib_id_notify_main_title = 0x7f090435;

    public static final int facelib_id_notify_sub_title = 0x7f090436;

    public static final int facelib_id_rl = 0x7f090437;

    public static final int facelib_layout_progressbar = 0x7f090438;

    public static final int facelib_progress_msg = 0x7f090439;

    public static final int facelib_tips_auth_button = 0x7f09043a;

    public static final int facelib_tips_auth_group = 0x7f09043b;

    public static final int facelib_tips_auth_protocol_name = 0x7f09043c;

    public static final int facelib_tips_close = 0x7f09043d;

    public static final int facelib_tips_container = 0x7f09043e;

    public static final int facelib_tips_content = 0x7f09043f;

    public static final int facelib_tips_countdown_group = 0x7f090440;

    public static final int facelib_tips_secure = 0x7f090441;

    public static final int facelib_tips_time = 0x7f090442;

    public static final int facelib_toast_icon = 0x7f090443;

    /**
     * Worked position check: 0x444 minus 0x335 is 0x10f, or 271 fields after the first, still
     * matching its place in the list.
     */
    public static final int facelib_verify_progress = 0x7f090444;

    public static final int fade = 0x7f090445;

    public static final int failed_retry_btn = 0x7f090446;

    public static final int faq_titleview = 0x7f090447;

    public static final int faq_webview = 0x7f090448;

    public static final int fast_reply_indicator = 0x7f090449;

    public static final int fast_reply_input = 0x7f09044a;

    public static final int fat = 0x7f09044b;

    public static final int fat_btn = 0x7f09044c;

    public static final int favor_icon = 0x7f09044d;

    public static final int favoriteImg = 0x7f09044e;

    public static final int feedbackTv = 0x7f09044f;

    public static final int file_browse_frame = 0x7f090450;

    public static final int file_image = 0x7f090451;

    public static final int file_img = 0x7f090452;

    public static final int file_info_layout = 0x7f090453;

    public static final int file_layout = 0x7f090454;

    public static final int file_loading = 0x7f090455;

    public static final int file_name = 0x7f090456;

    public static final int file_open = 0x7f090457;

    public static final int file_path_list = 0x7f090458;

    public static final int file_preview_layout = 0x7f090459;

    public static final int file_preview_title = 0x7f09045a;

    public static final int file_size = 0x7f09045b;

    public static final int file_type_img = 0x7f09045c;

    public static final int file_uploading = 0x7f09045d;

    public static final int fill = 0x7f09045e;

    public static final int fillContentView = 0x7f09045f;

    public static final int fillText = 0x7f090460;

    public static final int fill_horizontal = 0x7f090461;

    public static final int fill_vertical = 0x7f090462;

    public static final int filled = 0x7f090463;

    public static final int filter = 0x7f090464;

    public static final int filter_divider = 0x7f090465;

    public static final int filter_strength_progress_tv = 0x7f090466;

    public static final int filter_strength_seekbar = 0x7f090467;

    public static final int filter_strength_seekbar_bg = 0x7f090468;

    public static final int filter_tab_item_icon_view = 0x7f090469;

    public static final int filter_tab_item_name_tv = 0x7f09046a;

    public static final int filter_tab_layout = 0x7f09046b;

    public static final int filter_text_et = 0x7f09046c;

    public static final int filter_widget_apply_all_cb = 0x7f09046d;

    public static final int filter_widget_apply_all_cb_layout = 0x7f09046e;

    public static final int filter_widget_gestures_blank_view = 0x7f09046f;

    public static final int filter_widget_list = 0x7f090470;

    public static final int filter_widget_progress_seekBar = 0x7f090471;

    public static final int filter_widget_progress_seekBar_default = 0x7f090472;

    public static final int filter_widget_progress_strength_layout = 0x7f090473;

    public static final int filter_widget_select_content_view = 0x7f090474;

    public static final int filter_widget_tabs_layout = 0x7f090475;

    public static final int filter_widget_tabs_restore_btn = 0x7f090476;

    public static final int filter_widget_tabs_restore_iv = 0x7f090477;

    public static final int filter_widget_top_tabs_ll = 0x7f090478;

    /**
     * Worked position check: 0x479 minus 0x335 is 0x144, or 324 places after the first field.
     */
    public static final int findPSWTitle = 0x7f090479;

    public static final int finish_bt = 0x7f09047a;

    public static final int first_tab_tag_hold_container = 0x7f09047b;

    public static final int first_tx = 0x7f09047c;

    /**
     * The six fit names run fitBottomStart, fitCenter, fitEnd, fitStart, fitToContents, fitXY, in
     * order of the character after "fit". Their values 0x47d through 0x482 follow that order.
     */
    public static final int fitBottomStart = 0x7f09047d;

    public static final int fitCenter = 0x7f09047e;

    public static final int fitEnd = 0x7f09047f;

    public static final int fitStart = 0x7f090480;

    public static final int fitToContents = 0x7f090481;

    public static final int fitXY = 0x7f090482;

    public static final int fixed = 0x7f090483;

    /**
     * flMore3rdLogin precedes every fl_ name because M has a lower code than the underscore, and
     * it takes the smaller value 0x484.
     */
    public static final int flMore3rdLogin = 0x7f090484;

    public static final int fl_card_container = 0x7f090485;

    public static final int fl_container = 0x7f090486;

    public static final int fl_content = 0x7f090487;

    public static final int fl_custom_container = 0x7f090488;

    public static final int fl_gallery_origin_layout = 0x7f090489;

    public static final int fl_inner = 0x7f09048a;

    public static final int fl_rate_resolve_tags = 0x7f09048b;

    public static final int fl_rate_score = 0x7f09048c;

    public static final int fl_rate_suggest_tags = 0x7f09048d;

    public static final int fl_receive_con = 0x7f09048e;

    public static final int fl_top = 0x7f09048f;

    public static final int flashlight_ckbox = 0x7f090490;

    public static final int flex_end = 0x7f090491;

    public static final int flex_start = 0x7f090492;

    public static final int flexible_container = 0x7f090493;

    public static final int flip = 0x7f090494;

    public static final int float_tv = 0x7f090495;

    public static final int floating = 0x7f090496;

    public static final int focusCrop = 0x7f090497;

    public static final int footer_placeholder_view = 0x7f090498;

    public static final int forever = 0x7f090499;

    /**
     * Where one name is a prefix of another, the shorter name comes first. So forgetPassWordButton
     * (0x49a) is followed by forgetPassWordButton1 (0x49b).
     */
    public static final int forgetPassWordButton = 0x7f09049a;

    public static final int forgetPassWordButton1 = 0x7f09049b;

    public static final int fps_text = 0x7f09049c;

    public static final int fps_view = 0x7f09049d;

    public static final int fragment_container = 0x7f09049e;

    public static final int fragment_container_view_tag = 0x7f09049f;

    public static final int fragments = 0x7f0904a0;

    public static final int frame_empty = 0x7f0904a1;

    public static final int frame_item_blanck_view = 0x7f0904a2;

    public static final int frame_item_cardview = 0x7f0904a3;

    public static final int frame_item_iv = 0x7f0904a4;

    public static final int frame_item_line_bg_view = 0x7f0904a5;

    public static final int frame_item_root = 0x7f0904a6;

    public static final int frame_tab_line = 0x7f0904a7;

    public static final int frame_tab_tv = 0x7f0904a8;

    public static final int full_mode_custom_container = 0x7f0904a9;

    public static final int fullscreen_header = 0x7f0904aa;

    public static final int gallery_bottom_bar = 0x7f0904ab;

    public static final int gallery_bottom_customview_contanier = 0x7f0904ac;

    public static final int gallery_bottom_float_container = 0x7f0904ad;

    public static final int gallery_close_btn = 0x7f0904ae;

    public static final int gallery_close_btn_iv = 0x7f0904af;

    public static final int gallery_custom_bg_container = 0x7f0904b0;

    /**
     * Same prefix rule as earlier: gallery_detail_PageControlIndicatorView at 0x4b1 is directly
     * followed by the longer name ending in _container at 0x4b2.
     */
    public static final int gallery_detail_PageControlIndicatorView = 0x7f0904b1;

    public static final int gallery_detail_PageControlIndicatorView_container = 0x7f0904b2;

    public static final int gallery_detail_image_area = 0x7f0904b3;

    public static final int gallery_detail_page_num_right_tv = 0x7f0904b4;

    public static final int gallery_dialog_item_name_tv = 0x7f0904b5;

    public static final int gallery_guide_img = 0x7f0904b6;

    public static final int gallery_head_icon_download_btn = 0x7f0904b7;

    public static final int gallery_head_icon_download_iv = 0x7f0904b8;

    public static final int gallery_head_icon_img_album = 0x7f0904b9;

    public static final int gallery_head_icon_img_custom = 0x7f0904ba;

    public static final int gallery_head_icon_img_custom_layout = 0x7f0904bb;

    public static final int gallery_head_icon_rightFront_iv = 0x7f0904bc;

    public static final int gallery_head_icon_rightFront_iv_layout = 0x7f0904bd;

    public static final int gallery_head_icon_share = 0x7f0904be;

    public static final int gallery_headview = 0x7f0904bf;

    public static final int gallery_headview_container = 0x7f0904c0;

    public static final int gallery_image_area_1 = 0x7f0904c1;

    public static final int gallery_image_area_2 = 0x7f0904c2;

    public static final int gallery_image_areas_fl = 0x7f0904c3;

    public static final int gallery_image_bottom_blank_height = 0x7f0904c4;

    public static final int gallery_image_bottom_ip_tv = 0x7f0904c5;

    public static final int gallery_image_button1 = 0x7f0904c6;

    public static final int gallery_image_button2 = 0x7f0904c7;

    public static final int gallery_image_head_offset_height_view = 0x7f0904c8;

    public static final int gallery_image_head_operation_view = 0x7f0904c9;

    public static final int gallery_image_praise_count = 0x7f0904ca;

    public static final int gallery_image_praise_icon_animal = 0x7f0904cb;

    public static final int gallery_image_userinfo_head_view = 0x7f0904cc;

    public static final int gallery_item_bottom_tips_tv = 0x7f0904cd;

    public static final int gallery_item_flow_layout = 0x7f0904ce;

    public static final int gallery_item_image = 0x7f0904cf;

    public static final int gallery_item_image_bottom_tag_c = 0x7f0904d0;

    /**
     * Final and largest value. 0x4d1 minus 0x335 is 0x19c, or 412, so this is field number 413
     * counting from one. All values stay positive because each is below the int maximum
     * 0x7fffffff. Because all 413 are distinct, any two of them can serve as case labels in one
     * switch without a duplicate-label compile error; a new field must keep that uniqueness.
     */
    public static final int gallery_item_image_bottom_tag_tv = 0x7f0904d1;
}
