/*
 * Declares a fixed table of named int constants for other code to read by name, such as
 * R$id.tv_title; nothing in this class reads, computes or changes them. Each value is distinct and
 * positive, and the values rise down the list in the same order as the names sort by character
 * code. Every field is a compile-time constant, so Java copies the number into any class that
 * reads it. A changed value only reaches that class once it is recompiled, and every entry must
 * keep its value distinct from all the others.
 */
package com.ctrip.dorlevio.vendor;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated from outside; every member is a static field read through the class name.
 */
public final class R$id {
  /**
   * The four ctl06_ entries take consecutive values, from 0x7f090321 through 0x7f090324, because
   * their names sort next to each other. Any of these constants can serve as a case label in a
   * switch, since each is a constant expression.
   */
  public static final int ctl06_btn = 0x7f090321;
  public static final int ctl06_divider = 0x7f090322;
  public static final int ctl06_icon = 0x7f090323;
  public static final int ctl06_txt = 0x7f090324;
  /**
   * Each ll_ name here starts with "ll_", so the four entries rise from 0x7f0906ec to 0x7f0906f2
   * in character-code order. For example, "ll_content" sorts before "ll_ctl01_content" because 'o'
   * comes before 't'.
   */
  public static final int ll_content = 0x7f0906ec;
  public static final int ll_ctl01_content = 0x7f0906ee;
  public static final int ll_ctl06_content = 0x7f0906ef;
  public static final int ll_detail = 0x7f0906f2;
  /**
   * The translate entries sort after ll_detail because "ll_t" follows "ll_d", and their values
   * follow the same order.
   */
  public static final int ll_translate_ctl01_content = 0x7f090729;
  public static final int ll_translate_detail = 0x7f09072a;
  /**
   * notify_jump and notify_translate_jump are separate constants with different values. Code that
   * tells the two apart must compare against the exact field it means.
   */
  public static final int notify_jump = 0x7f09091c;
  public static final int notify_translate_jump = 0x7f090923;
  /**
   * rl_jump_layout holds 0x7f090b6b and rl_translate_jump_layout holds 0x7f090b8f. Their values
   * rise in name order, like every other pair in the table.
   */
  public static final int rl_jump_layout = 0x7f090b6b;
  public static final int rl_translate_jump_layout = 0x7f090b8f;
  /**
   * The tv_ block is the largest run of the table, and the names inside it follow character-code
   * order. For example, tv_main_desc follows tv_desc because 'd' sorts before 'm'.
   */
  public static final int tv_desc = 0x7f090e38;
  public static final int tv_main_desc = 0x7f090e70;
  /**
   * tv_negative_v sorts before tv_network_desc because "neg" precedes "net", and its value is one
   * lower (0x7f090e89 against 0x7f090e8a).
   */
  public static final int tv_negative_v = 0x7f090e89;
  public static final int tv_network_desc = 0x7f090e8a;
  public static final int tv_nickname = 0x7f090e8b;
  public static final int tv_no_star_tip = 0x7f090e8c;
  public static final int tv_no_star_tip_view = 0x7f090e8d;
  /**
   * The tv_number_ values follow text order, not numeric order, so tv_number_10 and tv_number_11
   * sit between tv_number_1 and tv_number_2. As a worked case, tv_number_1 is 0x7f090e8f and
   * tv_number_2 is 0x7f090e92, a step of 3. Code that needs the constant for digit k cannot add k
   * to tv_number_0 and must pick the named field.
   */
  public static final int tv_number_0 = 0x7f090e8e;
  public static final int tv_number_1 = 0x7f090e8f;
  public static final int tv_number_10 = 0x7f090e90;
  public static final int tv_number_11 = 0x7f090e91;
  public static final int tv_number_2 = 0x7f090e92;
  public static final int tv_number_3 = 0x7f090e93;
  public static final int tv_number_4 = 0x7f090e94;
  public static final int tv_number_5 = 0x7f090e95;
  public static final int tv_number_6 = 0x7f090e96;
  public static final int tv_number_7 = 0x7f090e97;
  public static final int tv_number_8 = 0x7f090e98;
  public static final int tv_number_9 = 0x7f090e99;
  /**
   * tv_number_tip follows tv_number_9 because the character '9' sorts before 't'.
   */
  public static final int tv_number_tip = 0x7f090e9a;
  public static final int tv_off_date_show = 0x7f090e9b;
  public static final int tv_off_date_show_tip = 0x7f090e9c;
  public static final int tv_off_or_work_time = 0x7f090e9d;
  public static final int tv_off_work_time = 0x7f090e9e;
  public static final int tv_open_email_tip = 0x7f090e9f;
  public static final int tv_open_work_locale_tip = 0x7f090ea0;
  /**
   * The name of this field, tv_opne_email_setting_tip, must be used exactly as written. A
   * different spelling is a different identifier and will not compile against this class.
   */
  public static final int tv_opne_email_setting_tip = 0x7f090ea1;
  public static final int tv_opt_call = 0x7f090ea2;
  public static final int tv_opt_delete = 0x7f090ea3;
  public static final int tv_order_con_count = 0x7f090ea4;
  public static final int tv_positive_h = 0x7f090ea5;
  public static final int tv_positive_v = 0x7f090ea6;
  public static final int tv_preview = 0x7f090ea7;
  public static final int tv_problem_not_solved = 0x7f090ea8;
  public static final int tv_problem_solved = 0x7f090ea9;
  public static final int tv_progress = 0x7f090eaa;
  public static final int tv_prompt_content = 0x7f090eab;
  public static final int tv_prompt_title = 0x7f090eac;
  public static final int tv_qa_list_title = 0x7f090ead;
  public static final int tv_question = 0x7f090eae;
  /**
   * In decimal, 0x7f090eaf is 2131300015, which is how such a value appears if it is printed with
   * Integer.toString. It stays positive because the top bit of the int is clear.
   */
  public static final int tv_rate_suggest_length = 0x7f090eaf;
  public static final int tv_recent_chat_tip = 0x7f090eb0;
  public static final int tv_related_order = 0x7f090eb1;
  public static final int tv_remark_name = 0x7f090eb2;
  public static final int tv_report = 0x7f090eb3;
  public static final int tv_resolve_title = 0x7f090eb4;
  public static final int tv_role_tip = 0x7f090eb5;
  public static final int tv_score_title = 0x7f090eb6;
  public static final int tv_search = 0x7f090eb7;
  public static final int tv_search_box_cancel = 0x7f090eb8;
  public static final int tv_search_chat = 0x7f090eb9;
  public static final int tv_search_date = 0x7f090eba;
  public static final int tv_search_nick = 0x7f090ebb;
  public static final int tv_search_order = 0x7f090ebc;
  public static final int tv_select = 0x7f090ebd;
  /**
   * tv_selected_confirm, tv_selected_number and tv_selector are three distinct constants.
   * "selected" sorts before "selector" because 'e' precedes 'o'.
   */
  public static final int tv_selected_confirm = 0x7f090ebe;
  public static final int tv_selected_number = 0x7f090ebf;
  public static final int tv_selector = 0x7f090ec0;
  public static final int tv_send = 0x7f090ec1;
  public static final int tv_send_verity_code = 0x7f090ec2;
  public static final int tv_set_backup = 0x7f090ec3;
  public static final int tv_show_all = 0x7f090ec6;
  public static final int tv_show_off_date = 0x7f090ec7;
  public static final int tv_show_order_list = 0x7f090ec8;
  public static final int tv_show_work_date = 0x7f090ec9;
  public static final int tv_show_work_date_tip = 0x7f090eca;
  public static final int tv_show_work_date_tip_1 = 0x7f090ecb;
  public static final int tv_single_select = 0x7f090ecc;
  public static final int tv_skill_group = 0x7f090ecd;
  public static final int tv_skill_group_name = 0x7f090ece;
  public static final int tv_source = 0x7f090ecf;
  public static final int tv_speaker_switch = 0x7f090ed0;
  public static final int tv_speaker_switch_tip_text = 0x7f090ed1;
  public static final int tv_star_tip = 0x7f090ed2;
  /**
   * tv_star_tip sorts before tv_starting because the underscore in "star_" has a lower code than
   * the 't' in "start".
   */
  public static final int tv_starting = 0x7f090ed3;
  public static final int tv_state_busy = 0x7f090ed4;
  public static final int tv_state_idle = 0x7f090ed5;
  public static final int tv_state_leave = 0x7f090ed6;
  public static final int tv_state_off_work = 0x7f090ed7;
  /**
   * tv_subTitle and tv_sub_title are separate fields with different values, 0x7f090ed8 and
   * 0x7f090ed9. The uppercase 'T' sorts before '_', which places tv_subTitle first, and using one
   * name where the other is meant yields a different id.
   */
  public static final int tv_subTitle = 0x7f090ed8;
  public static final int tv_sub_title = 0x7f090ed9;
  public static final int tv_submit = 0x7f090eda;
  public static final int tv_suggest_title = 0x7f090edb;
  public static final int tv_sure = 0x7f090edc;
  public static final int tv_tag = 0x7f090edd;
  public static final int tv_text = 0x7f090ede;
  /**
   * tv_time comes before tv_time_setting_tip and tv_timezone because a name that is a prefix of
   * another sorts first.
   */
  public static final int tv_time = 0x7f090ee0;
  public static final int tv_time_setting_tip = 0x7f090ee1;
  public static final int tv_timezone = 0x7f090ee2;
  public static final int tv_tip = 0x7f090ee3;
  public static final int tv_tips = 0x7f090ee4;
  public static final int tv_title = 0x7f090ee6;
  public static final int tv_toastText = 0x7f090ee7;
  public static final int tv_transfer_owner = 0x7f090ee9;
  public static final int tv_transfer_to_human = 0x7f090eea;
  public static final int tv_translate_consulting_labor = 0x7f090eeb;
  public static final int tv_translate_desc = 0x7f090eec;
  public static final int tv_translate_expand_tip = 0x7f090eed;
  public static final int tv_translate_qa_answer = 0x7f090eee;
  public static final int tv_translate_result = 0x7f090eef;
  public static final int tv_translate_tip = 0x7f090ef0;
  public static final int tv_translate_title = 0x7f090ef1;
  public static final int tv_uid = 0x7f090ef2;
  /**
   * tv_unread_count, tv_unread_msg_count and tv_unread_num hold three different values, and
   * unread_count further down the table holds a fourth. Code must pick the field by its exact
   * name.
   */
  public static final int tv_unread_count = 0x7f090ef3;
  public static final int tv_unread_msg_count = 0x7f090ef4;
  public static final int tv_unread_num = 0x7f090ef5;
  public static final int tv_update = 0x7f090ef6;
  public static final int tv_user_con_count = 0x7f090ef8;
  public static final int tv_user_info = 0x7f090efa;
  /**
   * tv_user_name (0x7f090efb) and tv_username (0x7f090efc) are different constants. The underscore
   * sorts before 'n', so tv_user_name comes first.
   */
  public static final int tv_user_name = 0x7f090efb;
  public static final int tv_username = 0x7f090efc;
  public static final int tv_vendor_name = 0x7f090efd;
  public static final int tv_video_size = 0x7f090f02;
  public static final int tv_video_time = 0x7f090f03;
  public static final int tv_voice_suggest_tip_text = 0x7f090f04;
  public static final int tv_wait_content = 0x7f090f05;
  public static final int tv_wait_title = 0x7f090f06;
  public static final int tv_welcome_setting_tip = 0x7f090f07;
  public static final int tv_work_date = 0x7f090f08;
  public static final int tv_work_date_show = 0x7f090f09;
  public static final int tv_work_date_show_tip = 0x7f090f0a;
  public static final int tv_work_locale = 0x7f090f0b;
  public static final int tv_work_status = 0x7f090f0c;
  public static final int tv_work_time = 0x7f090f0d;
  public static final int tv_work_time_section_a = 0x7f090f0e;
  public static final int tv_work_time_section_b = 0x7f090f0f;
  public static final int tv_work_time_show = 0x7f090f10;
  public static final int tv_work_time_week = 0x7f090f11;
  public static final int tv_working_time_tip = 0x7f090f12;
  /**
   * tvs_video follows every tv_ entry because '_' sorts before 's', so it takes a higher value
   * than tv_working_time_tip.
   */
  public static final int tvs_video = 0x7f090f13;
  public static final int two_lines_main_title_tv = 0x7f090f14;
  public static final int uat_btn = 0x7f090f1a;
  public static final int uikit_comment_scroll = 0x7f090f1b;
  /**
   * unchecked and unchecked_all are distinct. The shorter name is a prefix of the longer one, so
   * it sorts first and takes the lower value.
   */
  public static final int unchecked = 0x7f090f1e;
  public static final int unchecked_all = 0x7f090f1f;
  public static final int uniform = 0x7f090f21;
  public static final int unit = 0x7f090f22;
  public static final int unlabeled = 0x7f090f23;
  public static final int unread_count = 0x7f090f24;
  public static final int up = 0x7f090f25;
  public static final int upload_status = 0x7f090f2c;
  public static final int upload_status_icon = 0x7f090f2d;
  public static final int upload_text = 0x7f090f2e;
  /**
   * use_hardware_layer sorts before the userinfo_ entries because "use_" precedes "user".
   */
  public static final int use_hardware_layer = 0x7f090f31;
  public static final int userinfo_head_attention_layout = 0x7f090f36;
  public static final int userinfo_head_attention_tv = 0x7f090f37;
  public static final int userinfo_head_flag_icon_iv = 0x7f090f38;
  public static final int userinfo_head_icon_iv = 0x7f090f39;
  public static final int userinfo_head_layout = 0x7f090f3a;
  public static final int userinfo_head_usercontent_tv = 0x7f090f3b;
  public static final int userinfo_head_username_layout = 0x7f090f3c;
  public static final int userinfo_head_username_tv = 0x7f090f3d;
  /**
   * The v_ entries sort before vacant_ because '_' precedes 'a', which is why v_title_line at
   * 0x7f090f53 sits just below vacant_frame_root_view at 0x7f090f54.
   */
  public static final int v_check = 0x7f090f4e;
  public static final int v_divide_line = 0x7f090f4f;
  public static final int v_indicator = 0x7f090f50;
  public static final int v_list = 0x7f090f51;
  public static final int v_title_line = 0x7f090f53;
  public static final int vacant_frame_root_view = 0x7f090f54;
  public static final int vacant_horizontal_imageView = 0x7f090f55;
  public static final int vacant_horizontal_retry_button = 0x7f090f56;
  public static final int vacant_horizontal_root_view = 0x7f090f57;
  public static final int vacant_horizontal_textView = 0x7f090f58;
  /**
   * vacant_root_layout sits between the horizontal and vertical groups because 'r' falls between
   * 'h' and 'v'.
   */
  public static final int vacant_root_layout = 0x7f090f59;
  public static final int vacant_vertical_holderview = 0x7f090f5a;
  public static final int vacant_vertical_imageView = 0x7f090f5b;
  public static final int vacant_vertical_retry_button = 0x7f090f5c;
  public static final int vacant_vertical_root_view = 0x7f090f5d;
  public static final int vacant_vertical_textView = 0x7f090f5e;
  public static final int vendor_name = 0x7f090f7f;
  public static final int verify_and_submit = 0x7f090f84;
  public static final int verify_edit = 0x7f090f85;
  /**
   * The three version_wheelview_ ids differ only by a trailing digit and take consecutive values,
   * from 0x7f090f87 through 0x7f090f89.
   */
  public static final int version_wheelview_id = 0x7f090f87;
  public static final int version_wheelview_id2 = 0x7f090f88;
  public static final int version_wheelview_id3 = 0x7f090f89;
  public static final int vertifyView = 0x7f090f8a;
  /**
   * videoLoading sorts before every video_ entry because an uppercase 'L' has a lower code than
   * '_'.
   */
  public static final int videoLoading = 0x7f090f8b;
  public static final int video_album_popView = 0x7f090f8c;
  public static final int video_clip_list_rv = 0x7f090f8d;
  public static final int video_content_editor_bottom_close_btn = 0x7f090f8e;
  public static final int video_content_editor_bottom_confirm_btn = 0x7f090f8f;
  public static final int video_content_editor_main_layout = 0x7f090f90;
  public static final int video_content_editor_tab_container_ll = 0x7f090f91;
  public static final int video_cover_foreground_view = 0x7f090f92;
  public static final int video_cover_item_iv = 0x7f090f93;
  public static final int video_cut_bottom_menu_view = 0x7f090f94;
  public static final int video_cut_seekbar_view = 0x7f090f95;
  public static final int video_cut_shootrange_view = 0x7f090f96;
  public static final int video_cut_thumb_listview = 0x7f090f97;
  public static final int video_cut_top_menu_view = 0x7f090f98;
  public static final int video_cut_video_view = 0x7f090f99;
  public static final int video_cut_volume_btn = 0x7f090f9a;
  public static final int video_editor_content = 0x7f090f9b;
  /**
   * video_editor_content_player_bot_action_view sorts before ..._bottom_start_or_pause_if because
   * the '_' after "bot" has a lower code than the 't' of "bott".
   */
  public static final int video_editor_content_player_bot_action_view = 0x7f090f9c;
  public static final int video_editor_content_player_bottom_start_or_pause_if = 0x7f090f9d;
  public static final int video_editor_content_player_curr_time_tv = 0x7f090f9e;
  public static final int video_editor_content_player_seekBar = 0x7f090f9f;
  public static final int video_editor_content_player_time_layout = 0x7f090fa0;
  public static final int video_editor_content_player_total_time_tv = 0x7f090fa1;
  public static final int video_frame_iv = 0x7f090fa2;
  public static final int video_item_image = 0x7f090fa3;
  public static final int video_item_time = 0x7f090fa4;
  public static final int video_item_view = 0x7f090fa5;
  public static final int video_player_container_bgview_custid = 0x7f090fa6;
  public static final int video_player_container_view_custid = 0x7f090fa7;
  public static final int video_preview_bottom_menu_layout = 0x7f090fa8;
  public static final int video_preview_cover_iv = 0x7f090fa9;
  public static final int video_preview_cover_tv = 0x7f090faa;
  public static final int video_preview_cut_iv = 0x7f090fab;
  public static final int video_preview_cut_tv = 0x7f090fac;
  public static final int video_preview_player_view = 0x7f090fad;
  public static final int video_preview_tocover_btn = 0x7f090fae;
  public static final int video_preview_tocut_btn = 0x7f090faf;
  public static final int video_preview_top_menu_view = 0x7f090fb0;
  public static final int video_preview_volume_btn = 0x7f090fb1;
  public static final int video_record_camera_switcher = 0x7f090fb2;
  public static final int video_record_camera_switcher_icon = 0x7f090fb3;
  public static final int video_record_cancel_btn = 0x7f090fb4;
  public static final int video_record_cancel_icon = 0x7f090fb5;
  public static final int video_record_dot = 0x7f090fb6;
  public static final int video_record_start_button = 0x7f090fb7;
  public static final int video_record_surfaceview = 0x7f090fb8;
  public static final int video_record_time = 0x7f090fb9;
  public static final int video_record_time_layout = 0x7f090fba;
  public static final int video_record_top_menu = 0x7f090fbb;
  /**
   * Each video_view_ name is its own constant with its own value, and they run consecutively from
   * 0x7f090fbc to 0x7f090fd5 in character-code order. For example, fitStart precedes fitXY because
   * 'S' sorts before 'X'. Code that maps a choice to one of these ids must name each field; it
   * cannot count from a base value.
   */
  public static final int video_view_center = 0x7f090fbc;
  public static final int video_view_centerBottom = 0x7f090fbd;
  public static final int video_view_centerBottomCrop = 0x7f090fbe;
  public static final int video_view_centerCrop = 0x7f090fbf;
  public static final int video_view_centerInside = 0x7f090fc0;
  public static final int video_view_centerTop = 0x7f090fc1;
  public static final int video_view_centerTopCrop = 0x7f090fc2;
  public static final int video_view_endInside = 0x7f090fc3;
  public static final int video_view_fitCenter = 0x7f090fc4;
  public static final int video_view_fitEnd = 0x7f090fc5;
  public static final int video_view_fitStart = 0x7f090fc6;
  public static final int video_view_fitXY = 0x7f090fc7;
  public static final int video_view_leftBottom = 0x7f090fc8;
  public static final int video_view_leftBottomCrop = 0x7f090fc9;
  public static final int video_view_leftCenter = 0x7f090fca;
  public static final int video_view_leftCenterCrop = 0x7f090fcb;
  public static final int video_view_leftTop = 0x7f090fcc;
  public static final int video_view_leftTopCrop = 0x7f090fcd;
  public static final int video_view_none = 0x7f090fce;
  public static final int video_view_rightBottom = 0x7f090fcf;
  public static final int video_view_rightBottomCrop = 0x7f090fd0;
  public static final int video_view_rightCenter = 0x7f090fd1;
  public static final int video_view_rightCenterCrop = 0x7f090fd2;
  public static final int video_view_rightTop = 0x7f090fd3;
  public static final int video_view_rightTopCrop = 0x7f090fd4;
  public static final int video_view_startInside = 0x7f090fd5;
  public static final int videoeditor_back_btn = 0x7f090fd6;
  public static final int videoeditor_back_icon = 0x7f090fd7;
  /**
   * videoeditor_boottom_cancle_btn sorts before videoeditor_bottom_confirm_btn because "boot"
   * precedes "bott". Both names must be used exactly as spelled.
   */
  public static final int videoeditor_boottom_cancle_btn = 0x7f090fd8;
  public static final int videoeditor_bottom_confirm_btn = 0x7f090fd9;
  public static final int videoeditor_complete_btn = 0x7f090fda;
  public static final int videoeditor_cut_status_bar_height = 0x7f090fdb;
  public static final int videoeditor_top_menu_status_bar_height = 0x7f090fdc;
  /**
   * The videoeditor_ and videoplayer_ entries sort after every video_ entry because '_' precedes
   * 'e' and 'p'.
   */
  public static final int videoplayer_back_btn = 0x7f090fdd;
  public static final int videoplayer_back_btn_icon_iv = 0x7f090fde;
  public static final int videoplayer_bot_action_view = 0x7f090fdf;
  public static final int videoplayer_bottom_custom_layout = 0x7f090fe0;
  public static final int videoplayer_bottom_custom_layout_parent = 0x7f090fe1;
  public static final int videoplayer_bottom_function_layout = 0x7f090fe2;
  public static final int videoplayer_bottom_ip_view = 0x7f090fe3;
  public static final int videoplayer_bottom_layout = 0x7f090fe4;
  public static final int videoplayer_bottom_layout_container = 0x7f090fe5;
  public static final int videoplayer_bottom_page_num_view = 0x7f090fe6;
  public static final int videoplayer_bottom_safe_height_1 = 0x7f090fe7;
  public static final int videoplayer_bottom_safe_height_2 = 0x7f090fe8;
  public static final int videoplayer_bottom_seekBar = 0x7f090fe9;
  public static final int videoplayer_bottom_single_seekBar = 0x7f090fea;
  public static final int videoplayer_bottom_start_or_pause_btn = 0x7f090feb;
  public static final int videoplayer_bottom_start_or_pause_icon_iv = 0x7f090fec;
  public static final int videoplayer_bottom_title_layout = 0x7f090fed;
  public static final int videoplayer_bottom_title_layout_custom_container = 0x7f090fee;
  public static final int videoplayer_bottom_title_layout_default_part = 0x7f090fef;
  public static final int videoplayer_bottom_title_show_layout = 0x7f090ff0;
  public static final int videoplayer_center_custom_contanier = 0x7f090ff1;
  public static final int videoplayer_center_error_load_view_container = 0x7f090ff2;
  public static final int videoplayer_center_loading = 0x7f090ff3;
  public static final int videoplayer_center_loading_txt = 0x7f090ff4;
  public static final int videoplayer_center_loading_view_container = 0x7f090ff5;
  public static final int videoplayer_center_replay_view_container = 0x7f090ff6;
  public static final int videoplayer_center_toast_tv = 0x7f090ff7;
  public static final int videoplayer_center_video_icon = 0x7f090ff8;
  public static final int videoplayer_cover_image = 0x7f090ff9;
  public static final int videoplayer_cover_image_layout = 0x7f090ffa;
  public static final int videoplayer_curr_time_tv = 0x7f090ffb;
  public static final int videoplayer_describe_tv = 0x7f090ffc;
  public static final int videoplayer_download_btn = 0x7f090ffd;
  /**
   * videoplayer_error_reload_btn and its _u variant are separate ids, 0x7f090ffe and 0x7f090fff,
   * as are the two reload tips entries below. Code must refer to the one it needs.
   */
  public static final int videoplayer_error_reload_btn = 0x7f090ffe;
  public static final int videoplayer_error_reload_btn_u = 0x7f090fff;
  /**
   * The value crosses from 0x7f090fff to 0x7f091000 here. It is still a plain increase by one, and
   * no other part of the value changes except the carry.
   */
  public static final int videoplayer_error_reload_tips_tv = 0x7f091000;
  public static final int videoplayer_error_reload_tips_tv_u = 0x7f091001;
  public static final int videoplayer_function_icon_iv = 0x7f091002;
  public static final int videoplayer_function_tv = 0x7f091003;
  public static final int videoplayer_gallery_praiseview = 0x7f091004;
  public static final int videoplayer_left_title_arrow_iv = 0x7f091005;
  public static final int videoplayer_left_title_icon_iv = 0x7f091006;
  public static final int videoplayer_left_title_layout = 0x7f091007;
  public static final int videoplayer_left_title_tv = 0x7f091008;
  public static final int videoplayer_loading_view = 0x7f091009;
  public static final int videoplayer_open_volume_tips_tv = 0x7f09100a;
  public static final int videoplayer_playspeed_display_widget_stub = 0x7f09100b;
  public static final int videoplayer_playspeed_switch_widget_stub = 0x7f09100c;
  public static final int videoplayer_right_custom_contanier = 0x7f09100d;
  public static final int videoplayer_seekBar = 0x7f09100e;
  public static final int videoplayer_switch_screen_btn = 0x7f09100f;
  public static final int videoplayer_switch_screen_btn_icon_iv = 0x7f091010;
  public static final int videoplayer_time_layout = 0x7f091011;
  public static final int videoplayer_top_custom_contanier = 0x7f091012;
  public static final int videoplayer_top_function_layout = 0x7f091013;
  public static final int videoplayer_top_layout = 0x7f091014;
  public static final int videoplayer_top_menu_container = 0x7f091015;
  public static final int videoplayer_top_right_custom_iv = 0x7f091016;
  public static final int videoplayer_top_right_custom_view = 0x7f091017;
  public static final int videoplayer_top_userInfo_head_view = 0x7f091018;
  /**
   * videoplayer_topoffsety_hight_view sorts after all the videoplayer_top_ names because '_'
   * precedes 'o', and videoplayer_total_time_tv follows it because "topo" precedes "tota".
   */
  public static final int videoplayer_topoffsety_hight_view = 0x7f091019;
  public static final int videoplayer_total_time_tv = 0x7f09101a;
  public static final int videoplayer_video_area = 0x7f09101b;
  public static final int videoplayer_volume_btn = 0x7f09101c;
  public static final int videoplayer_volume_btn_icon_iv = 0x7f09101d;
  public static final int videoplayer_volume_tips_view = 0x7f09101e;
  public static final int view_background = 0x7f09101f;
  public static final int view_calendar_title = 0x7f091020;
  public static final int view_comm_h5_title_bottom_line = 0x7f091021;
  public static final int view_comm_h5_title_bottom_shadow = 0x7f091022;
  /**
   * view_contain and view_container are different constants; the shorter name is a prefix of the
   * longer one, so it sorts first.
   */
  public static final int view_contain = 0x7f091023;
  public static final int view_container = 0x7f091024;
  public static final int view_fill_place = 0x7f091026;
  public static final int view_header_bg = 0x7f091027;
  public static final int view_offset_helper = 0x7f091028;
  public static final int view_pager = 0x7f091029;
  public static final int view_place_holder = 0x7f09102a;
  public static final int view_report = 0x7f09102b;
  public static final int view_stub_input_tip = 0x7f09102c;
  public static final int view_tag_instance_handle = 0x7f09102d;
  public static final int view_tag_native_id = 0x7f09102e;
  /**
   * The four view_tree_ entries are ordinary constants like the rest of the table, and each has
   * its own value from 0x7f09102f to 0x7f091032.
   */
  public static final int view_tree_lifecycle_owner = 0x7f09102f;
  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f091030;
  public static final int view_tree_saved_state_registry_owner = 0x7f091031;
  public static final int view_tree_view_model_store_owner = 0x7f091032;
  public static final int visible = 0x7f091035;
  public static final int visible_removing_fragment_view_tag = 0x7f091036;
  /**
   * voip_incoming_float_anwser has to be written with this exact spelling in any code that reads
   * it.
   */
  public static final int voip_incoming_float_anwser = 0x7f091037;
  public static final int voip_incoming_float_avatar = 0x7f091038;
  public static final int voip_incoming_float_container = 0x7f091039;
  public static final int voip_incoming_float_detail = 0x7f09103a;
  public static final int voip_incoming_float_hangup = 0x7f09103b;
  public static final int voip_incoming_float_subtitle = 0x7f09103c;
  public static final int voip_incoming_float_title = 0x7f09103d;
  public static final int voip_page_back = 0x7f09103e;
  public static final int voip_page_header_container = 0x7f09103f;
  public static final int voip_page_history_clear = 0x7f091040;
  public static final int voip_page_title = 0x7f091041;
  public static final int vp_chat_emoji_layout = 0x7f091042;
  public static final int vp_panel = 0x7f091043;
  public static final int webview = 0x7f091049;
  public static final int wheel_view_off_work = 0x7f09104f;
  public static final int wheel_view_work = 0x7f091050;
  /**
   * wheelday, wheelmonth and wheelyear sort after wheel_view_work because '_' precedes 'd'. Their
   * values rise in that same order.
   */
  public static final int wheelday = 0x7f091051;
  public static final int wheelmonth = 0x7f091052;
  public static final int wheelyear = 0x7f091053;
  public static final int white = 0x7f091054;
  public static final int wide = 0x7f091056;
  public static final int widget_emoticon_package = 0x7f091057;
  public static final int with_icon = 0x7f091059;
  /**
   * with_icon sorts before withinBounds because '_' precedes 'i'.
   */
  public static final int withinBounds = 0x7f09105a;
  public static final int word_count_denominator = 0x7f09105b;
  public static final int word_count_numerator = 0x7f09105c;
  public static final int words_tv = 0x7f09105d;
  public static final int words_tv_subtitle = 0x7f09105e;
  /**
   * wrap, wrap_content and wrap_reverse take consecutive values from 0x7f09105f to 0x7f091061,
   * with the bare name first.
   */
  public static final int wrap = 0x7f09105f;
  public static final int wrap_content = 0x7f091060;
  public static final int wrap_reverse = 0x7f091061;
  /**
   * year is the last name in sort order, so it holds the largest value in the table, 0x7f091069.
   */
  public static final int year = 0x7f091069;

  /**
   * Keeping this constructor private means no code outside the class can create an R$id object.
   */
  private R$id() {}
}
