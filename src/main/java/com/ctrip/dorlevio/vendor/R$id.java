/*
 * Declares a table of named integer identifiers and nothing else: each field is a public static
 * final int, so reading one has no side effects and needs no setup. The class holds no instance
 * state and no methods, and other code only reads these values by name. The names are listed in
 * character-code order, with uppercase names before lowercase ones. Values climb in step with that
 * order but skip some numbers, so a value cannot be computed from a name's position. Every value
 * is a compile-time constant, which affects how edits here reach code that uses them.
 */
package com.ctrip.dorlevio.vendor;

/**
 * Each field has a constant initializer, so Java treats it as a constant expression. The compiler
 * copies the number into every class that reads it, and those classes can use it as a case label
 * in a switch. If a value here changes, classes compiled earlier keep the old number until they
 * are recompiled too. No constructor is written, so Java supplies the default public one; nothing
 * here needs an instance.
 */
public final class R$id {

  /**
   * The uppercase names come first because ordering is by character code: 'B' is 66 and 'a' is 97.
   * That puts BOTTOM_END at 0x7f090001, ahead of every lowercase name. BOTTOM_START follows right
   * after at 0x7f090002.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * NO_DEBUG jumps from BOTTOM_START's 0x7f090002 to 0x7f090007, so no constant in this class
   * holds 0x7f090003 through 0x7f090006. Code that checks these values must test each constant by
   * name rather than assume a dense range between two of them.
   */
  public static final int NO_DEBUG = 0x7f090007;

  /**
   * SHOW_ALL is 0x7f090009, skipping 0x7f090008 after NO_DEBUG. SHOW_PATH (0x7f09000a) and
   * SHOW_PROGRESS (0x7f09000b) then follow without gaps, because 'A' < 'P' in character order.
   */
  public static final int SHOW_ALL = 0x7f090009;

  public static final int SHOW_PATH = 0x7f09000a;

  public static final int SHOW_PROGRESS = 0x7f09000b;

  public static final int TOP_END = 0x7f09000d;

  public static final int TOP_START = 0x7f09000e;

  /**
   * The first lowercase name, accelerate, is 0x7f090013, four past the 0x7f09000e of TOP_START. So
   * the switch from uppercase to lowercase names lines up with a gap, not with adjacent values.
   */
  public static final int accelerate = 0x7f090013;

  public static final int accessFailed = 0x7f090014;

  public static final int accessFailedText = 0x7f090015;

  public static final int accessRight = 0x7f090016;

  public static final int accessText = 0x7f090017;

  public static final int accessibility_action_clickable_span = 0x7f090018;

  public static final int accessibility_actions = 0x7f090019;

  public static final int accessibility_collection = 0x7f09001a;

  public static final int accessibility_collection_item = 0x7f09001b;

  /**
   * The accessibility_custom_action_ constants run in one unbroken block of 32 values, from
   * 0x7f09001c for _0 to 0x7f09003b for _9 (0x3b - 0x1c + 1 = 32). Because the names sort as text,
   * _10 comes right after _1 at 0x7f09001e. Adding a suffix number to _0's value therefore does
   * not find that constant: 0x7f09001c + 2 gives 0x7f09001e, which is _10, not _2.
   */
  public static final int accessibility_custom_action_0 = 0x7f09001c;

  public static final int accessibility_custom_action_1 = 0x7f09001d;

  public static final int accessibility_custom_action_10 = 0x7f09001e;

  public static final int accessibility_custom_action_11 = 0x7f09001f;

  public static final int accessibility_custom_action_12 = 0x7f090020;

  public static final int accessibility_custom_action_13 = 0x7f090021;

  public static final int accessibility_custom_action_14 = 0x7f090022;

  public static final int accessibility_custom_action_15 = 0x7f090023;

  public static final int accessibility_custom_action_16 = 0x7f090024;

  public static final int accessibility_custom_action_17 = 0x7f090025;

  public static final int accessibility_custom_action_18 = 0x7f090026;

  public static final int accessibility_custom_action_19 = 0x7f090027;

