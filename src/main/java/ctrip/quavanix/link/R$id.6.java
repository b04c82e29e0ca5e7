package ctrip.quavanix.link;

/**
 * Holds only public static final int fields set from literals, so each is a compile-time constant
 * that the Java compiler copies into every class that reads it; a class compiled against an older
 * value keeps that number until it is rebuilt. The values run without gaps from 0x7f090d26 to
 * 0x7f090ed8, each one more than the field above it, giving 435 distinct numbers for 435 names.
 * Because they are distinct constant expressions, any of them can serve as a case label in the
 * same switch without a duplicate-label error.
 */
public final class R$id {

    /**
     * The leading byte 0x7f leaves the sign bit clear, so every value here is a positive int; this
     * first one is 0x7f000000 + 0x090000 + 0x0d26 = 2130706432 + 589824 + 3366 = 2131299622.
     * Adding or removing a field in the middle would shift every later value by one, and copies
     * already inlined into other classes would then refer to a different name.
     */
    public static final int tag_on_receive_content_listener = 0x7f090d26;
    public static final int tag_on_receive_content_mime_types = 0x7f090d27;
    public static final int tag_screen_reader_focusable = 0x7f090d28;
    public static final int tag_state_description = 0x7f090d29;
    public static final int tag_text_ignore = 0x7f090d2a;
    public static final int tag_transition_group = 0x7f090d2b;
    public static final int tag_unhandled_key_event_manager = 0x7f090d2c;
    public static final int tag_unhandled_key_listeners = 0x7f090d2d;
    public static final int tag_window_insets_animation_callback = 0x7f090d2e;
    public static final int tags_container = 0x7f090d2f;
    /**
     * Names are in plain character-code order, which is why tags_container (0x7f090d2f) sits right
     * before tb_home (0x7f090d30): the second letters 'a' and 'b' decide. The four tb_ fields take
     * 0x7f090d30 through 0x7f090d33 in the order home, im, my, wait.
     */
    public static final int tb_home = 0x7f090d30;
    public static final int tb_im = 0x7f090d31;
    public static final int tb_my = 0x7f090d32;
    public static final int tb_wait = 0x7f090d33;
    public static final int template_tab_item_container = 0x7f090d34;
    public static final int template_tab_item_name_tv = 0x7f090d35;
    public static final int test_h5 = 0x7f090d36;
    public static final int test_h5_to_native = 0x7f090d37;
    public static final int test_native_to_h5 = 0x7f090d38;
    /**
     * text comes before text2 because a shorter name that is a prefix of a longer one sorts first;
     * the pair takes 0x7f090d39 and 0x7f090d3a.
     */
    public static final int text = 0x7f090d39;
    public static final int text2 = 0x7f090d3a;
    /**
     * Upper-case letters have lower character codes than the underscore, so every textX field from
     * textEmailAddress to textWatcher is placed before text_bg_iv; 'W' is 0x57 and '_' is 0x5f,
     * giving textWatcher 0x7f090d49 and text_bg_iv the next value, 0x7f090d4a.
     */
    public static final int textEmailAddress = 0x7f090d3b;
    public static final int textEnd = 0x7f090d3c;
    public static final int textMultiLine = 0x7f090d3d;
    public static final int textPassword = 0x7f090d3e;
    public static final int textSpacerNoButtons = 0x7f090d3f;
    public static final int textSpacerNoTitle = 0x7f090d40;
    public static final int textStart = 0x7f090d41;
    public static final int textTop = 0x7f090d42;
    public static final int textView = 0x7f090d43;
    public static final int textView3 = 0x7f090d44;
    public static final int textViewTip = 0x7f090d45;
    public static final int textView_desc = 0x7f090d46;
    public static final int textView_detail = 0x7f090d47;
    public static final int textView_title = 0x7f090d48;
    public static final int textWatcher = 0x7f090d49;
    public static final int text_bg_iv = 0x7f090d4a;
    public static final int text_bg_iv_container = 0x7f090d4b;
    public static final int text_container = 0x7f090d4c;
    public static final int text_container_subtitle = 0x7f090d4d;
    public static final int text_container_title = 0x7f090d4e;
    public static final int text_content = 0x7f090d4f;
    public static final int text_input_end_icon = 0x7f090d50;
    public static final int text_input_error_icon = 0x7f090d51;
    public static final int text_input_start_icon = 0x7f090d52;
    public static final int text_main_tv = 0x7f090d53;
    public static final int text_show_tv = 0x7f090d54;
    public static final int text_sub_tv = 0x7f090d55;
    public static final int text_tv = 0x7f090d56;
    /**
     * The underscore also sorts before lower-case letters, so text_tv (0x7f090d56) precedes
     * textinput_counter (0x7f090d57), and the six textinput_ names fill 0x7f090d57 through
     * 0x7f090d5c.
     */
    public static final int textinput_counter = 0x7f090d57;
    public static final int textinput_error = 0x7f090d58;
    public static final int textinput_helper_text = 0x7f090d59;
    public static final int textinput_placeholder = 0x7f090d5a;
    public static final int textinput_prefix_text = 0x7f090d5b;
    public static final int textinput_suffix_text = 0x7f090d5c;
    public static final int textview_parent_view = 0x7f090d5d;
    /**
     * thirdLoginLayout and thirdLoginLayout1 follow the prefix rule: the shorter name takes
     * 0x7f090d5e and the one with the trailing digit takes 0x7f090d5f.
     */
    public static final int thirdLoginLayout = 0x7f090d5e;
    public static final int thirdLoginLayout1 = 0x7f090d5f;
    public static final int thumbnail_border_overlay = 0x7f090d60;
    public static final int thumbnail_card = 0x7f090d61;
    public static final int thumbnail_delete = 0x7f090d62;
    public static final int thumbnail_delete_icon_iv = 0x7f090d63;
    public static final int thumbnail_image = 0x7f090d64;
    public static final int thumbnail_strip_add_card = 0x7f090d65;
    public static final int thumbnail_strip_add_icon = 0x7f090d66;
    public static final int time = 0x7f090d67;
    public static final int timePicker = 0x7f090d68;
    public static final int time_layout = 0x7f090d69;
    public static final int timepicker_input = 0x7f090d6a;
    public static final int tip = 0x7f090d6b;
    public static final int tip_icon = 0x7f090d6c;
    /**
     * titel_text is used as it stands; it sorts ahead of title because 'e' comes before 'l' at the
     * fourth character, so it takes 0x7f090d6d and title takes 0x7f090d6e.
     */
    public static final int titel_text = 0x7f090d6d;
    public static final int title = 0x7f090d6e;
    public static final int title2 = 0x7f090d6f;
    public static final int titleDividerNoCustom = 0x7f090d70;
    /**
     * Field names are case-sensitive Java identifiers, so titleView here (0x7f090d71) and
     * titleview further down (0x7f090d80) are two separate constants with different values;
     * writing one in place of the other still compiles but yields the other number.
     */
    public static final int titleView = 0x7f090d71;
    public static final int title_bar = 0x7f090d72;
    public static final int title_container = 0x7f090d73;
    public static final int title_header = 0x7f090d74;
    public static final int title_layout = 0x7f090d75;
    public static final int title_name = 0x7f090d76;
    public static final int title_only_padding_view = 0x7f090d77;
    public static final int title_right_inner_button = 0x7f090d78;
    public static final int title_right_mid_button = 0x7f090d79;
    public static final int title_split_view = 0x7f090d7a;
    public static final int title_template = 0x7f090d7b;
    public static final int title_text = 0x7f090d7c;
    public static final int title_textview = 0x7f090d7d;
    public static final int title_tv = 0x7f090d7e;
    public static final int title_view1 = 0x7f090d7f;
    /**
     * titleview follows title_view1 because '_' (0x5f) is lower than 'v' (0x76) at the sixth
     * character; the difference of 15 between 0x7f090d71 and 0x7f090d80 is the fourteen title_
     * names placed between them plus one.
     */
    public static final int titleview = 0x7f090d80;
    public static final int tl_br = 0x7f090d81;
    public static final int to_account_bind_button = 0x7f090d82;
    /**
     * toast_image and toast_img are distinct names with adjacent values 0x7f090d83 and 0x7f090d84;
     * after the shared toast_im, 'a' sorts before 'g', so toast_image comes first.
     */
    public static final int toast_image = 0x7f090d83;
    public static final int toast_img = 0x7f090d84;
    public static final int toast_layout = 0x7f090d85;
    public static final int toast_message = 0x7f090d86;
    public static final int toast_text = 0x7f090d87;
    public static final int today_order = 0x7f090d88;
    public static final int today_order_name = 0x7f090d89;
    public static final int today_order_value = 0x7f090d8a;
    public static final int toggle = 0x7f090d8b;
    public static final int toolBarChangeDes = 0x7f090d8c;
    public static final int toolBarChangeDes_temp = 0x7f090d8d;
    public static final int toolBarChangeView = 0x7f090d8e;
    public static final int toolBarChangeView_temp = 0x7f090d8f;
    public static final int toolBarCustomDes = 0x7f090d90;
    public static final int toolBarCustomIv = 0x7f090d91;
    public static final int toolBarItem1 = 0x7f090d92;
    public static final int toolBarItem2 = 0x7f090d93;
    public static final int toolBarItem3 = 0x7f090d94;
    public static final int toolBarLastDes = 0x7f090d95;
    public static final int toolBarLocate = 0x7f090d96;
    public static final int toolBarLocateDes = 0x7f090d97;
    public static final int toolBarMore = 0x7f090d98;
    public static final int toolBarRefresh = 0x7f090d99;
    public static final int toolBarRefreshDes = 0x7f090d9a;
    public static final int toolBarReview = 0x7f090d9b;
    public static final int tool_action_container = 0x7f090d9c;
    public static final int tool_action_container_temp = 0x7f090d9d;
    public static final int tool_container = 0x7f090d9e;
    public static final int toolbar_layout = 0x7f090d9f;
    /**
     * top, topPanel and the top_ names show the three sort rules together: the bare prefix first
     * (0x7f090da0), then the upper-case continuation topPanel (0x7f090da1), then the underscore
     * names starting with top_back at 0x7f090da2.
     */
    public static final int top = 0x7f090da0;
    public static final int topPanel = 0x7f090da1;
    public static final int top_back = 0x7f090da2;
    public static final int top_bottom = 0x7f090da3;
    public static final int top_close = 0x7f090da4;
    public static final int top_container = 0x7f090da5;
    public static final int top_dot_iv = 0x7f090da6;
    public static final int top_holder_view = 0x7f090da7;
    public static final int top_image = 0x7f090da8;
    public static final int top_layout = 0x7f090da9;
    public static final int top_more = 0x7f090daa;
    public static final int top_tag_tv = 0x7f090dab;
    public static final int top_title = 0x7f090dac;
    public static final int top_title_layout = 0x7f090dad;
    public static final int total = 0x7f090dae;
    public static final int touch_outside = 0x7f090daf;
    /**
     * tr_bl (0x7f090db0) and tl_br (0x7f090d81) are placed far apart because position depends only
     * on spelling; no value in this class is computed from another.
     */
    public static final int tr_bl = 0x7f090db0;
    public static final int train_promotion_title = 0x7f090db1;
    public static final int transform = 0x7f090db2;
    public static final int transform_origin = 0x7f090db3;
    public static final int transitionToEnd = 0x7f090db4;
    public static final int transitionToStart = 0x7f090db5;
    public static final int transition_current_scene = 0x7f090db6;
    public static final int transition_layout_save = 0x7f090db7;
    public static final int transition_position = 0x7f090db8;
    public static final int transition_scene_layoutid_cache = 0x7f090db9;
    public static final int transition_transform = 0x7f090dba;
    public static final int translate_notify_desc = 0x7f090dbb;
    public static final int translate_notify_divider = 0x7f090dbc;
    public static final int translate_notify_jump_layout = 0x7f090dbd;
    public static final int translate_notify_prod_detail = 0x7f090dbe;
    public static final int translate_notify_title = 0x7f090dbf;
    public static final int translate_progressBar = 0x7f090dc0;
    public static final int transparent = 0x7f090dc1;
    public static final int transparent_temp_fl = 0x7f090dc2;
    public static final int travel_spot_card = 0x7f090dc3;
    public static final int travel_spot_divider = 0x7f090dc4;
    public static final int travel_spot_price_card = 0x7f090dc5;
    public static final int travel_spot_subtitle = 0x7f090dc6;
    public static final int travel_spot_tag = 0x7f090dc7;
    public static final int travel_spot_tag_img = 0x7f090dc8;
    public static final int travel_spot_tag_text = 0x7f090dc9;
    public static final int travel_spot_title = 0x7f090dca;
    public static final int travel_spot_zoom = 0x7f090dcb;
    public static final int travel_title_left = 0x7f090dcc;
    public static final int travel_title_middle = 0x7f090dcd;
    public static final int travel_title_right = 0x7f090dce;
    public static final int triangle = 0x7f090dcf;
    public static final int trip_load_error_view = 0x7f090dd0;
    public static final int tripdevtools_pc_enable = 0x7f090dd1;
    /**
     * ttt is used as it stands and carries 0x7f090dd2; its place between tripdevtools_pc_enable
     * and tvAppId follows from 'r' < 't' < 'v' at the second character.
     */
    public static final int ttt = 0x7f090dd2;
    /**
     * Every tvX name with an upper-case letter after tv comes before every tv_ name, so this group
     * runs from tvAppId at 0x7f090dd3 to tvTitleBarRightBtn at 0x7f090e13, and tv_action takes the
     * next value, 0x7f090e14.
     */
    public static final int tvAppId = 0x7f090dd3;
    public static final int tvBLoginLeft = 0x7f090dd4;
    public static final int tvBLoginMiddle = 0x7f090dd5;
    public static final int tvBLoginRight = 0x7f090dd6;
    public static final int tvBLoginSubTitle = 0x7f090dd7;
    public static final int tvBLoginTitle = 0x7f090dd8;
    public static final int tvBVerificationCode = 0x7f090dd9;
    public static final int tvBackButton = 0x7f090dda;
    public static final int tvBindAccount = 0x7f090ddb;
    public static final int tvBindCountryCode = 0x7f090ddc;
    public static final int tvBindMobile = 0x7f090ddd;
    public static final int tvBindPassword = 0x7f090dde;
    public static final int tvBindVerificationCode = 0x7f090ddf;
    public static final int tvCarrierServicePolicy = 0x7f090de0;
    /**
     * tvCode1 to tvCode6 hold six consecutive values, 0x7f090de1 to 0x7f090de6. That adjacency
     * comes only from sorting; nothing in the language ties tvCodeN to tvCode1 plus N minus one,
     * and any new name sorting between them would break such arithmetic.
     */
    public static final int tvCode1 = 0x7f090de1;
    public static final int tvCode2 = 0x7f090de2;
    public static final int tvCode3 = 0x7f090de3;
    public static final int tvCode4 = 0x7f090de4;
    public static final int tvCode5 = 0x7f090de5;
    public static final int tvCode6 = 0x7f090de6;
    public static final int tvContent = 0x7f090de7;
    public static final int tvCountryCode = 0x7f090de8;
    public static final int tvCountryCodeName = 0x7f090de9;
    public static final int tvDialogCarrierServicePolicy = 0x7f090dea;
    public static final int tvDialogLeftBtn = 0x7f090deb;
    public static final int tvDialogRightBtn = 0x7f090dec;
    public static final int tvDialogServicePolicy = 0x7f090ded;
    public static final int tvDialogServiceProtocol = 0x7f090dee;
    public static final int tvDoBind = 0x7f090def;
    public static final int tvDoLogin = 0x7f090df0;
    public static final int tvDynMobileNumLable = 0x7f090df1;
    public static final int tvEditTitle = 0x7f090df2;
    public static final int tvLeftBtn = 0x7f090df3;
    /**
     * tvLocale (0x7f090df4) and tv_locale (0x7f090e6d) differ only by case and an underscore, yet
     * they are distinct constants 121 apart (3693 minus 3572).
     */
    public static final int tvLocale = 0x7f090df4;
    public static final int tvLoginGetPw = 0x7f090df5;
    public static final int tvLoginNonmember = 0x7f090df6;
    public static final int tvLoginPrivacyTitle = 0x7f090df7;
    public static final int tvLoginSim = 0x7f090df8;
    public static final int tvLoginSubTitle = 0x7f090df9;
    public static final int tvLoginTitle = 0x7f090dfa;
    public static final int tvLoginWechat = 0x7f090dfb;
    public static final int tvMiddleBtn = 0x7f090dfc;
    public static final int tvMobileNumLable = 0x7f090dfd;
    public static final int tvMobilePhone = 0x7f090dfe;
    public static final int tvMore3rdLogin = 0x7f090dff;
    /**
     * tvMore3rdLogin is 0x7f090dff, so adding one carries into the third hex digit and
     * tvMore3rdLogin1 becomes 0x7f090e00; the low sixteen bits pass 0x0dff with no change in the
     * upper bytes.
     */
    public static final int tvMore3rdLogin1 = 0x7f090e00;
    public static final int tvNeedSourceAccount = 0x7f090e01;
    public static final int tvNeedSourceAccountCheck = 0x7f090e02;
    public static final int tvNotLoginHint = 0x7f090e03;
    public static final int tvOriginValue = 0x7f090e04;
    public static final int tvOriginValueTitle = 0x7f090e05;
    public static final int tvPersonalizedSubtitle = 0x7f090e06;
    public static final int tvPersonalizedUsername = 0x7f090e07;
    public static final int tvPhoneCodeResend = 0x7f090e08;
    public static final int tvProtocolMiddle = 0x7f090e09;
    public static final int tvProtocolPrefix = 0x7f090e0a;
    public static final int tvRightBtn = 0x7f090e0b;
    public static final int tvServicePolicy = 0x7f090e0c;
    public static final int tvServiceProtocol = 0x7f090e0d;
    public static final int tvServiceProtocolRemark = 0x7f090e0e;
    public static final int tvShareTopRight = 0x7f090e0f;
    public static final int tvSharkKey = 0x7f090e10;
    public static final int tvTitle = 0x7f090e11;
    public static final int tvTitleBarMiddle = 0x7f090e12;
    public static final int tvTitleBarRightBtn = 0x7f090e13;
    /**
     * tv_action opens the underscore section; from here to the end every name starts with tv_ and
     * the remaining characters alone decide the order, so tv_add_fast_reply precedes tv_add_star
     * because 'f' is lower than 's'.
     */
    public static final int tv_action = 0x7f090e14;
    public static final int tv_add_fast_reply = 0x7f090e15;
    public static final int tv_add_star = 0x7f090e16;
    public static final int tv_agent_name = 0x7f090e17;
    public static final int tv_agent_state = 0x7f090e18;
    public static final int tv_agent_tag = 0x7f090e19;
    public static final int tv_agreement_toast = 0x7f090e1a;
    public static final int tv_answer = 0x7f090e1b;
    public static final int tv_auto_translate_tip = 0x7f090e1c;
    public static final int tv_avatar_tip = 0x7f090e1d;
    public static final int tv_backup = 0x7f090e1e;
    public static final int tv_bar_title = 0x7f090e1f;
    public static final int tv_biztype = 0x7f090e20;
    public static final int tv_call_network_status = 0x7f090e21;
    public static final int tv_call_status = 0x7f090e22;
    public static final int tv_cancel = 0x7f090e23;
    public static final int tv_car_description = 0x7f090e24;
    public static final int tv_chat_con_count = 0x7f090e25;
    public static final int tv_chat_status = 0x7f090e26;
    public static final int tv_child_content = 0x7f090e27;
    public static final int tv_classic_emoji_pop = 0x7f090e28;
    public static final int tv_close = 0x7f090e29;
    public static final int tv_comment_title = 0x7f090e2a;
    public static final int tv_complete_calendar = 0x7f090e2b;
    public static final int tv_confirm = 0x7f090e2c;
    public static final int tv_consulting_labor = 0x7f090e2d;
    public static final int tv_content = 0x7f090e2e;
    public static final int tv_count_la = 0x7f090e2f;
    public static final int tv_create_group = 0x7f090e30;
    public static final int tv_customer_name = 0x7f090e31;
    public static final int tv_customer_source = 0x7f090e32;
    public static final int tv_customer_uid = 0x7f090e33;
    public static final int tv_decoration = 0x7f090e34;
    public static final int tv_delete = 0x7f090e35;
    public static final int tv_delete_member = 0x7f090e36;
    public static final int tv_department = 0x7f090e37;
    public static final int tv_desc = 0x7f090e38;
    public static final int tv_destination = 0x7f090e39;
    public static final int tv_dialing_menu = 0x7f090e3a;
    public static final int tv_dialing_page_call_duration = 0x7f090e3b;
    public static final int tv_dtmf_input = 0x7f090e3c;
    public static final int tv_edit_input_tip = 0x7f090e3d;
    public static final int tv_edit_location = 0x7f090e3e;
    public static final int tv_email_account = 0x7f090e3f;
    public static final int tv_email_setting_tip = 0x7f090e40;
    public static final int tv_emoji_item = 0x7f090e41;
    public static final int tv_enter_chat_page = 0x7f090e42;
    public static final int tv_exit_confirm = 0x7f090e43;
    public static final int tv_exit_group = 0x7f090e44;
    public static final int tv_exit_queue = 0x7f090e45;
    public static final int tv_expand_tip = 0x7f090e46;
    public static final int tv_extend = 0x7f090e47;
    public static final int tv_fast_reply = 0x7f090e48;
    public static final int tv_fast_reply_content_name = 0x7f090e49;
    public static final int tv_fast_reply_group_name = 0x7f090e4a;
    public static final int tv_fast_reply_setting_tip = 0x7f090e4b;
    public static final int tv_feedback = 0x7f090e4c;
    public static final int tv_feedback_title = 0x7f090e4d;
    public static final int tv_filter_ok = 0x7f090e4e;
    public static final int tv_filter_reset = 0x7f090e4f;
    public static final int tv_finish = 0x7f090e50;
    public static final int tv_float_view_call_status = 0x7f090e51;
    public static final int tv_footer_hint_text = 0x7f090e52;
    public static final int tv_gallery_origin_image_size = 0x7f090e53;
    public static final int tv_group_name = 0x7f090e54;
    public static final int tv_group_title = 0x7f090e55;
    public static final int tv_hangup = 0x7f090e56;
    public static final int tv_header_text = 0x7f090e57;
    public static final int tv_hide_input_page = 0x7f090e58;
    public static final int tv_identity_tip = 0x7f090e59;
    public static final int tv_index = 0x7f090e5a;
    public static final int tv_input_tip = 0x7f090e5b;
    public static final int tv_invite_agent = 0x7f090e5c;
    public static final int tv_invite_member = 0x7f090e5d;
    public static final int tv_invite_vendor = 0x7f090e5e;
    public static final int tv_item1_description = 0x7f090e5f;
    public static final int tv_item1_value = 0x7f090e60;
    public static final int tv_item2_description = 0x7f090e61;
    public static final int tv_item2_value = 0x7f090e62;
    public static final int tv_jigsaw_title = 0x7f090e63;
    public static final int tv_job = 0x7f090e64;
    public static final int tv_job_info = 0x7f090e65;
    public static final int tv_job_position = 0x7f090e66;
    public static final int tv_last_msg = 0x7f090e67;
    public static final int tv_leave_setting_tip = 0x7f090e68;
    public static final int tv_light_too_bright = 0x7f090e69;
    public static final int tv_limit = 0x7f090e6a;
    public static final int tv_limit_tip = 0x7f090e6b;
    public static final int tv_liveness_top_tips = 0x7f090e6c;
    public static final int tv_locale = 0x7f090e6d;
    public static final int tv_magnify = 0x7f090e6e;
    public static final int tv_magnify_left = 0x7f090e6f;
    public static final int tv_main_desc = 0x7f090e70;
    public static final int tv_megvii_dialog_content = 0x7f090e71;
    public static final int tv_megvii_dialog_left = 0x7f090e72;
    public static final int tv_megvii_dialog_right = 0x7f090e73;
    public static final int tv_megvii_dialog_title = 0x7f090e74;
    public static final int tv_megvii_liveness_guide_tips = 0x7f090e75;
    public static final int tv_megvii_liveness_guide_title = 0x7f090e76;
    public static final int tv_megvii_retry_dialog_left = 0x7f090e77;
    public static final int tv_megvii_retry_dialog_right = 0x7f090e78;
    public static final int tv_megvii_retry_dialog_title = 0x7f090e79;
    public static final int tv_members_num = 0x7f090e7a;
    public static final int tv_menu_right = 0x7f090e7b;
    public static final int tv_message = 0x7f090e7c;
    /**
     * tv_message (0x7f090e7c) precedes tv_message_time (0x7f090e7d) by the prefix rule, and
     * tv_msg_time later at 0x7f090e82 is a separate constant despite the similar name.
     */
    public static final int tv_message_time = 0x7f090e7d;
    public static final int tv_method_of_add_star = 0x7f090e7e;
    public static final int tv_method_of_add_star_tip = 0x7f090e7f;
    public static final int tv_month_note = 0x7f090e80;
    public static final int tv_more = 0x7f090e81;
    public static final int tv_msg_time = 0x7f090e82;
    public static final int tv_mute = 0x7f090e83;
    public static final int tv_mute_switch_tip_text = 0x7f090e84;
    public static final int tv_name = 0x7f090e85;
    public static final int tv_name_la = 0x7f090e86;
    public static final int tv_name_tip = 0x7f090e87;
    public static final int tv_negative_h = 0x7f090e88;
    public static final int tv_negative_v = 0x7f090e89;
    public static final int tv_network_desc = 0x7f090e8a;
    public static final int tv_nickname = 0x7f090e8b;
    public static final int tv_no_star_tip = 0x7f090e8c;
    public static final int tv_no_star_tip_view = 0x7f090e8d;
    /**
     * The tv_number_ names are sorted as text, not as numbers: tv_number_1 (0x7f090e8f) is
     * followed by tv_number_10 and tv_number_11 before tv_number_2 (0x7f090e92). Computing
     * tv_number_0 + n therefore gives the matching field only for n of 0 or 1; for n = 2 it lands
     * on tv_number_10 at 0x7f090e90.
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
    public static final int tv_number_tip = 0x7f090e9a;
    public static final int tv_off_date_show = 0x7f090e9b;
    public static final int tv_off_date_show_tip = 0x7f090e9c;
    public static final int tv_off_or_work_time = 0x7f090e9d;
    public static final int tv_off_work_time = 0x7f090e9e;
    public static final int tv_open_email_tip = 0x7f090e9f;
    public static final int tv_open_work_locale_tip = 0x7f090ea0;
    /**
     * tv_opne_email_setting_tip is used as it stands; it comes after tv_open_work_locale_tip
     * because at the third letter of that word 'e' sorts before 'n'.
     */
    public static final int tv_opne_email_setting_tip = 0x7f090ea1;
    public static final int tv_opt_call = 0x7f090ea2;
    public static final int tv_opt_delete = 0x7f090ea3;
    /**
     * tv_order_con_count comes after tv_opt_delete and before tv_positive_h: 'p' is lower than 'r'
     * when opt is compared with order.
     */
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
    /**
     * tv_select, tv_selected_confirm, tv_selected_number and tv_selector hold 0x7f090ebd to
     * 0x7f090ec0; the bare tv_select sorts first as a prefix, and tv_selected_ precedes
     * tv_selector since 'e' comes before 'o'.
     */
    public static final int tv_select = 0x7f090ebd;
    public static final int tv_selected_confirm = 0x7f090ebe;
    public static final int tv_selected_number = 0x7f090ebf;
    public static final int tv_selector = 0x7f090ec0;
    public static final int tv_send = 0x7f090ec1;
    public static final int tv_send_verity_code = 0x7f090ec2;
    public static final int tv_set_backup = 0x7f090ec3;
    public static final int tv_share = 0x7f090ec4;
    public static final int tv_share_name = 0x7f090ec5;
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
    public static final int tv_starting = 0x7f090ed3;
    /**
     * The four tv_state_ names take 0x7f090ed4 to 0x7f090ed7 in alphabetical order busy, idle,
     * leave, off_work, so the numbers carry no ordering beyond spelling.
     */
    public static final int tv_state_busy = 0x7f090ed4;
    public static final int tv_state_idle = 0x7f090ed5;
    public static final int tv_state_leave = 0x7f090ed6;
    public static final int tv_state_off_work = 0x7f090ed7;
    /**
     * tv_subTitle is the last field and its value 0x7f090ed8 closes the range: 0x0ed8 minus 0x0d26
     * is 3800 minus 3366, or 434, so the block holds 435 values. It sorts after tv_state_off_work
     * because 'u' is higher than 't'; the capital in subTitle would only matter against other
     * names sharing tv_sub.
     */
    public static final int tv_subTitle = 0x7f090ed8;
}
