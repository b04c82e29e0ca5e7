/*
 * Holds a fixed table of int constants that other code reads by name, one public static final
 * field per identifier, with no methods and no mutable state. Each field has a literal
 * initializer, so under Java rules it is a constant variable: the compiler copies the number into
 * every class that reads it, and reading it does not even make this class initialize. Changing a
 * value here therefore has no effect on callers already compiled against the old number until they
 * are rebuilt too. Across this range the values rise by exactly one per field, in the same order
 * as the names, which are sorted by character code, so a field's position follows from its value.
 */
package ctrip.quavanix.link;

/**
 * Excerpt of a larger generated class that holds view id constants. This part lists a run of
 * media, menu, message, music, order, overseas login and photo picker ids.
 */
public final class R$id {
  /**
   * First value of the run, 0x7f090839, which is 2131298361 in decimal. Every later field equals
   * this value plus its zero-based position, because each value is one more than the one before
   * it.
   */
  public static final int media_preview_header = 0x7f090839;
  /**
   * Every field is final with a constant initializer, so assigning to it elsewhere is a compile
   * error. It may also serve as a case label in a switch, and since all values here are distinct,
   * any mix of these constants in one switch compiles without duplicate-label errors.
   */
  public static final int media_preview_viewpager = 0x7f09083a;
  /**
   * The media_selector_item_ constants run without a break from 0x7f09083b to 0x7f090842, eight
   * values. They are adjacent only because their names share a prefix and sorting puts them
   * together.
   */
  public static final int media_selector_item_container = 0x7f09083b;
  public static final int media_selector_item_cover_iv = 0x7f09083c;
  public static final int media_selector_item_duration_tv = 0x7f09083d;
  public static final int media_selector_item_live_photo_icon = 0x7f09083e;
  public static final int media_selector_item_select_num_layout = 0x7f09083f;
  public static final int media_selector_item_selected_cover_view = 0x7f090840;
  public static final int media_selector_item_selected_num_tv = 0x7f090841;
  public static final int media_selector_item_unselectable_cover_view = 0x7f090842;
  public static final int media_selector_widget = 0x7f090843;
  public static final int megvii_liveness_guide_bottombar = 0x7f090844;
  public static final int megvii_liveness_title_bar = 0x7f090845;
  public static final int member_group_divider = 0x7f090846;
  public static final int members_divider = 0x7f090847;
  /**
   * Worked check of the position rule: menu_cancel is sixteen fields after media_preview_header,
   * so its value is 0x7f090839 + 15 = 0x7f090848, which matches the literal.
   */
  public static final int menu_cancel = 0x7f090848;
  public static final int menu_encode = 0x7f090849;
  public static final int menu_history = 0x7f09084a;
  public static final int menu_history_clear_text = 0x7f09084b;
  public static final int menu_history_send = 0x7f09084c;
  public static final int menu_items = 0x7f09084d;
  public static final int menu_layout = 0x7f09084e;
  public static final int menu_share = 0x7f09084f;
  public static final int menu_tab_item_arrow = 0x7f090850;
  public static final int menu_tab_item_container = 0x7f090851;
  public static final int menu_tab_item_red_dot = 0x7f090852;
  public static final int menu_tab_item_tv = 0x7f090853;
  public static final int menu_view = 0x7f090854;
  /**
   * The bare name message holds 0x7f090855, one below message_box at 0x7f090856. A lookup that
   * uses message gets a different int from any of the five message_box constants that follow.
   */
  public static final int message = 0x7f090855;
  public static final int message_box = 0x7f090856;
  public static final int message_box_count = 0x7f090857;
  public static final int message_box_icon = 0x7f090858;
  public static final int message_box_text = 0x7f090859;
  public static final int message_box_tip = 0x7f09085a;
  /**
   * metricsDelegator follows message_box_tip because the names first differ at their third
   * character, and 't' comes after 's'. Mixed-case names sort by the same character codes as the
   * underscore names around them.
   */
  public static final int metricsDelegator = 0x7f09085b;
  public static final int metricsStateHolder = 0x7f09085c;
  /**
   * A name that is a prefix of another sorts first, so mid (0x7f09085d) comes before middle
   * (0x7f09085e) and middleLayout (0x7f09085f). mini comes next because 'n' is greater than 'd'.
   */
  public static final int mid = 0x7f09085d;
  public static final int middle = 0x7f09085e;
  public static final int middleLayout = 0x7f09085f;
  public static final int mini = 0x7f090860;
  public static final int minute = 0x7f090861;
  public static final int mirror = 0x7f090862;
  public static final int mix_blend_mode = 0x7f090863;
  public static final int mll = 0x7f090864;
  public static final int mobileConfig = 0x7f090865;
  public static final int mode_bar = 0x7f090866;
  public static final int mode_nonbar = 0x7f090867;
  public static final int modified_time = 0x7f090868;
  public static final int monospace = 0x7f090869;
  public static final int month = 0x7f09086a;
  public static final int month_grid = 0x7f09086b;
  public static final int month_navigation_bar = 0x7f09086c;
  public static final int month_navigation_fragment_toggle = 0x7f09086d;
  public static final int month_navigation_next = 0x7f09086e;
  public static final int month_navigation_previous = 0x7f09086f;
  public static final int month_title = 0x7f090870;
  /**
   * moreItem1, moreItem2 and moreItem3 come before more_panel_indicator because uppercase 'I'
   * (0x49) is lower than '_' (0x5f). Lowercase letters, starting at 0x61, sort after the
   * underscore.
   */
  public static final int more = 0x7f090871;
  public static final int moreItem1 = 0x7f090872;
  public static final int moreItem2 = 0x7f090873;
  public static final int moreItem3 = 0x7f090874;
  public static final int more_panel_indicator = 0x7f090875;
  public static final int motion_base = 0x7f090876;
  /**
   * The mtrl_ constants run from 0x7f090877 to 0x7f09088d. That is 0x16 + 1 = 23 consecutive
   * values, matching the 23 fields in the block.
   */
  public static final int mtrl_anchor_parent = 0x7f090877;
  public static final int mtrl_calendar_day_selector_frame = 0x7f090878;
  public static final int mtrl_calendar_days_of_week = 0x7f090879;
  public static final int mtrl_calendar_frame = 0x7f09087a;
  public static final int mtrl_calendar_main_pane = 0x7f09087b;
  public static final int mtrl_calendar_months = 0x7f09087c;
  public static final int mtrl_calendar_selection_frame = 0x7f09087d;
  public static final int mtrl_calendar_text_input_frame = 0x7f09087e;
  public static final int mtrl_calendar_year_selector_frame = 0x7f09087f;
  public static final int mtrl_card_checked_layer_id = 0x7f090880;
  public static final int mtrl_child_content_container = 0x7f090881;
  public static final int mtrl_internal_children_alpha_tag = 0x7f090882;
  public static final int mtrl_motion_snapshot_view = 0x7f090883;
  public static final int mtrl_picker_fullscreen = 0x7f090884;
  public static final int mtrl_picker_header = 0x7f090885;
  public static final int mtrl_picker_header_selection_text = 0x7f090886;
  public static final int mtrl_picker_header_title_and_selection = 0x7f090887;
  public static final int mtrl_picker_header_toggle = 0x7f090888;
  public static final int mtrl_picker_text_input_date = 0x7f090889;
  public static final int mtrl_picker_text_input_range_end = 0x7f09088a;
  public static final int mtrl_picker_text_input_range_start = 0x7f09088b;
  public static final int mtrl_picker_title_text = 0x7f09088c;
  public static final int mtrl_view_tag_bottom_padding = 0x7f09088d;
  /**
   * mul_ names come before mult_ names because '_' (0x5f) is lower than 't' (0x74). So the
   * mul_video_editor_ block, 0x7f09088f to 0x7f090899, sits ahead of mult_images_ at 0x7f09089a.
   */
  public static final int mul_image_edit_tab_container_ll = 0x7f09088e;
  public static final int mul_video_editor_actions_container = 0x7f09088f;
  public static final int mul_video_editor_bottom_tab_view = 0x7f090890;
  public static final int mul_video_editor_clip_tips_view = 0x7f090891;
  public static final int mul_video_editor_player_view = 0x7f090892;
  public static final int mul_video_editor_top_bar_back_btn = 0x7f090893;
  public static final int mul_video_editor_top_bar_layout = 0x7f090894;
  public static final int mul_video_editor_top_bar_music_btn = 0x7f090895;
  public static final int mul_video_editor_top_bar_musicplayerwidget = 0x7f090896;
  public static final int mul_video_editor_top_bar_next_btn = 0x7f090897;
  public static final int mul_video_editor_top_menu_offset = 0x7f090898;
  public static final int mul_video_editor_top_menuview = 0x7f090899;
  public static final int mult_images_clip_close = 0x7f09089a;
  public static final int mult_images_clip_close_icon = 0x7f09089b;
  public static final int mult_images_clip_confirm = 0x7f09089c;
  public static final int mult_images_clip_confirm_icon = 0x7f09089d;
  public static final int mult_images_clip_menu_view = 0x7f09089e;
  public static final int mult_images_clip_options_container = 0x7f09089f;
  public static final int mult_images_clip_reset_tv = 0x7f0908a0;
  public static final int mult_images_edit_clip_view = 0x7f0908a1;
  public static final int mult_images_filter_close = 0x7f0908a2;
  public static final int mult_images_filter_close_icon = 0x7f0908a3;
  public static final int mult_images_filter_confirm = 0x7f0908a4;
  public static final int mult_images_filter_confirm_icon = 0x7f0908a5;
  public static final int mult_images_sticker_content_vp = 0x7f0908a6;
  public static final int mult_images_sticker_menu_content_container = 0x7f0908a7;
  public static final int mult_images_sticker_menu_rootview = 0x7f0908a8;
  public static final int mult_images_sticker_menu_tabs_view = 0x7f0908a9;
  public static final int mult_images_sticker_tab_confirm_icon = 0x7f0908aa;
  public static final int mult_images_sticker_tab_list_rv = 0x7f0908ab;
  public static final int mult_images_template_close = 0x7f0908ac;
  public static final int mult_images_template_close_icon = 0x7f0908ad;
  public static final int mult_images_template_confirm = 0x7f0908ae;
  public static final int mult_images_template_confirm_icon = 0x7f0908af;
  /**
   * multiply follows mult_images_template_confirm_icon because, after the shared "mult", '_' sorts
   * before 'i'. It takes the next value, 0x7f0908b0.
   */
  public static final int multiply = 0x7f0908b0;
  public static final int music_cut_bottom_confirmview = 0x7f0908b1;
  public static final int music_cut_drag_scrollview = 0x7f0908b2;
  public static final int music_cut_drag_spectrum_list = 0x7f0908b3;
  public static final int music_cut_drag_video_duration_view = 0x7f0908b4;
  public static final int music_cut_end_time_tv = 0x7f0908b5;
  public static final int music_cut_music_name_tv = 0x7f0908b6;
  public static final int music_cut_music_range_view = 0x7f0908b7;
  public static final int music_cut_start_time_tv = 0x7f0908b8;
  public static final int music_cut_title_duration_tv = 0x7f0908b9;
  public static final int music_cut_title_tv = 0x7f0908ba;
  public static final int music_player_widget_music_name_tv = 0x7f0908bb;
  public static final int music_select_cut_btn_layout = 0x7f0908bc;
  public static final int music_select_music_list_rv = 0x7f0908bd;
  public static final int music_select_volume_btn_if = 0x7f0908be;
  public static final int music_select_volume_btn_layout = 0x7f0908bf;
  public static final int music_tips_content_tv = 0x7f0908c0;
  public static final int music_volume_bgm_volume_progress_tv = 0x7f0908c1;
  public static final int music_volume_bgm_volume_seekbar = 0x7f0908c2;
  public static final int music_volume_bottom_confirmview = 0x7f0908c3;
  public static final int music_volume_video_volume_progress_tv = 0x7f0908c4;
  public static final int music_volume_video_volume_seekbar = 0x7f0908c5;
  /**
   * Another check of the position rule: my is at zero-based position 141, which is 0x8d, and
   * 0x7f090839 + 0x8d gives 0x7f0908c6.
   */
  public static final int my = 0x7f0908c6;
  public static final int my_fragment_feedback = 0x7f0908c7;
  public static final int my_fragment_help = 0x7f0908c8;
  public static final int my_fragment_notification = 0x7f0908c9;
  public static final int my_fragment_resetPwd = 0x7f0908ca;
  public static final int my_fragment_service = 0x7f0908cb;
  public static final int my_fragment_setting = 0x7f0908cc;
  public static final int my_fragment_setting_dot = 0x7f0908cd;
  public static final int my_fragment_unbind = 0x7f0908ce;
  public static final int my_setting_language = 0x7f0908cf;
  public static final int my_setting_language_img = 0x7f0908d0;
  public static final int my_setting_language_show = 0x7f0908d1;
  public static final int my_setting_language_text = 0x7f0908d2;
  public static final int my_setting_language_topline = 0x7f0908d3;
  public static final int my_setting_version_dot = 0x7f0908d4;
  public static final int my_setting_version_show = 0x7f0908d5;
  /**
   * mzLoginLayout (0x7f0908d6) comes before mz_image (0x7f0908d7) because uppercase 'L' sorts
   * below '_'.
   */
  public static final int mzLoginLayout = 0x7f0908d6;
  public static final int mz_image = 0x7f0908d7;
  public static final int name = 0x7f0908d8;
  public static final int name_tv = 0x7f0908d9;
  public static final int nativeContainer = 0x7f0908da;
  /**
   * The navBar names stay together and come before nav_bar_right_view, since 'B' sorts below '_'.
   * navBarRadio_replacement_view falls between navBarRadio and navBarWalk because the comparison
   * is decided at 'R' versus 'W'.
   */
  public static final int navBarBack = 0x7f0908db;
  public static final int navBarDrive = 0x7f0908dc;
  public static final int navBarPrompt = 0x7f0908dd;
  public static final int navBarRadio = 0x7f0908de;
  public static final int navBarRadio_replacement_view = 0x7f0908df;
  public static final int navBarWalk = 0x7f0908e0;
  public static final int nav_bar_right_view = 0x7f0908e1;
  public static final int navi_jump = 0x7f0908e2;
  public static final int navigation_bar = 0x7f0908e3;
  public static final int navigation_bar_item_active_indicator_view = 0x7f0908e4;
  public static final int navigation_bar_item_icon_container = 0x7f0908e5;
  public static final int navigation_bar_item_icon_view = 0x7f0908e6;
  public static final int navigation_bar_item_labels_group = 0x7f0908e7;
  public static final int navigation_bar_item_large_label_view = 0x7f0908e8;
  public static final int navigation_bar_item_small_label_view = 0x7f0908e9;
  public static final int navigation_header_container = 0x7f0908ea;
  public static final int ndt_content_key = 0x7f0908eb;
  public static final int ndt_content_value = 0x7f0908ec;
  public static final int ndt_list = 0x7f0908ed;
  /**
   * negative_btn (0x7f0908ee) and negtive (0x7f0908ef) are separate constants with different
   * values, so using one name where the other was meant silently refers to a different id.
   */
  public static final int negative_btn = 0x7f0908ee;
  public static final int negtive = 0x7f0908ef;
  public static final int net_status = 0x7f0908f0;
  public static final int network_host = 0x7f0908f1;
  public static final int network_item_request = 0x7f0908f2;
  public static final int network_item_response = 0x7f0908f3;
  public static final int network_method = 0x7f0908f4;
  public static final int network_result_info = 0x7f0908f5;
  public static final int network_status_code = 0x7f0908f6;
  public static final int network_ts = 0x7f0908f7;
  public static final int network_url = 0x7f0908f8;
  public static final int never = 0x7f0908f9;
  public static final int nickNameTitle = 0x7f0908fa;
  public static final int nick_name_input = 0x7f0908fb;
  /**
   * noScroll comes before no_collection because 'S' sorts below '_'. Each no_ name and its
   * _horizontal variant hold adjacent values, for example no_collection 0x7f0908fd and
   * no_collection_horizontal 0x7f0908fe.
   */
  public static final int noScroll = 0x7f0908fc;
  public static final int no_collection = 0x7f0908fd;
  public static final int no_collection_horizontal = 0x7f0908fe;
  public static final int no_history = 0x7f0908ff;
  public static final int no_history_horizontal = 0x7f090900;
  /**
   * no_mermber_order_inquire_layout (0x7f090901) and not_member_order_layout (0x7f09090f) are
   * different constants that differ by 14. Neither name stands in for the other.
   */
  public static final int no_mermber_order_inquire_layout = 0x7f090901;
  public static final int no_network = 0x7f090902;
  public static final int no_network_horizontal = 0x7f090903;
  public static final int no_news = 0x7f090904;
  public static final int no_order = 0x7f090905;
  public static final int no_result = 0x7f090906;
  public static final int no_result_horizontal = 0x7f090907;
  public static final int nodata_layout = 0x7f090908;
  /**
   * nomal, none and normal are three distinct ints: 0x7f090909, 0x7f09090a and 0x7f09090b. nomal
   * sorts first because 'm' is lower than 'n'.
   */
  public static final int nomal = 0x7f090909;
  public static final int none = 0x7f09090a;
  /**
   * Position check: normal is at zero-based position 210, which is 0xd2, and 0x7f090839 + 0xd2 =
   * 0x7f09090b.
   */
  public static final int normal = 0x7f09090b;
  public static final int not_member_login = 0x7f09090c;
  public static final int not_member_login_layout = 0x7f09090d;
  public static final int not_member_login_text = 0x7f09090e;
  public static final int not_member_order_layout = 0x7f09090f;
  public static final int not_notice = 0x7f090910;
  public static final int notices_content_layout = 0x7f090911;
  public static final int notification_background = 0x7f090912;
  public static final int notification_main_column = 0x7f090913;
  public static final int notification_main_column_container = 0x7f090914;
  public static final int notification_permission_bar_container = 0x7f090915;
  public static final int notification_setting = 0x7f090916;
  public static final int notify_desc = 0x7f090917;
  public static final int notify_divider = 0x7f090918;
  public static final int notify_in_body = 0x7f090919;
  public static final int notify_in_icon = 0x7f09091a;
  public static final int notify_in_title = 0x7f09091b;
  public static final int notify_jump = 0x7f09091c;
  public static final int notify_jump_layout = 0x7f09091d;
  public static final int notify_linear = 0x7f09091e;
  public static final int notify_linear2 = 0x7f09091f;
  public static final int notify_prod_detail = 0x7f090920;
  public static final int notify_title = 0x7f090921;
  public static final int notify_translate_divider = 0x7f090922;
  public static final int notify_translate_jump = 0x7f090923;
  public static final int nowrap = 0x7f090924;
  /**
   * np__decrement follows nowrap because 'o' sorts below 'p' at the second character. The double
   * underscore is part of the name and is compared character by character like any other.
   */
  public static final int np__decrement = 0x7f090925;
  public static final int np__increment = 0x7f090926;
  public static final int np__numberpicker_input = 0x7f090927;
  public static final int nsv_search_result = 0x7f090928;
  /**
   * number comes first as a prefix of the next two names. numberIndicator then precedes
   * numberPassword because 'I' is lower than 'P'.
   */
  public static final int number = 0x7f090929;
  public static final int numberIndicator = 0x7f09092a;
  public static final int numberPassword = 0x7f09092b;
  public static final int ocr_card_back_test = 0x7f09092c;
  public static final int ocr_info = 0x7f09092d;
  public static final int ocr_name_card_test = 0x7f09092e;
  public static final int ocr_result = 0x7f09092f;
  public static final int ocr_server_result = 0x7f090930;
  public static final int ocr_test = 0x7f090931;
  /**
   * off and its off_line_ names (0x7f090932 to 0x7f090934) precede ok_bt because 'f' sorts below
   * 'k'. on follows ok_bt because 'k' sorts below 'n'.
   */
  public static final int off = 0x7f090932;
  public static final int off_line_layout = 0x7f090933;
  public static final int off_line_seletced = 0x7f090934;
  public static final int ok_bt = 0x7f090935;
  public static final int on = 0x7f090936;
  /**
   * onAttachStateChangeListener and onDateChanged come before on_line_layout because uppercase 'A'
   * and 'D' sort below '_'.
   */
  public static final int onAttachStateChangeListener = 0x7f090937;
  public static final int onDateChanged = 0x7f090938;
  public static final int on_line_layout = 0x7f090939;
  /**
   * on_line_seletced (0x7f09093a) and off_line_seletced (0x7f090934) differ by six. The two names
   * are not interchangeable even though their suffixes match.
   */
  public static final int on_line_seletced = 0x7f09093a;
  public static final int one_line_main_title_tv = 0x7f09093b;
  public static final int open = 0x7f09093c;
  public static final int open_local = 0x7f09093d;
  /**
   * open_search_bar_text_view comes before the open_search_view_ block because "bar" sorts below
   * "view". That block then runs from 0x7f09093f to 0x7f09094b, 13 values.
   */
  public static final int open_search_bar_text_view = 0x7f09093e;
  public static final int open_search_view_background = 0x7f09093f;
  public static final int open_search_view_clear_button = 0x7f090940;
  public static final int open_search_view_content_container = 0x7f090941;
  public static final int open_search_view_divider = 0x7f090942;
  public static final int open_search_view_dummy_toolbar = 0x7f090943;
  public static final int open_search_view_edit_text = 0x7f090944;
  public static final int open_search_view_header_container = 0x7f090945;
  public static final int open_search_view_root = 0x7f090946;
  public static final int open_search_view_scrim = 0x7f090947;
  public static final int open_search_view_search_prefix = 0x7f090948;
  public static final int open_search_view_status_bar_spacer = 0x7f090949;
  public static final int open_search_view_toolbar = 0x7f09094a;
  public static final int open_search_view_toolbar_container = 0x7f09094b;
  public static final int option_item_iv = 0x7f09094c;
  public static final int option_item_tv = 0x7f09094d;
  public static final int options_container = 0x7f09094e;
  public static final int orange = 0x7f09094f;
  /**
   * The order_ constants cover 0x7f090950 to 0x7f090960, 17 consecutive values. order_total
   * precedes order_total_name because a shorter prefix sorts first.
   */
  public static final int order_date = 0x7f090950;
  public static final int order_divider = 0x7f090951;
  public static final int order_id = 0x7f090952;
  public static final int order_img = 0x7f090953;
  public static final int order_layout = 0x7f090954;
  public static final int order_price = 0x7f090955;
  public static final int order_price_status = 0x7f090956;
  public static final int order_status = 0x7f090957;
  public static final int order_title = 0x7f090958;
  public static final int order_total = 0x7f090959;
  public static final int order_total_name = 0x7f09095a;
  public static final int order_total_value = 0x7f09095b;
  public static final int order_type = 0x7f09095c;
  public static final int order_type_bu = 0x7f09095d;
  public static final int order_type_img = 0x7f09095e;
  public static final int order_view_con = 0x7f09095f;
  public static final int order_view_content = 0x7f090960;
  public static final int original_size = 0x7f090961;
  public static final int outline = 0x7f090962;
  public static final int outward = 0x7f090963;
  public static final int oval = 0x7f090964;
  public static final int oval_shape = 0x7f090965;
  /**
   * The overseas_ constants run from 0x7f090966 to 0x7f090977, which is 0x11 + 1 = 18 values for
   * the 18 fields in the block.
   */
  public static final int overseas_btn = 0x7f090966;
  public static final int overseas_code_name = 0x7f090967;
  public static final int overseas_login_btn = 0x7f090968;
  public static final int overseas_login_cipher_btn = 0x7f090969;
  public static final int overseas_login_countries_sel = 0x7f09096a;
  public static final int overseas_login_get_pw = 0x7f09096b;
  public static final int overseas_login_get_pw_line = 0x7f09096c;
  public static final int overseas_login_info_layout = 0x7f09096d;
  public static final int overseas_login_mobile_infoBar = 0x7f09096e;
  public static final int overseas_login_password_infoBar = 0x7f09096f;
  public static final int overseas_login_password_layout = 0x7f090970;
  public static final int overseas_login_problem = 0x7f090971;
  public static final int overseas_login_title = 0x7f090972;
  public static final int overseas_login_title_view = 0x7f090973;
  public static final int overseas_login_verify_code_btn = 0x7f090974;
  public static final int overseas_login_verify_code_infoBar = 0x7f090975;
  public static final int overseas_login_verify_code_layout = 0x7f090976;
  public static final int overseas_mobile_layout = 0x7f090977;
  /**
   * p_list sorts before packed because '_' (0x5f) is lower than 'a' (0x61).
   */
  public static final int p_list = 0x7f090978;
  public static final int packed = 0x7f090979;
  public static final int padding_view = 0x7f09097a;
  public static final int page_image = 0x7f09097b;
  public static final int page_loading = 0x7f09097c;
  public static final int page_num = 0x7f09097d;
  public static final int pager = 0x7f09097e;
  public static final int pager_image_root = 0x7f09097f;
  public static final int panel_container = 0x7f090980;
  public static final int panel_emoji = 0x7f090981;
  public static final int panel_function = 0x7f090982;
  public static final int parallax = 0x7f090983;
  /**
   * parent, parentPanel, parentRelative and parent_matrix are four distinct values from 0x7f090984
   * to 0x7f090987. Mixed-case suffixes sort ahead of the underscore suffix.
   */
  public static final int parent = 0x7f090984;
  public static final int parentPanel = 0x7f090985;
  public static final int parentRelative = 0x7f090986;
  public static final int parent_matrix = 0x7f090987;
  public static final int parting_line = 0x7f090988;
  /**
   * passwdTitle and passwdTitle1 precede passwordButton because the names first differ at 'd'
   * versus 'o'. password_edInfoBar comes after passwordClean because 'C' sorts below '_'.
   */
  public static final int passwdTitle = 0x7f090989;
  public static final int passwdTitle1 = 0x7f09098a;
  public static final int passwordButton = 0x7f09098b;
  public static final int passwordButton1 = 0x7f09098c;
  public static final int passwordClean = 0x7f09098d;
  public static final int password_edInfoBar = 0x7f09098e;
  public static final int password_toggle = 0x7f09098f;
  public static final int path = 0x7f090990;
  public static final int pathRelative = 0x7f090991;
  /**
   * The pay_ constants span 0x7f090992 to 0x7f0909ab, 26 consecutive values. pb_footer follows
   * them because 'a' sorts below 'b'.
   */
  public static final int pay_alert_dialog_2btn_minor = 0x7f090992;
  public static final int pay_alert_dialog_2btn_primary = 0x7f090993;
  public static final int pay_alert_dialog_2btn_root = 0x7f090994;
  public static final int pay_alert_dialog_content = 0x7f090995;
  public static final int pay_alert_dialog_message = 0x7f090996;
  public static final int pay_alert_dialog_title = 0x7f090997;
  public static final int pay_animation_svg_image = 0x7f090998;
  public static final int pay_animation_svg_right_mark = 0x7f090999;
  public static final int pay_dialog_container_center = 0x7f09099a;
  public static final int pay_foundation_prompt_item_scroll = 0x7f09099b;
  public static final int pay_foundation_prompt_left_button = 0x7f09099c;
  public static final int pay_foundation_prompt_message = 0x7f09099d;
  public static final int pay_foundation_prompt_right_button = 0x7f09099e;
  public static final int pay_foundation_prompt_title = 0x7f09099f;
  public static final int pay_ll_container = 0x7f0909a0;
  public static final int pay_load_layout_dail_btn = 0x7f0909a1;
  public static final int pay_load_layout_error_text = 0x7f0909a2;
  public static final int pay_load_layout_refreash_btn = 0x7f0909a3;
  public static final int pay_permission_cancle = 0x7f0909a4;
  public static final int pay_permission_start = 0x7f0909a5;
  public static final int pay_take_spend_name = 0x7f0909a6;
  public static final int pay_tip_text = 0x7f0909a7;
  public static final int pay_toast_message = 0x7f0909a8;
  public static final int pay_tv_content = 0x7f0909a9;
  public static final int pay_tv_title = 0x7f0909aa;
  public static final int pay_view_line = 0x7f0909ab;
  public static final int pb_footer = 0x7f0909ac;
  public static final int pb_header = 0x7f0909ad;
  public static final int pb_megvii_load = 0x7f0909ae;
  public static final int peekHeight = 0x7f0909af;
  public static final int pending_order = 0x7f0909b0;
  public static final int percent = 0x7f0909b1;
  public static final int permission_tips_introduce_tv = 0x7f0909b2;
  public static final int permission_tips_open_tv = 0x7f0909b3;
  public static final int person_video_list_honey_count = 0x7f0909b4;
  public static final int phone = 0x7f0909b5;
  public static final int photo_iv = 0x7f0909b6;
  /**
   * The photo_picker_ constants occupy 0x7f0909b7 to 0x7f0909bd, and the photo_preview_ constants
   * follow directly from 0x7f0909be, since "picker" sorts below "preview".
   */
  public static final int photo_picker_blank_click_view = 0x7f0909b7;
  public static final int photo_picker_close_btn = 0x7f0909b8;
  public static final int photo_picker_close_icon = 0x7f0909b9;
  public static final int photo_picker_content_root = 0x7f0909ba;
  public static final int photo_picker_item_tv = 0x7f0909bb;
  public static final int photo_picker_recycler = 0x7f0909bc;
  public static final int photo_picker_title = 0x7f0909bd;
  public static final int photo_preview_comfim_tv = 0x7f0909be;
  public static final int photo_preview_iv = 0x7f0909bf;
  public static final int photo_preview_remake_tv = 0x7f0909c0;
  public static final int photo_preview_to_edit_btn = 0x7f0909c1;
  public static final int photo_preview_top_height = 0x7f0909c2;
  public static final int photo_preview_top_menu = 0x7f0909c3;
  public static final int photo_tag_tv = 0x7f0909c4;
  public static final int pic_album_popView = 0x7f0909c5;
  public static final int pic_cancle = 0x7f0909c6;
  public static final int pic_count_tv = 0x7f0909c7;
  /**
   * The pic_edit_preview_ constants run from 0x7f0909c8 to 0x7f0909d2, 11 values, between
   * pic_count_tv and pic_next_tv in sorted order.
   */
  public static final int pic_edit_preview_bottom = 0x7f0909c8;
  public static final int pic_edit_preview_bottom_edit = 0x7f0909c9;
  public static final int pic_edit_preview_header = 0x7f0909ca;
  public static final int pic_edit_preview_next_layout = 0x7f0909cb;
  public static final int pic_edit_preview_next_text = 0x7f0909cc;
  public static final int pic_edit_preview_select_btn = 0x7f0909cd;
  public static final int pic_edit_preview_select_panel = 0x7f0909ce;
  public static final int pic_edit_preview_title_back = 0x7f0909cf;
  public static final int pic_edit_preview_title_back_img = 0x7f0909d0;
  public static final int pic_edit_preview_tv_select = 0x7f0909d1;
  public static final int pic_edit_preview_viewpager = 0x7f0909d2;
  public static final int pic_next_tv = 0x7f0909d3;
  public static final int pic_next_widget_root = 0x7f0909d4;
  public static final int pic_preview_origin_image = 0x7f0909d5;
  public static final int pic_preview_origin_image_choose = 0x7f0909d6;
  public static final int pic_preview_origin_image_layout = 0x7f0909d7;
  /**
   * Last value, 0x7f0909d8, which is 2131298776 in decimal and 415 above the first. The 416 fields
   * cover exactly 416 values that rise strictly, so there are no gaps or duplicates. All values
   * are below 0x80000000 and are therefore positive ints.
   */
  public static final int pic_preview_select = 0x7f0909d8;
}