  /**
   * Worked position for _2: it comes after _0, _1 and _10 through _19, which are twelve names. Its
   * value is 0x7f09001c + 12 = 0x7f090028, the same reasoning that places _20 at 0x7f090029.
   */
  public static final int accessibility_custom_action_2 = 0x7f090028;

  public static final int accessibility_custom_action_20 = 0x7f090029;

  public static final int accessibility_custom_action_21 = 0x7f09002a;

  public static final int accessibility_custom_action_22 = 0x7f09002b;

  public static final int accessibility_custom_action_23 = 0x7f09002c;

  public static final int accessibility_custom_action_24 = 0x7f09002d;

  public static final int accessibility_custom_action_25 = 0x7f09002e;

  public static final int accessibility_custom_action_26 = 0x7f09002f;

  public static final int accessibility_custom_action_27 = 0x7f090030;

  public static final int accessibility_custom_action_28 = 0x7f090031;

  public static final int accessibility_custom_action_29 = 0x7f090032;

  public static final int accessibility_custom_action_3 = 0x7f090033;

  public static final int accessibility_custom_action_30 = 0x7f090034;

  public static final int accessibility_custom_action_31 = 0x7f090035;

  public static final int accessibility_custom_action_4 = 0x7f090036;

  public static final int accessibility_custom_action_5 = 0x7f090037;

  public static final int accessibility_custom_action_6 = 0x7f090038;

  public static final int accessibility_custom_action_7 = 0x7f090039;

  public static final int accessibility_custom_action_8 = 0x7f09003a;

  /**
   * _9 is the last member of the block at 0x7f09003b. The next name, accessibility_hint, takes the
   * following value 0x7f09003c, so the block has no spare slot for a new suffix without shifting
   * later values.
   */
  public static final int accessibility_custom_action_9 = 0x7f09003b;

  public static final int accessibility_hint = 0x7f09003c;

  public static final int accessibility_label = 0x7f09003d;

  public static final int accessibility_links = 0x7f09003e;

  public static final int accessibility_role = 0x7f09003f;

  public static final int accessibility_state = 0x7f090040;

  public static final int accessibility_state_expanded = 0x7f090041;

  public static final int accessibility_value = 0x7f090042;

  /**
   * action0 is 0x7f090047, four past accessibility_value at 0x7f090042. The numbers 0x7f090043 to
   * 0x7f090046 are unused in this class. action0 sorts before actionBtnZone and action_bar because
   * '0' (48) is below both 'B' (66) and '_' (95).
   */
  public static final int action0 = 0x7f090047;

  public static final int actionBtnZone = 0x7f090048;

  public static final int action_bar = 0x7f090049;

  public static final int action_bar_activity_content = 0x7f09004a;

  public static final int action_bar_container = 0x7f09004b;

  public static final int action_bar_root = 0x7f09004c;

  public static final int action_bar_spinner = 0x7f09004d;

  public static final int action_bar_subtitle = 0x7f09004e;

  public static final int action_bar_title = 0x7f09004f;

  public static final int action_btn = 0x7f090050;

  public static final int action_container = 0x7f090051;

  public static final int action_context_bar = 0x7f090052;

  public static final int action_divider = 0x7f090053;

  public static final int action_image = 0x7f090054;

  public static final int action_menu_divider = 0x7f090055;

  public static final int action_menu_presenter = 0x7f090056;

  public static final int action_mode_bar = 0x7f090057;

  public static final int action_mode_bar_stub = 0x7f090058;

  public static final int action_mode_close_button = 0x7f090059;

  /**
   * action_text is 0x7f09005b, skipping 0x7f09005a after action_mode_close_button at 0x7f090059.
   * The next name, actions, then takes 0x7f09005c, because "action_" sorts before "actions" ('_'
   * 95 < 's' 115).
   */
  public static final int action_text = 0x7f09005b;

  public static final int actions = 0x7f09005c;

  public static final int activity_chooser_view_content = 0x7f09005d;

  public static final int activity_container_rl = 0x7f09005e;

  /**
   * add is 0x7f09005f and addtag is 0x7f090062. No constant here holds the two values between
   * them, even though the names are adjacent.
   */
  public static final int add = 0x7f09005f;

