/*
 * Holds 317 named int constants in a final holder class that cannot be instantiated, so the only
 * way to use it is to read its static fields. Each constant is a compile-time constant, so other
 * classes that read one get the number copied into their own bytecode rather than reading this
 * class at run time. The fields appear in ASCII order of their names, and their values rise
 * strictly with that order. The values are not contiguous: there are gaps between name prefixes,
 * and a few inside them. No method reads or changes any of this state.
 */
package com.kwai.koom.base;

/**
 * Being final and having only a private constructor, the class can be neither subclassed nor
 * instantiated from outside, so every use goes through the static fields. Because each field is
 * static final int with a literal initializer, it is a constant variable in the Java language
 * sense. Callers compiled against it embed the literal, and it may also appear in switch case
 * labels. If a value here changes, callers compiled earlier keep the old number until they are
 * recompiled.
 */
public final class R$dimen {
  /**
   * The empty private constructor replaces the implicit public one, so new R$dimen() fails to
   * compile anywhere outside this class.
   */
  private R$dimen() {}

  /**
   * Values rise by exactly one across this first prefix group, from 2131165279 here to 2131165356
   * at the last abc_ entry: 78 fields for 78 consecutive numbers. Because the names are sorted and
   * the values ascend with them, a new name must keep both orders. For example, inserting one
   * between two consecutive neighbours here would leave no free number, and the following values
   * would have to shift.
   */
  public static final int abc_action_bar_content_inset_material = 2131165279;
  public static final int abc_action_bar_content_inset_with_nav = 2131165280;
  public static final int abc_action_bar_default_height_material = 2131165281;
  public static final int abc_action_bar_default_padding_end_material = 2131165282;
  public static final int abc_action_bar_default_padding_start_material = 2131165283;
  public static final int abc_action_bar_elevation_material = 2131165284;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165285;
  public static final int abc_action_bar_overflow_padding_end_material = 2131165286;
  public static final int abc_action_bar_overflow_padding_start_material = 2131165287;
  public static final int abc_action_bar_stacked_max_height = 2131165288;
  public static final int abc_action_bar_stacked_tab_max_width = 2131165289;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165290;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165291;
  public static final int abc_action_button_min_height_material = 2131165292;
  public static final int abc_action_button_min_width_material = 2131165293;
  public static final int abc_action_button_min_width_overflow_material = 2131165294;
  public static final int abc_alert_dialog_button_bar_height = 2131165295;
  public static final int abc_alert_dialog_button_dimen = 2131165296;
  public static final int abc_button_inset_horizontal_material = 2131165297;
  public static final int abc_button_inset_vertical_material = 2131165298;
  public static final int abc_button_padding_horizontal_material = 2131165299;
  public static final int abc_button_padding_vertical_material = 2131165300;
  public static final int abc_cascading_menus_min_smallest_width = 2131165301;
  public static final int abc_config_prefDialogWidth = 2131165302;
  public static final int abc_control_corner_material = 2131165303;
  public static final int abc_control_inset_material = 2131165304;
  public static final int abc_control_padding_material = 2131165305;
  public static final int abc_dialog_corner_radius_material = 2131165306;
  public static final int abc_dialog_fixed_height_major = 2131165307;
  public static final int abc_dialog_fixed_height_minor = 2131165308;
  public static final int abc_dialog_fixed_width_major = 2131165309;
  public static final int abc_dialog_fixed_width_minor = 2131165310;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165311;
  public static final int abc_dialog_list_padding_top_no_title = 2131165312;
  public static final int abc_dialog_min_width_major = 2131165313;
  public static final int abc_dialog_min_width_minor = 2131165314;
  public static final int abc_dialog_padding_material = 2131165315;
  public static final int abc_dialog_padding_top_material = 2131165316;
  public static final int abc_dialog_title_divider_material = 2131165317;
  public static final int abc_disabled_alpha_material_dark = 2131165318;
  public static final int abc_disabled_alpha_material_light = 2131165319;
  public static final int abc_dropdownitem_icon_width = 2131165320;
  public static final int abc_dropdownitem_text_padding_left = 2131165321;
  public static final int abc_dropdownitem_text_padding_right = 2131165322;
  public static final int abc_edit_text_inset_bottom_material = 2131165323;
  public static final int abc_edit_text_inset_horizontal_material = 2131165324;
  public static final int abc_edit_text_inset_top_material = 2131165325;
  public static final int abc_floating_window_z = 2131165326;
  public static final int abc_list_item_height_large_material = 2131165327;
  public static final int abc_list_item_height_material = 2131165328;
  public static final int abc_list_item_height_small_material = 2131165329;
  public static final int abc_list_item_padding_horizontal_material = 2131165330;
  public static final int abc_panel_menu_list_width = 2131165331;
  public static final int abc_progress_bar_height_material = 2131165332;
  public static final int abc_search_view_preferred_height = 2131165333;
  public static final int abc_search_view_preferred_width = 2131165334;
  public static final int abc_seekbar_track_background_height_material = 2131165335;
  public static final int abc_seekbar_track_progress_height_material = 2131165336;
  public static final int abc_select_dialog_padding_start_material = 2131165337;
  public static final int abc_switch_padding = 2131165338;
  public static final int abc_text_size_body_1_material = 2131165339;
  public static final int abc_text_size_body_2_material = 2131165340;
  public static final int abc_text_size_button_material = 2131165341;
  public static final int abc_text_size_caption_material = 2131165342;
  public static final int abc_text_size_display_1_material = 2131165343;
  public static final int abc_text_size_display_2_material = 2131165344;
  public static final int abc_text_size_display_3_material = 2131165345;
  public static final int abc_text_size_display_4_material = 2131165346;
  public static final int abc_text_size_headline_material = 2131165347;
  public static final int abc_text_size_large_material = 2131165348;
  public static final int abc_text_size_medium_material = 2131165349;
  public static final int abc_text_size_menu_header_material = 2131165350;
  public static final int abc_text_size_menu_material = 2131165351;
  public static final int abc_text_size_small_material = 2131165352;
  public static final int abc_text_size_subhead_material = 2131165353;
  public static final int abc_text_size_subtitle_material_toolbar = 2131165354;
  public static final int abc_text_size_title_material = 2131165355;
  public static final int abc_text_size_title_material_toolbar = 2131165356;
  /**
   * The numbering jumps from 2131165356 to 2131165368 here, skipping eleven values. So consecutive
   * fields are not always consecutive numbers, and code must not compute one constant from another
   * by adding an offset.
   */
  public static final int appcompat_dialog_background_inset = 2131165368;
  /**
   * These three cardview_ values, 2131165395 to 2131165397, sit after another gap of 26 following
   * the previous field. They show again that prefix groups start at unrelated points in the
   * ascending sequence.
   */
  public static final int cardview_compat_inset_shadow = 2131165395;
  public static final int cardview_default_elevation = 2131165396;
  public static final int cardview_default_radius = 2131165397;
  /**
   * The compat_ group runs 2131165416 to 2131165422 without holes. Its name sorts after cardview_
   * and before design_ in ASCII order, matching the rising values.
   */
  public static final int compat_button_inset_horizontal_material = 2131165416;
  public static final int compat_button_inset_vertical_material = 2131165417;
  public static final int compat_button_padding_horizontal_material = 2131165418;
  public static final int compat_button_padding_vertical_material = 2131165419;
  public static final int compat_control_corner_material = 2131165420;
  public static final int compat_notification_large_icon_max_height = 2131165421;
  public static final int compat_notification_large_icon_max_width = 2131165422;
  /**
   * The design_ group starts at 2131165438, a gap of 15 after the last compat_ value, and stays
   * consecutive until the holes noted below.
   */
  public static final int design_appbar_elevation = 2131165438;
  public static final int design_bottom_navigation_active_item_max_width = 2131165439;
  public static final int design_bottom_navigation_active_item_min_width = 2131165440;
  public static final int design_bottom_navigation_active_text_size = 2131165441;
  public static final int design_bottom_navigation_elevation = 2131165442;
  public static final int design_bottom_navigation_height = 2131165443;
  public static final int design_bottom_navigation_icon_size = 2131165444;
  public static final int design_bottom_navigation_item_max_width = 2131165445;
  public static final int design_bottom_navigation_item_min_width = 2131165446;
  /**
   * Here the value steps from 2131165446 to 2131165448, so 2131165447 belongs to no field in this
   * class even though both neighbours share the design_bottom_navigation_ prefix.
   */
  public static final int design_bottom_navigation_margin = 2131165448;
  public static final int design_bottom_navigation_shadow_height = 2131165449;
  public static final int design_bottom_navigation_text_size = 2131165450;
  public static final int design_bottom_sheet_elevation = 2131165451;
  public static final int design_bottom_sheet_modal_elevation = 2131165452;
  public static final int design_bottom_sheet_peek_height_min = 2131165453;
  public static final int design_fab_border_width = 2131165454;
  public static final int design_fab_elevation = 2131165455;
  public static final int design_fab_image_size = 2131165456;
  public static final int design_fab_size_mini = 2131165457;
  public static final int design_fab_size_normal = 2131165458;
  public static final int design_fab_translation_z_hovered_focused = 2131165459;
  public static final int design_fab_translation_z_pressed = 2131165460;
  public static final int design_navigation_elevation = 2131165461;
  public static final int design_navigation_icon_padding = 2131165462;
  public static final int design_navigation_icon_size = 2131165463;
  public static final int design_navigation_item_horizontal_padding = 2131165464;
  public static final int design_navigation_item_icon_padding = 2131165465;
  /**
   * Another single hole: 2131165466 is skipped between design_navigation_item_icon_padding and
   * design_navigation_max_width. The ascending order still holds across it.
   */
  public static final int design_navigation_max_width = 2131165467;
  public static final int design_navigation_padding_bottom = 2131165468;
  public static final int design_navigation_separator_vertical_padding = 2131165469;
  public static final int design_snackbar_action_inline_max_width = 2131165470;
  public static final int design_snackbar_action_text_color_alpha = 2131165471;
  public static final int design_snackbar_background_corner_radius = 2131165472;
  public static final int design_snackbar_elevation = 2131165473;
  public static final int design_snackbar_extra_spacing_horizontal = 2131165474;
  public static final int design_snackbar_max_width = 2131165475;
  public static final int design_snackbar_min_width = 2131165476;
  public static final int design_snackbar_padding_horizontal = 2131165477;
  public static final int design_snackbar_padding_vertical = 2131165478;
  public static final int design_snackbar_padding_vertical_2lines = 2131165479;
  public static final int design_snackbar_text_size = 2131165480;
  public static final int design_tab_max_width = 2131165481;
  public static final int design_tab_scrollable_min_width = 2131165482;
  public static final int design_tab_text_size = 2131165483;
  public static final int design_tab_text_size_2line = 2131165484;
  public static final int design_textinput_caption_translate_y = 2131165485;
  /**
   * The values jump from 2131165485 at the last design_ entry to 2131165527. This is the widest
   * gap so far, 41 unused numbers, before the disabled_alpha pair.
   */
  public static final int disabled_alpha_material_dark = 2131165527;
  public static final int disabled_alpha_material_light = 2131165528;
  /**
   * The fastscroll_ entries continue the pattern of short consecutive runs (2131165539 to
   * 2131165541) separated by gaps, here 10 after the previous field.
   */
  public static final int fastscroll_default_thickness = 2131165539;
  public static final int fastscroll_margin = 2131165540;
  public static final int fastscroll_minimum_range = 2131165541;
  /**
   * The highlight_ and hint_ names share one consecutive run, 2131165555 to 2131165561. The gaps
   * therefore do not always fall at every change of prefix.
   */
  public static final int highlight_alpha_material_colored = 2131165555;
  public static final int highlight_alpha_material_dark = 2131165556;
  public static final int highlight_alpha_material_light = 2131165557;
  public static final int hint_alpha_material_dark = 2131165558;
  public static final int hint_alpha_material_light = 2131165559;
  public static final int hint_pressed_alpha_material_dark = 2131165560;
  public static final int hint_pressed_alpha_material_light = 2131165561;
  /**
   * The item_touch_helper_ values, 2131165608 to 2131165610, follow a gap of 46 after the hint_
   * run.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165608;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165609;
  public static final int item_touch_helper_swipe_escape_velocity = 2131165610;
  /**
   * The numbering jumps by 466, from 2131165610 to 2131166076. A single hole, 2131166077, then
   * follows between material_emphasis_disabled and material_emphasis_high_type.
   */
  public static final int material_emphasis_disabled = 2131166076;
  public static final int material_emphasis_high_type = 2131166078;
  public static final int material_emphasis_medium = 2131166079;
  /**
   * The mtrl_ group begins at 2131166096 and is the largest prefix group here. It runs to
   * 2131166286 with several holes, so its size cannot be computed by subtracting its end values.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 2131166096;
  public static final int mtrl_alert_dialog_background_inset_end = 2131166097;
  public static final int mtrl_alert_dialog_background_inset_start = 2131166098;
  public static final int mtrl_alert_dialog_background_inset_top = 2131166099;
  public static final int mtrl_alert_dialog_picker_background_inset = 2131166100;
  public static final int mtrl_badge_horizontal_edge_offset = 2131166101;
  public static final int mtrl_badge_long_text_horizontal_padding = 2131166102;
  /**
   * 2131166103 is skipped between mtrl_badge_long_text_horizontal_padding and
   * mtrl_badge_text_horizontal_edge_offset, a one-number hole inside the badge entries.
   */
  public static final int mtrl_badge_text_horizontal_edge_offset = 2131166104;
  public static final int mtrl_badge_text_size = 2131166105;
  /**
   * ASCII ordering puts mtrl_bottomappbar_fabOffsetEndMode (2131166109) before
   * mtrl_bottomappbar_fab_bottom_margin (2131166110), because uppercase O, code 79, sorts before
   * underscore, code 95. A case-insensitive sort would reverse these two and break the rising
   * values.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166109;
  public static final int mtrl_bottomappbar_fab_bottom_margin = 2131166110;
  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166111;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166112;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166113;
  public static final int mtrl_bottomappbar_height = 2131166114;
  public static final int mtrl_btn_corner_radius = 2131166115;
  public static final int mtrl_btn_dialog_btn_min_width = 2131166116;
  public static final int mtrl_btn_disabled_elevation = 2131166117;
  public static final int mtrl_btn_disabled_z = 2131166118;
  public static final int mtrl_btn_elevation = 2131166119;
  public static final int mtrl_btn_focused_z = 2131166120;
  public static final int mtrl_btn_hovered_z = 2131166121;
  public static final int mtrl_btn_icon_btn_padding_left = 2131166122;
  public static final int mtrl_btn_icon_padding = 2131166123;
  public static final int mtrl_btn_inset = 2131166124;
  public static final int mtrl_btn_letter_spacing = 2131166125;
  /**
   * The value 2131166126 is skipped between mtrl_btn_letter_spacing and mtrl_btn_padding_bottom,
   * another single hole in the mtrl_btn_ run.
   */
  public static final int mtrl_btn_padding_bottom = 2131166127;
  public static final int mtrl_btn_padding_left = 2131166128;
  public static final int mtrl_btn_padding_right = 2131166129;
  public static final int mtrl_btn_padding_top = 2131166130;
  public static final int mtrl_btn_pressed_z = 2131166131;
  /**
   * A hole at 2131166132 separates mtrl_btn_pressed_z from mtrl_btn_stroke_size.
   */
  public static final int mtrl_btn_stroke_size = 2131166133;
  public static final int mtrl_btn_text_btn_icon_padding = 2131166134;
  public static final int mtrl_btn_text_btn_padding_left = 2131166135;
  public static final int mtrl_btn_text_btn_padding_right = 2131166136;
  public static final int mtrl_btn_text_size = 2131166137;
  public static final int mtrl_btn_z = 2131166138;
  /**
   * After a hole at 2131166139, the mtrl_calendar_ entries here through mtrl_calendar_year_width
   * form a run of 41 fields on 41 consecutive numbers, 2131166140 to 2131166180.
   */
  public static final int mtrl_calendar_action_height = 2131166140;
  public static final int mtrl_calendar_action_padding = 2131166141;
  public static final int mtrl_calendar_bottom_padding = 2131166142;
  public static final int mtrl_calendar_content_padding = 2131166143;
  public static final int mtrl_calendar_day_corner = 2131166144;
  public static final int mtrl_calendar_day_height = 2131166145;
  public static final int mtrl_calendar_day_horizontal_padding = 2131166146;
  public static final int mtrl_calendar_day_today_stroke = 2131166147;
  public static final int mtrl_calendar_day_vertical_padding = 2131166148;
  public static final int mtrl_calendar_day_width = 2131166149;
  public static final int mtrl_calendar_days_of_week_height = 2131166150;
  public static final int mtrl_calendar_dialog_background_inset = 2131166151;
  public static final int mtrl_calendar_header_content_padding = 2131166152;
  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166153;
  public static final int mtrl_calendar_header_divider_thickness = 2131166154;
  public static final int mtrl_calendar_header_height = 2131166155;
  public static final int mtrl_calendar_header_height_fullscreen = 2131166156;
  public static final int mtrl_calendar_header_selection_line_height = 2131166157;
  public static final int mtrl_calendar_header_text_padding = 2131166158;
  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166159;
  public static final int mtrl_calendar_header_toggle_margin_top = 2131166160;
  public static final int mtrl_calendar_landscape_header_width = 2131166161;
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166162;
  public static final int mtrl_calendar_month_horizontal_padding = 2131166163;
  public static final int mtrl_calendar_month_vertical_padding = 2131166164;
  public static final int mtrl_calendar_navigation_bottom_padding = 2131166165;
  public static final int mtrl_calendar_navigation_height = 2131166166;
  public static final int mtrl_calendar_navigation_top_padding = 2131166167;
  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166168;
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166169;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166170;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166171;
  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166172;
  public static final int mtrl_calendar_text_input_padding_top = 2131166173;
  public static final int mtrl_calendar_title_baseline_to_top = 2131166174;
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166175;
  public static final int mtrl_calendar_year_corner = 2131166176;
  public static final int mtrl_calendar_year_height = 2131166177;
  public static final int mtrl_calendar_year_horizontal_padding = 2131166178;
  public static final int mtrl_calendar_year_vertical_padding = 2131166179;
  public static final int mtrl_calendar_year_width = 2131166180;
  /**
   * The consecutive run continues unbroken from the calendar entries into mtrl_card_, mtrl_chip_,
   * mtrl_extended_fab_, mtrl_fab_ and the ripple alphas, up to 2131166220 for
   * mtrl_min_touch_target_size.
   */
  public static final int mtrl_card_checked_icon_margin = 2131166181;
  public static final int mtrl_card_checked_icon_size = 2131166182;
  public static final int mtrl_card_corner_radius = 2131166183;
  public static final int mtrl_card_dragged_z = 2131166184;
  public static final int mtrl_card_elevation = 2131166185;
  public static final int mtrl_card_spacing = 2131166186;
  public static final int mtrl_chip_pressed_translation_z = 2131166187;
  public static final int mtrl_chip_text_size = 2131166188;
  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131166189;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166190;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166191;
  public static final int mtrl_extended_fab_bottom_padding = 2131166192;
  public static final int mtrl_extended_fab_disabled_elevation = 2131166193;
  public static final int mtrl_extended_fab_disabled_translation_z = 2131166194;
  public static final int mtrl_extended_fab_elevation = 2131166195;
  public static final int mtrl_extended_fab_end_padding = 2131166196;
  public static final int mtrl_extended_fab_end_padding_icon = 2131166197;
  public static final int mtrl_extended_fab_icon_size = 2131166198;
  public static final int mtrl_extended_fab_icon_text_spacing = 2131166199;
  public static final int mtrl_extended_fab_min_height = 2131166200;
  public static final int mtrl_extended_fab_min_width = 2131166201;
  public static final int mtrl_extended_fab_start_padding = 2131166202;
  public static final int mtrl_extended_fab_start_padding_icon = 2131166203;
  public static final int mtrl_extended_fab_top_padding = 2131166204;
  public static final int mtrl_extended_fab_translation_z_base = 2131166205;
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166206;
  public static final int mtrl_extended_fab_translation_z_pressed = 2131166207;
  public static final int mtrl_fab_elevation = 2131166208;
  public static final int mtrl_fab_min_touch_target = 2131166209;
  public static final int mtrl_fab_translation_z_hovered_focused = 2131166210;
  public static final int mtrl_fab_translation_z_pressed = 2131166211;
  public static final int mtrl_high_ripple_default_alpha = 2131166212;
  public static final int mtrl_high_ripple_focused_alpha = 2131166213;
  public static final int mtrl_high_ripple_hovered_alpha = 2131166214;
  public static final int mtrl_high_ripple_pressed_alpha = 2131166215;
  public static final int mtrl_low_ripple_default_alpha = 2131166216;
  public static final int mtrl_low_ripple_focused_alpha = 2131166217;
  public static final int mtrl_low_ripple_hovered_alpha = 2131166218;
  public static final int mtrl_low_ripple_pressed_alpha = 2131166219;
  public static final int mtrl_min_touch_target_size = 2131166220;
  /**
   * Two numbers, 2131166221 and 2131166222, are skipped before the mtrl_navigation_ entries, which
   * then run 2131166223 to 2131166228.
   */
  public static final int mtrl_navigation_elevation = 2131166223;
  public static final int mtrl_navigation_item_horizontal_padding = 2131166224;
  public static final int mtrl_navigation_item_icon_padding = 2131166225;
  public static final int mtrl_navigation_item_icon_size = 2131166226;
  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166227;
  public static final int mtrl_navigation_item_shape_vertical_margin = 2131166228;
  /**
   * A gap of 23 precedes the three mtrl_shape_corner_size_ values. The names sort large, medium,
   * small, so their numbers ascend in that order, not by size.
   */
  public static final int mtrl_shape_corner_size_large_component = 2131166252;
  public static final int mtrl_shape_corner_size_medium_component = 2131166253;
  public static final int mtrl_shape_corner_size_small_component = 2131166254;
  /**
   * The mtrl_snackbar_ entries, 2131166265 to 2131166268, are followed by a gap of three before
   * mtrl_switch_thumb_elevation at 2131166272.
   */
  public static final int mtrl_snackbar_action_text_color_alpha = 2131166265;
  public static final int mtrl_snackbar_background_corner_radius = 2131166266;
  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166267;
  public static final int mtrl_snackbar_margin = 2131166268;
  public static final int mtrl_switch_thumb_elevation = 2131166272;
  /**
   * A hole at 2131166282 lies between mtrl_textinput_box_stroke_width_focused and
   * mtrl_textinput_end_icon_margin_start. The numbering resumes at 2131166283 and runs on through
   * mtrl_toolbar_default_height.
   */
  public static final int mtrl_textinput_box_corner_radius_medium = 2131166277;
  public static final int mtrl_textinput_box_corner_radius_small = 2131166278;
  public static final int mtrl_textinput_box_label_cutout_padding = 2131166279;
  public static final int mtrl_textinput_box_stroke_width_default = 2131166280;
  public static final int mtrl_textinput_box_stroke_width_focused = 2131166281;
  public static final int mtrl_textinput_end_icon_margin_start = 2131166283;
  public static final int mtrl_textinput_outline_box_expanded_padding = 2131166284;
  public static final int mtrl_textinput_start_icon_margin_end = 2131166285;
  public static final int mtrl_toolbar_default_height = 2131166286;
  /**
   * The notification_ group is one unbroken run of 15 fields, 2131166308 to 2131166322, after a
   * gap of 21 following the last mtrl_ value.
   */
  public static final int notification_action_icon_size = 2131166308;
  public static final int notification_action_text_size = 2131166309;
  public static final int notification_big_circle_margin = 2131166310;
  public static final int notification_content_margin_start = 2131166311;
  public static final int notification_large_icon_height = 2131166312;
  public static final int notification_large_icon_width = 2131166313;
  public static final int notification_main_column_padding_top = 2131166314;
  public static final int notification_media_narrow_margin = 2131166315;
  public static final int notification_right_icon_size = 2131166316;
  public static final int notification_right_side_padding_top = 2131166317;
  public static final int notification_small_icon_background_padding = 2131166318;
  public static final int notification_small_icon_size_as_large = 2131166319;
  public static final int notification_subtext_size = 2131166320;
  public static final int notification_top_pad = 2131166321;
  public static final int notification_top_pad_large_text = 2131166322;
  /**
   * The tooltip_ names sort last, so they take the highest values, 2131166445 to 2131166452, after
   * a gap of 122.
   */
  public static final int tooltip_corner_radius = 2131166445;
  public static final int tooltip_horizontal_padding = 2131166446;
  public static final int tooltip_margin = 2131166447;
  public static final int tooltip_precise_anchor_extra_offset = 2131166448;
  public static final int tooltip_precise_anchor_threshold = 2131166449;
  public static final int tooltip_vertical_padding = 2131166450;
  public static final int tooltip_y_offset_non_touch = 2131166451;
  /**
   * This is the largest value in the class, 2131166452, which is 16317195 below Integer.MAX_VALUE
   * (2147483647). Adding any two of these constants as int therefore overflows to a negative
   * number.
   */
  public static final int tooltip_y_offset_touch = 2131166452;
}
