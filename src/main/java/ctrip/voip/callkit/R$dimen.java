/*
 * Holds integer handles for dimension resources, one public static final int per named size,
 * spacing, elevation, radius or alpha entry, so other code can look up the real value at run time
 * through Android's Resources API (for example getDimensionPixelSize) instead of hard-coding
 * numbers. The class keeps no state and has no behaviour: it is only a lookup table read by name.
 * The fields fall into prefix families, in this order: abc_, cardview_, compat_, design_, a few
 * unprefixed entries, mtrl_, notification_, tooltip_ and uikit_. Every value is greater than the
 * one before it, so no two fields share a handle. Because each field is a compile-time constant,
 * Java copies its value into any class that reads it, so changing a number here has no effect on
 * callers until they are built again.
 */
package ctrip.voip.callkit;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated, and every field is reached statically as R$dimen.name. A field holds only the
 * handle, never the size itself: the dp, sp or float value lives in the resource tables and is
 * resolved against the current configuration when a Resources method is called with the handle.
 * Renaming a field does not rename the resource behind it, so a field name and its value must
 * change together or lookups will fetch the wrong entry.
 */
public final class R$dimen {
  /**
   * First family, abc_, covering action bar, button, dialog, edit text, search view, seek bar,
   * switch and text-size entries. Its values run without a break from 0x7f07005f up to 0x7f07008e,
   * one step per field in the order written.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f07005f;
  public static final int abc_action_bar_content_inset_with_nav = 0x7f070060;
  public static final int abc_action_bar_default_height_material = 0x7f070061;
  public static final int abc_action_bar_default_padding_end_material = 0x7f070062;
  public static final int abc_action_bar_default_padding_start_material = 0x7f070063;
  public static final int abc_action_bar_elevation_material = 0x7f070064;
  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070065;
  public static final int abc_action_bar_overflow_padding_end_material = 0x7f070066;
  public static final int abc_action_bar_overflow_padding_start_material = 0x7f070067;
  public static final int abc_action_bar_stacked_max_height = 0x7f070068;
  public static final int abc_action_bar_stacked_tab_max_width = 0x7f070069;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07006a;
  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07006b;
  public static final int abc_action_button_min_height_material = 0x7f07006c;
  public static final int abc_action_button_min_width_material = 0x7f07006d;
  public static final int abc_action_button_min_width_overflow_material = 0x7f07006e;
  public static final int abc_alert_dialog_button_bar_height = 0x7f07006f;
  public static final int abc_alert_dialog_button_dimen = 0x7f070070;
  public static final int abc_button_inset_horizontal_material = 0x7f070071;
  public static final int abc_button_inset_vertical_material = 0x7f070072;
  public static final int abc_button_padding_horizontal_material = 0x7f070073;
  public static final int abc_button_padding_vertical_material = 0x7f070074;
  public static final int abc_cascading_menus_min_smallest_width = 0x7f070075;
  public static final int abc_config_prefDialogWidth = 0x7f070076;
  public static final int abc_control_corner_material = 0x7f070077;
  public static final int abc_control_inset_material = 0x7f070078;
  public static final int abc_control_padding_material = 0x7f070079;
  public static final int abc_dialog_corner_radius_material = 0x7f07007a;
  public static final int abc_dialog_fixed_height_major = 0x7f07007b;
  public static final int abc_dialog_fixed_height_minor = 0x7f07007c;
  public static final int abc_dialog_fixed_width_major = 0x7f07007d;
  public static final int abc_dialog_fixed_width_minor = 0x7f07007e;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07007f;
  public static final int abc_dialog_list_padding_top_no_title = 0x7f070080;
  public static final int abc_dialog_min_width_major = 0x7f070081;
  public static final int abc_dialog_min_width_minor = 0x7f070082;
  public static final int abc_dialog_padding_material = 0x7f070083;
  public static final int abc_dialog_padding_top_material = 0x7f070084;
  public static final int abc_dialog_title_divider_material = 0x7f070085;
  /**
   * The two abc_disabled_alpha entries are separate handles from the unprefixed disabled_alpha
   * pair further down, even though their names differ only by the prefix; code must name the exact
   * field it wants rather than treating the two pairs as interchangeable.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f070086;
  public static final int abc_disabled_alpha_material_light = 0x7f070087;
  public static final int abc_dropdownitem_icon_width = 0x7f070088;
  public static final int abc_dropdownitem_text_padding_left = 0x7f070089;
  public static final int abc_dropdownitem_text_padding_right = 0x7f07008a;
  public static final int abc_edit_text_inset_bottom_material = 0x7f07008b;
  public static final int abc_edit_text_inset_horizontal_material = 0x7f07008c;
  public static final int abc_edit_text_inset_top_material = 0x7f07008d;
  public static final int abc_floating_window_z = 0x7f07008e;
  /**
   * The sequence skips from 0x7f07008e to 0x7f070092 here, so the three values between them have
   * no field in this class; using one of them as a handle would find no name in this table.
   */
  public static final int abc_list_item_padding_horizontal_material = 0x7f070092;
  public static final int abc_panel_menu_list_width = 0x7f070093;
  public static final int abc_progress_bar_height_material = 0x7f070094;
  public static final int abc_search_view_preferred_height = 0x7f070095;
  public static final int abc_search_view_preferred_width = 0x7f070096;
  public static final int abc_seekbar_track_background_height_material = 0x7f070097;
  public static final int abc_seekbar_track_progress_height_material = 0x7f070098;
  public static final int abc_select_dialog_padding_start_material = 0x7f070099;
  public static final int abc_switch_padding = 0x7f07009a;
  /**
   * The abc_text_size entries run in one unbroken stretch from 0x7f07009b to 0x7f0700ac and end
   * the abc_ family; the next field jumps forward to 0x7f0700d3.
   */
  public static final int abc_text_size_body_1_material = 0x7f07009b;
  public static final int abc_text_size_body_2_material = 0x7f07009c;
  public static final int abc_text_size_button_material = 0x7f07009d;
  public static final int abc_text_size_caption_material = 0x7f07009e;
  public static final int abc_text_size_display_1_material = 0x7f07009f;
  public static final int abc_text_size_display_2_material = 0x7f0700a0;
  public static final int abc_text_size_display_3_material = 0x7f0700a1;
  public static final int abc_text_size_display_4_material = 0x7f0700a2;
  public static final int abc_text_size_headline_material = 0x7f0700a3;
  public static final int abc_text_size_large_material = 0x7f0700a4;
  public static final int abc_text_size_medium_material = 0x7f0700a5;
  public static final int abc_text_size_menu_header_material = 0x7f0700a6;
  public static final int abc_text_size_menu_material = 0x7f0700a7;
  public static final int abc_text_size_small_material = 0x7f0700a8;
  public static final int abc_text_size_subhead_material = 0x7f0700a9;
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f0700aa;
  public static final int abc_text_size_title_material = 0x7f0700ab;
  public static final int abc_text_size_title_material_toolbar = 0x7f0700ac;
  /**
   * The three cardview_ entries sit in their own short run, 0x7f0700d3 to 0x7f0700d5, detached
   * from the abc_ values before them and from the compat_ values after them.
   */
  public static final int cardview_compat_inset_shadow = 0x7f0700d3;
  public static final int cardview_default_elevation = 0x7f0700d4;
  public static final int cardview_default_radius = 0x7f0700d5;
  /**
   * compat_ entries occupy 0x7f0700e8 to 0x7f0700ee without gaps; several repeat abc_ names with a
   * different prefix (compare the button inset and padding entries near the top), but each has its
   * own distinct handle.
   */
  public static final int compat_button_inset_horizontal_material = 0x7f0700e8;
  public static final int compat_button_inset_vertical_material = 0x7f0700e9;
  public static final int compat_button_padding_horizontal_material = 0x7f0700ea;
  public static final int compat_button_padding_vertical_material = 0x7f0700eb;
  public static final int compat_control_corner_material = 0x7f0700ec;
  public static final int compat_notification_large_icon_max_height = 0x7f0700ed;
  public static final int compat_notification_large_icon_max_width = 0x7f0700ee;
  /**
   * The design_ family starts at 0x7f0700fe and, unlike the earlier families, contains several
   * holes where a value is skipped, for example 0x7f070107 between the item min width and the
   * margin entry.
   */
  public static final int design_appbar_elevation = 0x7f0700fe;
  public static final int design_bottom_navigation_active_item_max_width = 0x7f0700ff;
  public static final int design_bottom_navigation_active_item_min_width = 0x7f070100;
  public static final int design_bottom_navigation_active_text_size = 0x7f070101;
  public static final int design_bottom_navigation_elevation = 0x7f070102;
  public static final int design_bottom_navigation_height = 0x7f070103;
  public static final int design_bottom_navigation_icon_size = 0x7f070104;
  public static final int design_bottom_navigation_item_max_width = 0x7f070105;
  public static final int design_bottom_navigation_item_min_width = 0x7f070106;
  /**
   * The gap just before this field (0x7f070107 is skipped) means design_bottom_navigation_margin
   * is not one step after item_min_width; code that derives one handle by adding an offset to
   * another would land on the wrong value.
   */
  public static final int design_bottom_navigation_margin = 0x7f070108;
  public static final int design_bottom_navigation_shadow_height = 0x7f070109;
  public static final int design_bottom_navigation_text_size = 0x7f07010a;
  /**
   * Another skipped value, 0x7f07010b, separates the bottom navigation text size from the bottom
   * sheet entries, so design_bottom_sheet_modal_elevation is two steps past the field above it.
   */
  public static final int design_bottom_sheet_modal_elevation = 0x7f07010c;
  public static final int design_bottom_sheet_peek_height_min = 0x7f07010d;
  public static final int design_fab_border_width = 0x7f07010e;
  /**
   * design_fab_elevation and the translation-z entries below are distinct handles from the
   * mtrl_fab entries later in the list with similar names, so swapping one prefix for the other
   * changes which resource is read.
   */
  public static final int design_fab_elevation = 0x7f07010f;
  public static final int design_fab_image_size = 0x7f070110;
  public static final int design_fab_size_mini = 0x7f070111;
  public static final int design_fab_size_normal = 0x7f070112;
  public static final int design_fab_translation_z_hovered_focused = 0x7f070113;
  public static final int design_fab_translation_z_pressed = 0x7f070114;
  public static final int design_navigation_elevation = 0x7f070115;
  public static final int design_navigation_icon_padding = 0x7f070116;
  public static final int design_navigation_icon_size = 0x7f070117;
  public static final int design_navigation_item_horizontal_padding = 0x7f070118;
  public static final int design_navigation_item_icon_padding = 0x7f070119;
  /**
   * 0x7f07011a is skipped before this field, and 0x7f07011f is skipped again before the snackbar
   * corner radius, so the design_navigation and design_snackbar runs are each split by a missing
   * value.
   */
  public static final int design_navigation_max_width = 0x7f07011b;
  public static final int design_navigation_padding_bottom = 0x7f07011c;
  public static final int design_navigation_separator_vertical_padding = 0x7f07011d;
  public static final int design_snackbar_action_inline_max_width = 0x7f07011e;
  public static final int design_snackbar_background_corner_radius = 0x7f070120;
  public static final int design_snackbar_elevation = 0x7f070121;
  public static final int design_snackbar_extra_spacing_horizontal = 0x7f070122;
  public static final int design_snackbar_max_width = 0x7f070123;
  public static final int design_snackbar_min_width = 0x7f070124;
  public static final int design_snackbar_padding_horizontal = 0x7f070125;
  public static final int design_snackbar_padding_vertical = 0x7f070126;
  public static final int design_snackbar_padding_vertical_2lines = 0x7f070127;
  public static final int design_snackbar_text_size = 0x7f070128;
  public static final int design_tab_max_width = 0x7f070129;
  public static final int design_tab_scrollable_min_width = 0x7f07012a;
  public static final int design_tab_text_size = 0x7f07012b;
  public static final int design_tab_text_size_2line = 0x7f07012c;
  /**
   * Last entry of the design_ family at 0x7f07012d; the next field jumps to 0x7f070157.
   */
  public static final int design_textinput_caption_translate_y = 0x7f07012d;
  /**
   * Unprefixed alpha entries: the disabled pair at 0x7f070157 and 0x7f070158, then the highlight
   * and hint entries from 0x7f070173 to 0x7f070179; each name keeps its own handle separate from
   * the abc_ entries of the same meaning.
   */
  public static final int disabled_alpha_material_dark = 0x7f070157;
  public static final int disabled_alpha_material_light = 0x7f070158;
  public static final int fastscroll_default_thickness = 0x7f070163;
  public static final int fastscroll_margin = 0x7f070164;
  public static final int fastscroll_minimum_range = 0x7f070165;
  public static final int highlight_alpha_material_colored = 0x7f070173;
  public static final int highlight_alpha_material_dark = 0x7f070174;
  public static final int highlight_alpha_material_light = 0x7f070175;
  public static final int hint_alpha_material_dark = 0x7f070176;
  public static final int hint_alpha_material_light = 0x7f070177;
  public static final int hint_pressed_alpha_material_dark = 0x7f070178;
  public static final int hint_pressed_alpha_material_light = 0x7f070179;
  /**
   * Three item_touch_helper_ entries from 0x7f0701a8 to 0x7f0701aa; per their names, they cover
   * drag scroll and swipe velocity, and they are the last fields before the large jump to the
   * mtrl_ family.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0701a8;
  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0701a9;
  public static final int item_touch_helper_swipe_escape_velocity = 0x7f0701aa;
  /**
   * The mtrl_ family begins at 0x7f07039d, far past the previous field; 0x7f07039e is skipped
   * between the first two bottom app bar entries.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f07039d;
  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f07039f;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0703a0;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0703a1;
  public static final int mtrl_bottomappbar_height = 0x7f0703a2;
  /**
   * mtrl_btn_ entries run from 0x7f0703a3 to 0x7f0703ba with two values skipped, 0x7f0703ae before
   * the bottom padding and 0x7f0703b4 before the stroke size.
   */
  public static final int mtrl_btn_corner_radius = 0x7f0703a3;
  public static final int mtrl_btn_dialog_btn_min_width = 0x7f0703a4;
  public static final int mtrl_btn_disabled_elevation = 0x7f0703a5;
  /**
   * mtrl_btn_disabled_elevation and mtrl_btn_disabled_z are two separate handles despite naming
   * related quantities, and the same holds for mtrl_btn_elevation and mtrl_btn_z; reading one in
   * place of the other yields whatever different value that resource holds.
   */
  public static final int mtrl_btn_disabled_z = 0x7f0703a6;
  public static final int mtrl_btn_elevation = 0x7f0703a7;
  public static final int mtrl_btn_focused_z = 0x7f0703a8;
  public static final int mtrl_btn_hovered_z = 0x7f0703a9;
  public static final int mtrl_btn_icon_btn_padding_left = 0x7f0703aa;
  public static final int mtrl_btn_icon_padding = 0x7f0703ab;
  public static final int mtrl_btn_inset = 0x7f0703ac;
  public static final int mtrl_btn_letter_spacing = 0x7f0703ad;
  public static final int mtrl_btn_padding_bottom = 0x7f0703af;
  public static final int mtrl_btn_padding_left = 0x7f0703b0;
  public static final int mtrl_btn_padding_right = 0x7f0703b1;
  public static final int mtrl_btn_padding_top = 0x7f0703b2;
  public static final int mtrl_btn_pressed_z = 0x7f0703b3;
  public static final int mtrl_btn_stroke_size = 0x7f0703b5;
  public static final int mtrl_btn_text_btn_icon_padding = 0x7f0703b6;
  public static final int mtrl_btn_text_btn_padding_left = 0x7f0703b7;
  public static final int mtrl_btn_text_btn_padding_right = 0x7f0703b8;
  public static final int mtrl_btn_text_size = 0x7f0703b9;
  public static final int mtrl_btn_z = 0x7f0703ba;
  /**
   * The card and chip entries form a short run from 0x7f0703e9 to 0x7f0703ec, followed by the fab
   * entries, where 0x7f070401 is skipped between the elevation and the hovered-focused
   * translation.
   */
  public static final int mtrl_card_elevation = 0x7f0703e9;
  public static final int mtrl_card_spacing = 0x7f0703ea;
  public static final int mtrl_chip_pressed_translation_z = 0x7f0703eb;
  public static final int mtrl_chip_text_size = 0x7f0703ec;
  public static final int mtrl_fab_elevation = 0x7f070400;
  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f070402;
  public static final int mtrl_fab_translation_z_pressed = 0x7f070403;
  /**
   * mtrl_navigation_ entries, 0x7f07040f to 0x7f070411, mirror the design_navigation names above
   * but resolve to their own resources.
   */
  public static final int mtrl_navigation_elevation = 0x7f07040f;
  public static final int mtrl_navigation_item_horizontal_padding = 0x7f070410;
  public static final int mtrl_navigation_item_icon_padding = 0x7f070411;
  /**
   * Text input box entries run from 0x7f070445 to 0x7f070449, then skip two values to the expanded
   * padding at 0x7f07044c.
   */
  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f070445;
  public static final int mtrl_textinput_box_corner_radius_small = 0x7f070446;
  public static final int mtrl_textinput_box_label_cutout_padding = 0x7f070447;
  public static final int mtrl_textinput_box_stroke_width_default = 0x7f070448;
  public static final int mtrl_textinput_box_stroke_width_focused = 0x7f070449;
  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f07044c;
  /**
   * The notification_ family fills 0x7f070464 to 0x7f070472 with no gaps, fifteen consecutive
   * values for fifteen fields.
   */
  public static final int notification_action_icon_size = 0x7f070464;
  public static final int notification_action_text_size = 0x7f070465;
  public static final int notification_big_circle_margin = 0x7f070466;
  public static final int notification_content_margin_start = 0x7f070467;
  public static final int notification_large_icon_height = 0x7f070468;
  public static final int notification_large_icon_width = 0x7f070469;
  public static final int notification_main_column_padding_top = 0x7f07046a;
  public static final int notification_media_narrow_margin = 0x7f07046b;
  public static final int notification_right_icon_size = 0x7f07046c;
  public static final int notification_right_side_padding_top = 0x7f07046d;
  public static final int notification_small_icon_background_padding = 0x7f07046e;
  public static final int notification_small_icon_size_as_large = 0x7f07046f;
  public static final int notification_subtext_size = 0x7f070470;
  public static final int notification_top_pad = 0x7f070471;
  public static final int notification_top_pad_large_text = 0x7f070472;
  /**
   * tooltip_ entries cover 0x7f0704ed to 0x7f0704f4 without gaps and end directly before the
   * uikit_ family.
   */
  public static final int tooltip_corner_radius = 0x7f0704ed;
  public static final int tooltip_horizontal_padding = 0x7f0704ee;
  public static final int tooltip_margin = 0x7f0704ef;
  public static final int tooltip_precise_anchor_extra_offset = 0x7f0704f0;
  public static final int tooltip_precise_anchor_threshold = 0x7f0704f1;
  public static final int tooltip_vertical_padding = 0x7f0704f2;
  public static final int tooltip_y_offset_non_touch = 0x7f0704f3;
  public static final int tooltip_y_offset_touch = 0x7f0704f4;
  /**
   * The uikit_ family is the final block and the only one whose names do not repeat an earlier
   * family's: 44 fields that fill every value from 0x7f0704f5 to 0x7f070520 in order, covering the
   * answer, avatar, dialing page, dtmf input, feedback, hang-up, incoming call, operation, toast
   * and wave view sizes.
   */
  public static final int uikit_answer_icon_width_height = 0x7f0704f5;
  public static final int uikit_avatar_icon_width_height = 0x7f0704f6;
  public static final int uikit_avatar_margin_top = 0x7f0704f7;
  public static final int uikit_call_duration_margin_top = 0x7f0704f8;
  public static final int uikit_clear_input_icon_margin_right = 0x7f0704f9;
  public static final int uikit_dialing_float_view_answer_icon_margin_top = 0x7f0704fa;
  public static final int uikit_dialing_float_view_width_height = 0x7f0704fb;
  public static final int uikit_dialing_page_call_duration_margin_bottom = 0x7f0704fc;
  public static final int uikit_dialing_page_hangup_margin_top = 0x7f0704fd;
  public static final int uikit_dialing_page_hide_dtmf_margin_left = 0x7f0704fe;
  public static final int uikit_dialing_page_hide_dtmf_width_height = 0x7f0704ff;
  public static final int uikit_dialing_page_number_button_margin_left_right = 0x7f070500;
  public static final int uikit_dialing_page_number_button_margin_top_bottom = 0x7f070501;
  public static final int uikit_dialing_page_number_button_width_height = 0x7f070502;
  public static final int uikit_dtmf_input_layout_margin_right = 0x7f070503;
  public static final int uikit_dtmf_input_layout_min_height = 0x7f070504;
  public static final int uikit_dtmf_input_margin_bottom = 0x7f070505;
  public static final int uikit_feed_back_close_icon_margin = 0x7f070506;
  public static final int uikit_feed_back_submit_button_height = 0x7f070507;
  public static final int uikit_feed_back_submit_button_margin = 0x7f070508;
  public static final int uikit_feed_back_title_margin_top_bottom = 0x7f070509;
  public static final int uikit_hangup_icon_width_height = 0x7f07050a;
  public static final int uikit_hangup_padding_top = 0x7f07050b;
  public static final int uikit_hide_dialing_icon_margin = 0x7f07050c;
  public static final int uikit_hide_dialing_icon_width_height = 0x7f07050d;
  public static final int uikit_incoming_content_margin_top = 0x7f07050e;
  public static final int uikit_incoming_content_response_button_margin_bottom = 0x7f07050f;
  public static final int uikit_name_margin_top = 0x7f070510;
  public static final int uikit_operation_circle_bg_width_height = 0x7f070511;
  public static final int uikit_operation_content_margin_bottom = 0x7f070512;
  public static final int uikit_operation_icon_padding_top = 0x7f070513;
  public static final int uikit_service_safe_guard_margin_right = 0x7f070514;
  public static final int uikit_service_safe_guard_width_height = 0x7f070515;
  /**
   * The number inside each uikit_text_size name is only part of the name; the size a lookup
   * returns comes from the resource entry, so code should not assume, say, 12 from
   * uikit_text_size_12_sp. The run skips from the 18 to the 22 entry by name, but its handles stay
   * consecutive.
   */
  public static final int uikit_text_size_12_sp = 0x7f070516;
  public static final int uikit_text_size_13_sp = 0x7f070517;
  public static final int uikit_text_size_14_sp = 0x7f070518;
  public static final int uikit_text_size_15_sp = 0x7f070519;
  public static final int uikit_text_size_16_sp = 0x7f07051a;
  public static final int uikit_text_size_17_sp = 0x7f07051b;
  public static final int uikit_text_size_18_sp = 0x7f07051c;
  public static final int uikit_text_size_22_sp = 0x7f07051d;
  public static final int uikit_text_size_36_sp = 0x7f07051e;
  public static final int uikit_toast_padding = 0x7f07051f;
  /**
   * Last and highest handle in the table, 0x7f070520; any field added to this class needs a value
   * that no existing field already uses, or two names would read the same resource.
   */
  public static final int uikit_waveview_height = 0x7f070520;

  /**
   * Private and empty so the class is never instantiated; it is used only through its static
   * fields.
   */
  private R$dimen() {}
}