  public static final int addtag = 0x7f090062;

  public static final int adjust_height = 0x7f090063;

  public static final int adjust_width = 0x7f090064;

  public static final int ai_travel_prod_layout = 0x7f090065;

  public static final int album_count = 0x7f090067;

  public static final int album_count_text = 0x7f090068;

  public static final int album_cover = 0x7f090069;

  public static final int album_done_btn = 0x7f09006a;

  public static final int album_line = 0x7f09006c;

  public static final int album_media_count = 0x7f09006d;

  public static final int album_name = 0x7f09006e;

  public static final int album_pic_bottom = 0x7f09006f;

  public static final int album_pic_center_title = 0x7f090070;

  /**
   * album_pic_header (0x7f090072) comes two values after album_pic_center_title (0x7f090070),
   * leaving 0x7f090071 unused. Adjacent names in the listing differ by one only some of the time.
   */
  public static final int album_pic_header = 0x7f090072;

  public static final int album_pic_recycler = 0x7f090073;

  public static final int album_pic_refresh = 0x7f090074;

  public static final int album_pic_right = 0x7f090075;

  public static final int album_pic_right_text = 0x7f090076;

  public static final int album_pic_select_btn = 0x7f090077;

  public static final int album_pic_select_panel = 0x7f090078;

  public static final int album_pic_tip = 0x7f090079;

  public static final int album_pic_title_back = 0x7f09007a;

  public static final int album_pic_title_back_img = 0x7f09007b;

  public static final int album_single_count_text = 0x7f09007c;

  public static final int album_single_done_btn = 0x7f09007d;

  public static final int album_single_img = 0x7f09007e;

  public static final int album_single_pic_bottom = 0x7f09007f;

  public static final int album_single_pic_header = 0x7f090080;

  public static final int album_single_pic_select_btn = 0x7f090081;

  public static final int album_single_pic_select_panel = 0x7f090082;

  public static final int album_tab_tv = 0x7f090083;

  /**
   * alertTitle is 0x7f090085 and sorts before alert_cancel_iv because 'T' (84) < '_' (95). It is a
   * separate constant from alert_title (0x7f090099) and alert_title_tv (0x7f09009a). Code that
   * compares against one of these never matches a value stored under another.
   */
  public static final int alertTitle = 0x7f090085;

  public static final int alert_cancel_iv = 0x7f090086;

  /**
   * The alert_dialog_1btn_, _2btn_ and _3btn_ names form a contiguous run from 0x7f090087 to
   * 0x7f090093. The digit right after "alert_dialog_" sets the order, so every 1btn name has a
   * lower value than any 2btn name.
   */
  public static final int alert_dialog_1btn_primary = 0x7f090087;

  public static final int alert_dialog_1btn_root = 0x7f090088;

  public static final int alert_dialog_2btn_minor = 0x7f090089;

  public static final int alert_dialog_2btn_primary = 0x7f09008a;

  public static final int alert_dialog_2btn_root = 0x7f09008b;

  public static final int alert_dialog_2btn_vertical_minor = 0x7f09008c;

  public static final int alert_dialog_2btn_vertical_primary = 0x7f09008d;

  public static final int alert_dialog_2btn_vertical_remarkdesc = 0x7f09008e;

  public static final int alert_dialog_2btn_vertical_root = 0x7f09008f;

  public static final int alert_dialog_3btn_vertical_minor0 = 0x7f090090;

  public static final int alert_dialog_3btn_vertical_minor1 = 0x7f090091;

  public static final int alert_dialog_3btn_vertical_primary = 0x7f090092;

  public static final int alert_dialog_3btn_vertical_root = 0x7f090093;

  public static final int alert_dialog_banner_img = 0x7f090094;

  public static final int alert_dialog_message = 0x7f090095;

  public static final int alert_dialog_title = 0x7f090096;

  public static final int alert_icon_iv = 0x7f090097;

  public static final int alert_message_tv = 0x7f090098;

  public static final int alert_title = 0x7f090099;

  public static final int alert_title_tv = 0x7f09009a;

  public static final int aligned = 0x7f09009b;

  /**
   * alphabetButton (0x7f09009d) follows aligned (0x7f09009b) because 'p' > 'i' at the third
   * character. 0x7f09009c between them is unused.
   */
  public static final int alphabetButton = 0x7f09009d;

  public static final int anchored = 0x7f09009f;

  public static final int anim_view0 = 0x7f0900a0;

  public static final int anim_view1 = 0x7f0900a1;

  public static final int anim_view2 = 0x7f0900a2;

  public static final int animateToEnd = 0x7f0900a3;

  public static final int animateToStart = 0x7f0900a4;

  public static final int app_info_list = 0x7f0900a6;

  public static final int appid = 0x7f0900a7;

  public static final int arc = 0x7f0900a9;

  public static final int arrow_iv = 0x7f0900ab;

  public static final int asConfigured = 0x7f0900ac;

  public static final int asr_loading_failed_view = 0x7f0900ad;

  public static final int asr_loading_view = 0x7f0900ae;

  public static final int asr_question_view = 0x7f0900af;

  public static final int asr_question_view_content = 0x7f0900b0;

  public static final int async = 0x7f0900b1;

  public static final int auto = 0x7f0900b2;

  /**
   * autoComplete sorts right after auto (0x7f0900b2 then 0x7f0900b3) because a name that is a
   * prefix of another comes first. The same rule puts autoCompleteToEnd at 0x7f0900b4 before
   * autoCompleteToStart at 0x7f0900b5.
   */
  public static final int autoComplete = 0x7f0900b3;

  public static final int autoCompleteToEnd = 0x7f0900b4;

  public static final int autoCompleteToStart = 0x7f0900b5;

  public static final int automatic = 0x7f0900b7;

  public static final int avatar = 0x7f0900b8;

  public static final int avatar_image = 0x7f0900b9;

  public static final int avatar_layout = 0x7f0900ba;

  public static final int avatar_show_title = 0x7f0900bb;

  public static final int back_btn = 0x7f0900bf;

  public static final int barLayout = 0x7f0900c3;

  public static final int barrier = 0x7f0900c4;

  public static final int base_line = 0x7f0900c5;

  /**
   * base_line (0x7f0900c5) and baseline (0x7f0900c6) are distinct constants that differ by one.
   * base_line comes first because '_' (95) < 'l' (108), so the two spellings are not
   * interchangeable.
   */
  public static final int baseline = 0x7f0900c6;

  public static final int bbi_group = 0x7f0900c8;

  public static final int bbi_single = 0x7f0900c9;

  public static final int bbi_system = 0x7f0900ca;

  public static final int bl_tr = 0x7f0900d4;

  public static final int blocking = 0x7f0900d5;

  public static final int blue = 0x7f0900d6;

  public static final int bold = 0x7f0900d7;

  public static final int bottom = 0x7f0900d9;

  public static final int bottom_bar = 0x7f0900db;

  public static final int bottom_bar_item_icon_iv = 0x7f0900dc;

  public static final int bottom_bar_item_text_tv = 0x7f0900dd;

  public static final int bottom_container = 0x7f0900de;

  public static final int bottom_dot_iv = 0x7f0900df;

  public static final int bottom_layout = 0x7f0900e0;

  public static final int bottom_line = 0x7f0900e1;

  public static final int bottom_opt_btn = 0x7f0900e2;

  public static final int bottom_top = 0x7f0900e3;

  public static final int bounce = 0x7f0900e6;

  public static final int br_tl = 0x7f0900e7;

  public static final int brightness_current_value = 0x7f0900e8;

  /**
   * btnCancel (0x7f0900ed) sorts before btn_add_fast_reply (0x7f0900f0) because 'C' (67) < '_'
   * (95). btnCancel, btn_cancel (0x7f0900f2), cancelButton, cancel_btn and cancel_button all hold
   * different values, so a lookup must use the exact constant it means.
   */
  public static final int btnCancel = 0x7f0900ed;

  public static final int btnClear = 0x7f0900ee;

  public static final int btnPreview = 0x7f0900ef;

  public static final int btn_add_fast_reply = 0x7f0900f0;

  public static final int btn_add_group = 0x7f0900f1;

  public static final int btn_cancel = 0x7f0900f2;

  public static final int btn_confirm = 0x7f0900f3;

  public static final int btn_datetime_cancel = 0x7f0900f4;

  public static final int btn_datetime_sure = 0x7f0900f5;

  public static final int btn_datetime_title = 0x7f0900f6;

  public static final int btn_datetimepickerv2_cancel_icon = 0x7f0900f7;

  public static final int btn_datetimepickerv2_cancel_text = 0x7f0900f8;

  public static final int btn_datetimepickerv2_sure = 0x7f0900f9;

  public static final int btn_datetimepickerv2_title = 0x7f0900fa;

  public static final int btn_feed_back_submit = 0x7f0900fb;

  public static final int btn_finished = 0x7f0900fc;

  public static final int btn_in_progress = 0x7f0900ff;

  public static final int btn_pop_album = 0x7f090102;

  public static final int btn_pop_camera = 0x7f090103;

  public static final int btn_pop_cancel = 0x7f090104;

  public static final int btn_pop_layout = 0x7f090105;

  public static final int btn_reset = 0x7f090108;

  public static final int btn_send_score = 0x7f090109;

  public static final int btn_slide_activity_test = 0x7f09010b;

  public static final int btn_slide_test = 0x7f09010c;

  public static final int btn_up = 0x7f09010d;

  public static final int buildid_et = 0x7f09010f;

  public static final int button = 0x7f090110;

  /**
   * buttonPanel is 0x7f090114 while button is 0x7f090110. The three values between them go unused
   * here, and button_text sits further on at 0x7f09011a after another gap.
   */
  public static final int buttonPanel = 0x7f090114;

  public static final int button_text = 0x7f09011a;

  public static final int calendar_arrive_label = 0x7f09011d;

  public static final int calendar_arrive_value = 0x7f09011e;

  public static final int calendar_bottom_view_container = 0x7f09011f;

  public static final int calendar_bottom_view_container_shadow_view = 0x7f090120;

  public static final int calendar_bottominfo_tv = 0x7f090121;

  public static final int calendar_bottomtop_container = 0x7f090122;

  public static final int calendar_close_view = 0x7f090123;

  public static final int calendar_comfim_btn = 0x7f090124;

  public static final int calendar_comfim_top_btn = 0x7f090125;

  public static final int calendar_comfim_top_btn_layout = 0x7f090126;

  public static final int calendar_comfim_top_describe_tv = 0x7f090127;

  public static final int calendar_comfim_top_key1_tv = 0x7f090128;

  public static final int calendar_comfim_top_key1_value_tv = 0x7f090129;

  public static final int calendar_comfim_top_key2_tv = 0x7f09012a;

  public static final int calendar_comfim_top_key2_value_tv = 0x7f09012b;

  public static final int calendar_comfim_top_key3_tv = 0x7f09012c;

  public static final int calendar_comfim_top_key3_value_tv = 0x7f09012d;

  public static final int calendar_comfim_top_singlemessage_tv = 0x7f09012e;

  public static final int calendar_confirm_btn_tv = 0x7f09012f;

  public static final int calendar_content_holder = 0x7f090130;

  public static final int calendar_custom_cover_container = 0x7f090131;

  public static final int calendar_date_range_selection_item_subtitle = 0x7f090132;

  public static final int calendar_date_range_selection_item_tag = 0x7f090133;

  public static final int calendar_date_range_selection_item_title = 0x7f090134;

  public static final int calendar_depart_label = 0x7f090135;

  public static final int calendar_depart_value = 0x7f090136;

  public static final int calendar_dialog_root = 0x7f090137;

  public static final int calendar_flexible_date_display_tv = 0x7f090138;

  public static final int calendar_flexible_date_list_lv = 0x7f090139;

  public static final int calendar_flexible_date_selected_icon = 0x7f09013a;

  public static final int calendar_float_view_container = 0x7f09013b;

  public static final int calendar_foottips_tv = 0x7f09013c;

  public static final int calendar_list = 0x7f09013d;

  public static final int calendar_list_container = 0x7f09013e;

  public static final int calendar_maxLayout = 0x7f09013f;

  public static final int calendar_month_empty_layout = 0x7f090140;

  public static final int calendar_month_empty_tv = 0x7f090141;

  /**
   * calendar_month_festival_subTitle_ll (0x7f090142) sorts before calendar_month_festival_subtitle
   * (0x7f090143) because uppercase 'T' (84) is below lowercase 't' (116). Names that differ only
   * in letter case are therefore separate constants in a fixed order.
   */
  public static final int calendar_month_festival_subTitle_ll = 0x7f090142;

  public static final int calendar_month_festival_subtitle = 0x7f090143;

  public static final int calendar_month_festival_subtitle_icon = 0x7f090144;

  public static final int calendar_month_festival_title = 0x7f090145;

  public static final int calendar_month_title = 0x7f090146;

  public static final int calendar_month_title_content_ll = 0x7f090147;

  public static final int calendar_month_title_describe_layout = 0x7f090148;

  public static final int calendar_month_title_describe_tv = 0x7f090149;

  public static final int calendar_month_title_layout = 0x7f09014a;

  public static final int calendar_month_title_left_tv = 0x7f09014b;

  public static final int calendar_partlayout = 0x7f09014c;

  public static final int calendar_popup_tv = 0x7f09014d;

  public static final int calendar_rounddate_layout = 0x7f09014e;

  public static final int calendar_slide_toast_daynum_tv = 0x7f09014f;

  public static final int calendar_slide_toast_holidayname_tv = 0x7f090150;

  public static final int calendar_tab_item_indicator_view = 0x7f090151;

  public static final int calendar_tab_item_layout = 0x7f090152;

  public static final int calendar_tab_item_tag_tv = 0x7f090153;

  public static final int calendar_tab_item_title_tv = 0x7f090154;

  public static final int calendar_tab_text_layout = 0x7f090155;

  public static final int calendar_timepicker_comfim_text1 = 0x7f090156;

  public static final int calendar_timepicker_comfim_text2 = 0x7f090157;

  public static final int calendar_timepicker_comfim_text3 = 0x7f090158;

  public static final int calendar_timepicker_display_view = 0x7f090159;

  /**
   * When a name has a _v2 partner, the base name is a prefix of it and so sorts right before it.
   * That gives pairs one apart, such as calendar_timepicker_endtitle_tv at 0x7f09015a and its _v2
   * at 0x7f09015b. picker4 at 0x7f090164 has no _v2 partner.
   */
  public static final int calendar_timepicker_endtitle_tv = 0x7f09015a;

  public static final int calendar_timepicker_endtitle_tv_v2 = 0x7f09015b;

  public static final int calendar_timepicker_pick_view = 0x7f09015c;

  public static final int calendar_timepicker_pick_view_v2 = 0x7f09015d;

  public static final int calendar_timepicker_picker1 = 0x7f09015e;

  public static final int calendar_timepicker_picker1_v2 = 0x7f09015f;

  public static final int calendar_timepicker_picker2 = 0x7f090160;

  public static final int calendar_timepicker_picker2_v2 = 0x7f090161;

  public static final int calendar_timepicker_picker3 = 0x7f090162;

  public static final int calendar_timepicker_picker3_v2 = 0x7f090163;

  public static final int calendar_timepicker_picker4 = 0x7f090164;

  /**
   * calendar_timepicker_show_confim_view (0x7f090165) and its _v2 (0x7f090166) follow picker4
   * without a gap. The calendar_timepicker_ run then continues contiguously to
   * calendar_timepicker_tips_tv at 0x7f090178.
   */
  public static final int calendar_timepicker_show_confim_view = 0x7f090165;

  public static final int calendar_timepicker_show_confim_view_v2 = 0x7f090166;

  public static final int calendar_timepicker_show_end_time_tv = 0x7f090167;

  public static final int calendar_timepicker_show_end_title_tv = 0x7f090168;

  public static final int calendar_timepicker_show_start_time_tv = 0x7f090169;

  public static final int calendar_timepicker_show_start_title_tv = 0x7f09016a;

  public static final int calendar_timepicker_show_triangle_end_v = 0x7f09016b;

  public static final int calendar_timepicker_show_triangle_start_v = 0x7f09016c;

  public static final int calendar_timepicker_show_view = 0x7f09016d;

  public static final int calendar_timepicker_star_end_title_layout = 0x7f09016e;

  public static final int calendar_timepicker_starttitle_tv = 0x7f09016f;

  public static final int calendar_timepicker_starttitle_tv_v2 = 0x7f090170;

  public static final int calendar_timepicker_switch_btn = 0x7f090171;

  public static final int calendar_timepicker_switch_iv = 0x7f090172;

  public static final int calendar_timepicker_tips_bottom_view = 0x7f090173;

  public static final int calendar_timepicker_tips_bottom_view_container = 0x7f090174;

  public static final int calendar_timepicker_tips_icon_iv = 0x7f090175;

  public static final int calendar_timepicker_tips_top_view = 0x7f090176;

  public static final int calendar_timepicker_tips_top_view_container = 0x7f090177;

  public static final int calendar_timepicker_tips_tv = 0x7f090178;

  public static final int calendar_tip_icon_iv = 0x7f090179;

  public static final int calendar_tip_icon_layout = 0x7f09017a;

  public static final int calendar_tip_tv = 0x7f09017b;

  public static final int calendar_tips_container = 0x7f09017c;

  public static final int calendar_tips_id = 0x7f09017d;

  public static final int calendar_tips_link = 0x7f09017e;

  public static final int calendar_title_holder = 0x7f09017f;

  public static final int calendar_top_container_ll = 0x7f090180;

  public static final int calendar_top_custom_view_holder = 0x7f090181;

  public static final int calendar_top_festivalview = 0x7f090182;

  public static final int calendar_top_fra = 0x7f090183;

  public static final int calendar_top_tab_holder = 0x7f090184;

  public static final int calendar_v2_month_view = 0x7f090185;

  public static final int calendar_vertical_content = 0x7f090186;

  public static final int calendar_view_day_week_list_root = 0x7f090187;

  public static final int calendar_view_rl = 0x7f090188;

  public static final int calendar_week_title_view = 0x7f090189;

  public static final int calendar_wheel_picker_comfim_btn_tv = 0x7f09018a;

  public static final int camera_back = 0x7f09018b;

  public static final int camera_custom_mask_container = 0x7f09018c;

  public static final int camera_filter_back = 0x7f09018d;

  public static final int camera_filter_camera = 0x7f09018e;

  public static final int camera_filter_camera_icon = 0x7f09018f;

  public static final int camera_filter_camera_outer = 0x7f090190;

  public static final int camera_filter_change = 0x7f090191;

  public static final int camera_filter_change_btn = 0x7f090192;

  public static final int camera_filter_close = 0x7f090193;

  public static final int camera_filter_close_icon = 0x7f090194;

  public static final int camera_filter_flash = 0x7f090195;

  public static final int camera_filter_flash_btn = 0x7f090196;

  public static final int camera_filter_focus_view = 0x7f090197;

  public static final int camera_filter_footer = 0x7f090198;

  public static final int camera_filter_header = 0x7f090199;

  public static final int camera_filter_icons = 0x7f09019a;

  public static final int camera_filter_image = 0x7f09019b;

  public static final int camera_filter_name = 0x7f09019c;

  public static final int camera_filter_ratio = 0x7f09019d;

  public static final int camera_filter_ratio_btn = 0x7f09019e;

  public static final int camera_filter_select = 0x7f09019f;

  public static final int camera_filter_show = 0x7f0901a0;

  public static final int camera_filter_show_icon = 0x7f0901a1;

  public static final int camera_filter_show_text = 0x7f0901a2;

  public static final int camera_filter_strength = 0x7f0901a3;

  public static final int camera_filter_strength_sb = 0x7f0901a4;

  public static final int camera_filter_strength_text = 0x7f0901a5;

  public static final int camera_filter_toast_name = 0x7f0901a6;

  public static final int camera_gl_sv = 0x7f0901a7;

  public static final int camera_mask_iv = 0x7f0901a8;

  public static final int camera_preview_layout = 0x7f0901a9;

  public static final int camera_select_pic_btn = 0x7f0901aa;

  public static final int camera_select_pic_text = 0x7f0901ab;

  public static final int camera_surfaceview = 0x7f0901ac;

  public static final int camera_sv = 0x7f0901ad;

  /**
   * cancel (0x7f0901ae), cancelButton (0x7f0901af), cancel_action (0x7f0901b0), cancel_btn
   * (0x7f0901b1) and cancel_button (0x7f0901b2) are consecutive. cancelButton precedes
   * cancel_action because 'B' (66) < '_' (95).
   */
  public static final int cancel = 0x7f0901ae;

  public static final int cancelButton = 0x7f0901af;

  public static final int cancel_action = 0x7f0901b0;

  public static final int cancel_btn = 0x7f0901b1;

  public static final int cancel_button = 0x7f0901b2;

  public static final int cancle = 0x7f0901b4;

  public static final int captCha = 0x7f0901b5;

  public static final int card_desc = 0x7f0901b6;

  public static final int card_img = 0x7f0901b7;

  public static final int card_ll = 0x7f0901b8;

  public static final int card_video_play = 0x7f0901b9;

  public static final int catalyst_redbox_title = 0x7f0901ba;

  public static final int categoryContainer = 0x7f0901bb;

  public static final int category_indicator_btn = 0x7f0901bc;

  public static final int cb_original = 0x7f0901bf;

  /**
   * cb_photo_RL (0x7f0901c0) sorts before cb_photo_lpsi (0x7f0901c1) because 'R' (82) < 'l' (108).
   * Uppercase letters inside a name follow the same rule as the uppercase names at the top of the
   * class.
   */
  public static final int cb_photo_RL = 0x7f0901c0;

  public static final int cb_photo_lpsi = 0x7f0901c1;

  /**
   * center through centerTopCrop fill seven consecutive values, 0x7f0901c3 to 0x7f0901c9. Longer
   * names sharing a prefix follow it, so centerBottom precedes centerBottomCrop.
   */
  public static final int center = 0x7f0901c3;

  public static final int centerBottom = 0x7f0901c4;

  public static final int centerBottomCrop = 0x7f0901c5;

  public static final int centerCrop = 0x7f0901c6;

  public static final int centerInside = 0x7f0901c7;

  public static final int centerTop = 0x7f0901c8;

  public static final int centerTopCrop = 0x7f0901c9;

  /**
   * chain jumps to 0x7f0901d2 from centerTopCrop at 0x7f0901c9, so the eight values 0x7f0901ca to
   * 0x7f0901d1 are not held by any constant here.
   */
  public static final int chain = 0x7f0901d2;

  public static final int change_des_container = 0x7f0901d7;

  public static final int change_des_container_temp = 0x7f0901d8;

  public static final int chart = 0x7f0901da;

  public static final int chat_bottom_cite_view = 0x7f0901db;

  public static final int chat_bullet_msg_content = 0x7f0901dc;

  public static final int chat_bullet_msg_time = 0x7f0901dd;

  public static final int chat_content = 0x7f0901e0;

  public static final int chat_content_layout = 0x7f0901e1;

  public static final int chat_emoji_category_indicator = 0x7f0901e3;

  public static final int chat_emoji_img = 0x7f0901e4;

  public static final int chat_emoji_indicator = 0x7f0901e5;

  public static final int chat_emoji_layout = 0x7f0901e6;

  public static final int chat_emoji_pan = 0x7f0901e7;

  public static final int chat_emoji_preload = 0x7f0901e8;

  public static final int chat_group_bottom_rl = 0x7f0901e9;

  /**
   * chat_group_send_rl at 0x7f0901ea is the last field and holds the highest value in this class.
   * Because values rise with the names, a range check over this class would use 0x7f090001 and
   * 0x7f0901ea as its bounds. It would still need to treat the gaps inside that range as unused.
   */
  public static final int chat_group_send_rl = 0x7f0901ea;
}
