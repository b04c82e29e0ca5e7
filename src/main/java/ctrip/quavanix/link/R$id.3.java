/*
 * Gives 431 names one fixed int value each, as public static final fields of a single final class
 * with no methods, and other code reads an id through the field name. The values run without gaps
 * from 0x7f0904d2 to 0x7f090680, each one above the declaration before it, so where a field is
 * declared sets its number. Nothing here changes at run time: there is no mutable state, no call
 * order and no setup. Each field is a compile-time constant, so a class that reads one keeps the
 * number it was compiled with until it is recompiled.
 */
package ctrip.quavanix.link;

// Resource identifier constants for view IDs.
public final class R$id {
    /**
     * This is the lowest value in the table: 0x7f0904d2, or 2131297490 in decimal. A constant's
     * distance from this one equals the number of declarations between them. For example,
     * gallery_item_rv sits four declarations further on and holds 0x7f0904d2 + 4 = 0x7f0904d6.
     */
    public static final int gallery_item_image_type_icon_iv=0x7f0904d2;
    public static final int gallery_item_image_type_icon_layout=0x7f0904d3;
    /**
     * This field is a static final int set by a literal, so under the Java language rules it is a
     * constant variable. javac writes 0x7f0904d4 straight into each class that reads it instead of
     * loading the field at run time. A change to this value reaches only the classes that are
     * recompiled afterwards.
     */
    public static final int gallery_item_more_count_tv=0x7f0904d4;
    public static final int gallery_item_more_tv=0x7f0904d5;
    public static final int gallery_item_rv=0x7f0904d6;
    public static final int gallery_item_title_tv=0x7f0904d7;
    public static final int gallery_item_to_top=0x7f0904d8;
    public static final int gallery_item_to_top_icon=0x7f0904d9;
    public static final int gallery_main_contanier=0x7f0904da;
    public static final int gallery_page_num_layout=0x7f0904db;
    public static final int gallery_page_num_left_tv=0x7f0904dc;
    public static final int gallery_praiseview=0x7f0904dd;
    public static final int gallery_progressbar=0x7f0904de;
    public static final int gallery_status_bar_height=0x7f0904df;
    /**
     * The gallery_ names take twenty values, from 0x7f0904d2 through 0x7f0904e5, in the character
     * order of the names. gallery_title_rg gets 0x7f0904e0, just ahead of gallery_title_tv at
     * 0x7f0904e1, because r sorts before t at the first character where the two names differ.
     */
    public static final int gallery_title_rg=0x7f0904e0;
    public static final int gallery_title_tv=0x7f0904e1;
    public static final int gallery_top_bar_ll=0x7f0904e2;
    public static final int gallery_top_customview_contanier=0x7f0904e3;
    public static final int gallery_video_player=0x7f0904e4;
    public static final int gallery_video_player_updown_layout=0x7f0904e5;
    /**
     * The galleryv2_ run follows every gallery_ name because underscore (0x5F) sorts below
     * lowercase v (0x76). It holds six values, 0x7f0904e6 through 0x7f0904eb, and starts one above
     * gallery_video_player_updown_layout.
     */
    public static final int galleryv2_image_slideTabView=0x7f0904e6;
    public static final int galleryv2_image_viewPager=0x7f0904e7;
    public static final int galleryv2_tab_item_count_tv=0x7f0904e8;
    public static final int galleryv2_tab_item_icon_view=0x7f0904e9;
    public static final int galleryv2_tab_item_name_tv=0x7f0904ea;
    public static final int galleryv2_title_content_view=0x7f0904eb;
    public static final int gap_view=0x7f0904ec;
    /**
     * Like every field in this class, get_password_edInfoBar holds only an integer. The class
     * keeps no text or other data behind any name.
     */
    public static final int get_password_edInfoBar=0x7f0904ed;
    public static final int get_password_title=0x7f0904ee;
    public static final int get_password_title_text=0x7f0904ef;
    public static final int ghost_view=0x7f0904f0;
    public static final int ghost_view_holder=0x7f0904f1;
    public static final int gif_iv=0x7f0904f2;
    public static final int gif_iv_load=0x7f0904f3;
    public static final int gift_card_tip_text=0x7f0904f4;
    public static final int gift_card_tip_view=0x7f0904f5;
    public static final int global_mobile_login=0x7f0904f6;
    public static final int go_to_login_activity=0x7f0904f7;
    public static final int go_to_setting_btn=0x7f0904f8;
    public static final int gone=0x7f0904f9;
    public static final int goout=0x7f0904fa;
    public static final int grade_tv=0x7f0904fb;
    public static final int graph=0x7f0904fc;
    public static final int graph_wrap=0x7f0904fd;
    public static final int gray=0x7f0904fe;
    public static final int grid=0x7f0904ff;
    /**
     * Here the step of one carries out of the lowest byte. grid holds 0x7f0904ff and gridview
     * holds 0x7f090500, so the run stays consecutive even though the last two hex digits drop from
     * ff to 00.
     */
    public static final int gridview=0x7f090500;
    public static final int group_divider=0x7f090501;
    public static final int group_tab_view_bg=0x7f090502;
    public static final int grouping=0x7f090503;
    public static final int groups=0x7f090504;
    public static final int gudie=0x7f090505;
    public static final int gv_members=0x7f090506;
    public static final int gv_photos_ar=0x7f090507;
    public static final int h=0x7f090508;
    /**
     * Mixed-case names come before underscore names that share their start, because uppercase
     * letters sort below underscore. So h5FragmentView takes 0x7f090509, ahead of h5_container_ccl
     * at 0x7f09050a. The same rule puts headContentView ahead of head_arrowImageView, and homeAsUp
     * and homeWebView ahead of home_announce_img.
     */
    public static final int h5FragmentView=0x7f090509;
    public static final int h5_container_ccl=0x7f09050a;
    public static final int h5_content_rl=0x7f09050b;
    public static final int h5_divider=0x7f09050c;
    public static final int h5_main_content=0x7f09050d;
    public static final int h5_path=0x7f09050e;
    public static final int h5_right_share_btn=0x7f09050f;
    public static final int h5_title=0x7f090510;
    public static final int h5_video_layout=0x7f090511;
    public static final int h5_webview=0x7f090512;
    public static final int h5_webview_container=0x7f090513;
    public static final int h5container_titleview=0x7f090514;
    public static final int h5container_transparent_titleview=0x7f090515;
    public static final int h5container_transparent_titleview_paddingview=0x7f090516;
    public static final int h5setting_titleview=0x7f090517;
    public static final int handle=0x7f090518;
    public static final int hardware=0x7f090519;
    public static final int headContentView=0x7f09051a;
    public static final int head_arrowImageView=0x7f09051b;
    public static final int head_contentLayout=0x7f09051c;
    public static final int head_lastUpdatedTextView=0x7f09051d;
    public static final int head_layout=0x7f09051e;
    public static final int head_progressBar=0x7f09051f;
    public static final int head_tipsTextView=0x7f090520;
    public static final int head_view=0x7f090521;
    public static final int header=0x7f090522;
    public static final int header_info_list=0x7f090523;
    public static final int header_switch_status=0x7f090524;
    public static final int header_text=0x7f090525;
    public static final int header_title=0x7f090526;
    public static final int header_view_container=0x7f090527;
    public static final int hidden=0x7f090528;
    public static final int hideable=0x7f090529;
    public static final int history_content=0x7f09052a;
    public static final int history_emtpy_view=0x7f09052b;
    public static final int history_listview=0x7f09052c;
    public static final int history_loading_failed_view=0x7f09052d;
    public static final int history_loading_view=0x7f09052e;
    public static final int history_view_pager=0x7f09052f;
    /**
     * histroy_btn comes after history_view_pager (0x7f09052f) because the two names first differ
     * at their fifth letter, where o sorts before r. The three histroy_ fields take 0x7f090530 to
     * 0x7f090532. They are names separate from the history_ fields and have their own values.
     */
    public static final int histroy_btn=0x7f090530;
    public static final int histroy_layout=0x7f090531;
    public static final int histroy_txt=0x7f090532;
    public static final int holder=0x7f090533;
    public static final int holiday_text=0x7f090534;
    public static final int home=0x7f090535;
    public static final int homeAsUp=0x7f090536;
    public static final int homeWebView=0x7f090537;
    public static final int home_announce_img=0x7f090538;
    public static final int home_fragment_bottom_shadow=0x7f090539;
    public static final int home_fragment_notice=0x7f09053a;
    public static final int home_fragment_notice_text=0x7f09053b;
    public static final int home_fragment_notice_time=0x7f09053c;
    public static final int home_fragment_notice_title=0x7f09053d;
    public static final int home_guideview=0x7f09053e;
    public static final int home_guideview_announce_button=0x7f09053f;
    public static final int home_guideview_announce_text=0x7f090540;
    public static final int home_guideview_notice_button=0x7f090541;
    public static final int home_guideview_notice_circle=0x7f090542;
    public static final int home_guideview_notice_text=0x7f090543;
    public static final int home_guideview_todo_button=0x7f090544;
    public static final int home_guideview_todo_circle=0x7f090545;
    public static final int home_guideview_todo_text=0x7f090546;
    public static final int home_page=0x7f090547;
    public static final int home_pending=0x7f090548;
    public static final int home_tab_fragment_container=0x7f090549;
    public static final int honorRequest=0x7f09054a;
    public static final int hot_tv=0x7f09054b;
    public static final int hotel_calendar_popup_indicator_down=0x7f09054c;
    public static final int hotel_calendar_popup_indicator_up=0x7f09054d;
    public static final int hotel_gallery_view=0x7f09054e;
    /**
     * hotel_list_seach_progress (0x7f09054f) comes before hotel_list_search_all (0x7f090550). The
     * names are compared one character at a time, and after the shared prefix hotel_list_sea, c
     * sorts before r.
     */
    public static final int hotel_list_seach_progress=0x7f09054f;
    public static final int hotel_list_search_all=0x7f090550;
    public static final int hotel_list_search_btn=0x7f090551;
    public static final int hotel_list_search_tip=0x7f090552;
    public static final int hour=0x7f090553;
    /**
     * The change from h names to i names skips no value: hour ends at 0x7f090553 and
     * i18n_dialog_appid takes 0x7f090554. Digits sort below letters, so i18n_ comes before ibadge_
     * and icon.
     */
    public static final int i18n_dialog_appid=0x7f090554;
    public static final int i18n_dialog_key=0x7f090555;
    public static final int ibadge_img_right1=0x7f090556;
    public static final int ibadge_img_right2=0x7f090557;
    public static final int icon=0x7f090558;
    public static final int icon_download=0x7f090559;
    public static final int icon_gallery_origin_cancel=0x7f09055a;
    public static final int icon_group=0x7f09055b;
    public static final int icon_img_album=0x7f09055c;
    public static final int icon_img_custom=0x7f09055d;
    public static final int icon_img_custom_layout=0x7f09055e;
    public static final int icon_iv=0x7f09055f;
    public static final int icon_only=0x7f090560;
    public static final int icon_share=0x7f090561;
    public static final int id_recorder_anim=0x7f090562;
    public static final int ifRoom=0x7f090563;
    public static final int ifv_emoji=0x7f090564;
    public static final int ifv_send_message=0x7f090565;
    public static final int ifv_voice=0x7f090566;
    public static final int ignore=0x7f090567;
    public static final int ignoreRequest=0x7f090568;
    public static final int im_btn=0x7f090569;
    public static final int im_close=0x7f09056a;
    public static final int im_dialing_float_view=0x7f09056b;
    public static final int im_dialing_float_view_answer_icon=0x7f09056c;
    public static final int im_dialing_menu=0x7f09056d;
    public static final int im_dialing_page_hangup=0x7f09056e;
    public static final int im_hangup=0x7f09056f;
    public static final int im_incoming_content_answer=0x7f090570;
    public static final int im_incoming_content_hangup=0x7f090571;
    public static final int im_mute=0x7f090572;
    public static final int im_speaker_switch=0x7f090573;
    public static final int im_wave=0x7f090574;
    /**
     * Every value here is distinct, since each is exactly one above the previous declaration. If
     * two names shared a number, code comparing ids by value could not tell them apart. A switch
     * statement using both as case labels would also fail to compile, because Java rejects
     * duplicate case constants.
     */
    public static final int image=0x7f090575;
    public static final int imageButton=0x7f090576;
    public static final int image_animation=0x7f090577;
    public static final int image_bg_container=0x7f090578;
    public static final int image_container=0x7f090579;
    public static final int image_edit_icon_view=0x7f09057a;
    public static final int image_edit_lbs_address_delete_view=0x7f09057b;
    public static final int image_edit_lbs_address_tv=0x7f09057c;
    public static final int image_edit_lbs_info_layout=0x7f09057d;
    public static final int image_edit_new_flag_tv=0x7f09057e;
    public static final int image_edit_new_flag_view=0x7f09057f;
    public static final int image_edit_tab_container_ll=0x7f090580;
    public static final int image_edit_tab_content=0x7f090581;
    public static final int image_edit_text_tv=0x7f090582;
    public static final int image_edit_thumbnail_strip_list=0x7f090583;
    public static final int image_edit_title_bar_back_iv=0x7f090584;
    public static final int image_edit_title_bar_btn=0x7f090585;
    public static final int image_edit_title_bar_center_text=0x7f090586;
    public static final int image_edit_title_bar_next_step=0x7f090587;
    public static final int image_edit_title_bar_root=0x7f090588;
    public static final int image_gallery=0x7f090589;
    public static final int image_item_vr_icon=0x7f09058a;
    public static final int image_iv=0x7f09058b;
    public static final int image_parent_view=0x7f09058c;
    public static final int image_reload_btn=0x7f09058d;
    public static final int image_text=0x7f09058e;
    public static final int image_verify=0x7f09058f;
    public static final int image_verify_layout=0x7f090590;
    public static final int imageview=0x7f090591;
    /**
     * When one name is a prefix of another, the shorter name comes first. img takes 0x7f090592,
     * ahead of imgDoneBtn at 0x7f090593 and img_back at 0x7f090594. imgDoneBtn comes before
     * img_back because uppercase D sorts below underscore.
     */
    public static final int img=0x7f090592;
    public static final int imgDoneBtn=0x7f090593;
    public static final int img_back=0x7f090594;
    public static final int img_bar_left=0x7f090595;
    public static final int img_bottom_ip_view=0x7f090596;
    public static final int img_bottom_space_height_view=0x7f090597;
    public static final int img_bottom_space_height_view_container=0x7f090598;
    public static final int img_change_camera=0x7f090599;
    public static final int img_close=0x7f09059a;
    public static final int img_content=0x7f09059b;
    public static final int img_content_discript_container=0x7f09059c;
    public static final int img_content_discript_root=0x7f09059d;
    public static final int img_content_shadow=0x7f09059e;
    public static final int img_describe_shadow=0x7f09059f;
    public static final int img_describe_view=0x7f0905a0;
    public static final int img_notify=0x7f0905a1;
    public static final int img_notify2=0x7f0905a2;
    public static final int img_page_num=0x7f0905a3;
    public static final int img_play=0x7f0905a4;
    public static final int img_title=0x7f0905a5;
    public static final int img_title_arrow_iv=0x7f0905a6;
    public static final int img_title_icon_iv=0x7f0905a7;
    public static final int img_title_layout=0x7f0905a8;
    public static final int img_title_ll=0x7f0905a9;
    public static final int img_user_head=0x7f0905aa;
    public static final int img_view=0x7f0905ab;
    public static final int img_white_view=0x7f0905ac;
    public static final int imkit_bottom=0x7f0905ad;
    public static final int imkit_left=0x7f0905ae;
    public static final int imkit_right=0x7f0905af;
    public static final int imkit_top=0x7f0905b0;
    /**
     * The seven dorlevio_ constants, 0x7f0905b1 through 0x7f0905b7, sit between imkit_top
     * (0x7f0905b0) and increment (0x7f0905b8), not among other names starting with d. A field's
     * value therefore follows from its declaration position, not from where its name would fall
     * alphabetically. dorlevio_chat_audio is 0x7f0905b1 - 0x7f0905d2 + 0x100... more simply, 0x5b1
     * - 0x4d2 = 223 declarations after the first.
     */
    public static final int dorlevio_chat_audio=0x7f0905b1;
    public static final int dorlevio_chat_avatar_tag=0x7f0905b2;
    public static final int dorlevio_chat_camera=0x7f0905b3;
    public static final int dorlevio_chat_picture=0x7f0905b4;
    public static final int dorlevio_chat_status_tag=0x7f0905b5;
    public static final int dorlevio_chat_video=0x7f0905b6;
    public static final int dorlevio_message_tag=0x7f0905b7;
    /**
     * Numbering continues past the dorlevio_ run with no gap: increment takes 0x7f0905b8, one
     * above dorlevio_message_tag. As a result, the i names on either side of that run are eight
     * apart instead of one.
     */
    public static final int increment=0x7f0905b8;
    public static final int indeterminate=0x7f0905b9;
    public static final int info=0x7f0905ba;
    public static final int info_detail=0x7f0905bb;
    public static final int inner_notify_layout=0x7f0905bc;
    public static final int input_finish=0x7f0905bd;
    public static final int input_finish_rootlayout=0x7f0905be;
    public static final int input_pan=0x7f0905bf;
    public static final int input_text=0x7f0905c0;
    public static final int invalidate_transform=0x7f0905c1;
    public static final int invisible=0x7f0905c2;
    public static final int inward=0x7f0905c3;
    public static final int is_open_rn_dev_config=0x7f0905c4;
    public static final int isdelete=0x7f0905c5;
    public static final int italic=0x7f0905c6;
    public static final int itemLine1=0x7f0905c7;
    public static final int itemLine2=0x7f0905c8;
    public static final int itemText=0x7f0905c9;
    public static final int item_imageView_share=0x7f0905ca;
    public static final int item_imageView_share_sdk=0x7f0905cb;
    public static final int item_info_layout=0x7f0905cc;
    public static final int item_marker_tv=0x7f0905cd;
    public static final int item_name=0x7f0905ce;
    public static final int item_textView_share=0x7f0905cf;
    public static final int item_textView_share_sdk=0x7f0905d0;
    public static final int item_title=0x7f0905d1;
    public static final int item_touch_helper_previous_elevation=0x7f0905d2;
    public static final int item_value=0x7f0905d3;
    public static final int itinerary_album_item_img=0x7f0905d4;
    public static final int itinerary_album_select_hint=0x7f0905d5;
    public static final int itinerary_left_text=0x7f0905d6;
    public static final int itinerary_pic_cancle=0x7f0905d7;
    public static final int itinerary_right=0x7f0905d8;
    public static final int itinerary_right_icon=0x7f0905d9;
    public static final int itinerary_title=0x7f0905da;
    public static final int itinerary_title_back=0x7f0905db;
    public static final int itinerary_title_text=0x7f0905dc;
    public static final int itinerary_title_view=0x7f0905dd;
    /**
     * The camel-case iv names come before every iv_ name because uppercase letters sort below
     * underscore. They also follow the itinerary_ names, since t sorts below v. There are 26 of
     * them, running from ivArrowDown at 0x7f0905de to ivTitleLeft at 0x7f0905f7.
     */
    public static final int ivArrowDown=0x7f0905de;
    public static final int ivArrowUp=0x7f0905df;
    public static final int ivBLoginAccountBtn=0x7f0905e0;
    public static final int ivBLoginBackL=0x7f0905e1;
    public static final int ivBLoginCipherBtn=0x7f0905e2;
    public static final int ivBindRemind=0x7f0905e3;
    public static final int ivClose=0x7f0905e4;
    public static final int ivCountryArrow=0x7f0905e5;
    public static final int ivImageRefresh=0x7f0905e6;
    public static final int ivLoginAlipay=0x7f0905e7;
    public static final int ivLoginBG=0x7f0905e8;
    public static final int ivLoginBaidu=0x7f0905e9;
    public static final int ivLoginCipherBtn=0x7f0905ea;
    public static final int ivLoginLogo=0x7f0905eb;
    public static final int ivLoginMeizu=0x7f0905ec;
    public static final int ivLoginMore=0x7f0905ed;
    public static final int ivLoginQQ=0x7f0905ee;
    public static final int ivLoginSim=0x7f0905ef;
    public static final int ivLoginSina=0x7f0905f0;
    public static final int ivLoginWechat=0x7f0905f1;
    public static final int ivPersonalizedHeadPortrait=0x7f0905f2;
    public static final int ivSelectIcon=0x7f0905f3;
    public static final int ivShareTopRight=0x7f0905f4;
    public static final int ivSmallImageVerify=0x7f0905f5;
    public static final int ivTitleBarLeftBtn=0x7f0905f6;
    public static final int ivTitleLeft=0x7f0905f7;
    /**
     * The iv_ run starts here at 0x7f0905f8, which is 294 declarations after the first constant
     * (0x5f8 - 0x4d2 = 0x126 = 294). It ends at iv_work_locale_setting_tip, 0x7f09065f, for 104
     * fields in all. This is the largest run in the class.
     */
    public static final int iv_add_timezone_icon=0x7f0905f8;
    public static final int iv_add_work_tip_icon=0x7f0905f9;
    public static final int iv_agent_state=0x7f0905fa;
    public static final int iv_agent_state_arraw=0x7f0905fb;
    public static final int iv_album_la=0x7f0905fc;
    public static final int iv_avatar=0x7f0905fd;
    public static final int iv_avatar_setting_tip=0x7f0905fe;
    public static final int iv_back=0x7f0905ff;
    /**
     * The lowest byte carries over a second time: iv_back holds 0x7f0905ff and iv_bad holds
     * 0x7f090600. iv_back comes first because c sorts below d at their first difference.
     */
    public static final int iv_bad=0x7f090600;
    public static final int iv_bg_circle=0x7f090601;
    public static final int iv_bg_circle_line=0x7f090602;
    public static final int iv_bg_color_shade=0x7f090603;
    public static final int iv_check_state=0x7f090604;
    public static final int iv_close=0x7f090605;
    public static final int iv_close_calendar=0x7f090606;
    public static final int iv_delete_current_group=0x7f090607;
    public static final int iv_delete_work_time=0x7f090608;
    public static final int iv_dest_arrow=0x7f090609;
    public static final int iv_dial=0x7f09060a;
    public static final int iv_dialog_icon=0x7f09060b;
    public static final int iv_dtmf_input_clear=0x7f09060c;
    public static final int iv_email_setting_red_dot=0x7f09060d;
    public static final int iv_email_setting_tip=0x7f09060e;
    public static final int iv_emoji_delete=0x7f09060f;
    public static final int iv_emoji_des=0x7f090610;
    public static final int iv_emoji_gif=0x7f090611;
    public static final int iv_emoji_gif_pop=0x7f090612;
    public static final int iv_expand_arrow=0x7f090613;
    public static final int iv_extend=0x7f090614;
    public static final int iv_failed_warn=0x7f090615;
    public static final int iv_fast_reply=0x7f090616;
    public static final int iv_filter_arrow=0x7f090617;
    public static final int iv_footer_arrow=0x7f090618;
    public static final int iv_good=0x7f090619;
    public static final int iv_green_circle=0x7f09061a;
    public static final int iv_group_arraw=0x7f09061b;
    public static final int iv_header_arrow=0x7f09061c;
    public static final int iv_hide_dialing_page=0x7f09061d;
    public static final int iv_hot_rank=0x7f09061e;
    public static final int iv_icon=0x7f09061f;
    public static final int iv_input_tip_icon=0x7f090620;
    public static final int iv_invite=0x7f090621;
    public static final int iv_invite_filter=0x7f090622;
    public static final int iv_invite_filter_red_dot=0x7f090623;
    public static final int iv_invite_search=0x7f090624;
    public static final int iv_item1_setting_tip=0x7f090625;
    public static final int iv_item2_setting_tip=0x7f090626;
    public static final int iv_label=0x7f090627;
    public static final int iv_label_icon=0x7f090628;
    public static final int iv_label_tag_icon=0x7f090629;
    public static final int iv_liveness_homepage_close=0x7f09062a;
    public static final int iv_locale_setting_tip=0x7f09062b;
    public static final int iv_magnify=0x7f09062c;
    public static final int iv_magnify_left=0x7f09062d;
    public static final int iv_megvii_liveness_image=0x7f09062e;
    public static final int iv_megvii_powerby=0x7f09062f;
    public static final int iv_members=0x7f090630;
    public static final int iv_menu_at=0x7f090631;
    public static final int iv_menu_keyboard_switch=0x7f090632;
    public static final int iv_menu_pic_at=0x7f090633;
    public static final int iv_more=0x7f090634;
    public static final int iv_mute_switch_tip_alert=0x7f090635;
    public static final int iv_mute_switch_tip_arrow=0x7f090636;
    public static final int iv_mute_switch_tip_close=0x7f090637;
    public static final int iv_network_poor=0x7f090638;
    public static final int iv_network_poor_slash=0x7f090639;
    public static final int iv_nickname_setting_tip=0x7f09063a;
    public static final int iv_off_work_tip_icon=0x7f09063b;
    public static final int iv_photo_lpsi=0x7f09063c;
    public static final int iv_play=0x7f09063d;
    public static final int iv_real_scenery=0x7f09063e;
    public static final int iv_rec_dest=0x7f09063f;
    public static final int iv_rec_dest_custom=0x7f090640;
    public static final int iv_red_circle=0x7f090641;
    public static final int iv_score=0x7f090642;
    public static final int iv_search_close=0x7f090643;
    public static final int iv_select=0x7f090644;
    public static final int iv_selected_arrow=0x7f090645;
    public static final int iv_setting=0x7f090646;
    public static final int iv_setting_red_dot=0x7f090647;
    public static final int iv_setting_tip=0x7f090648;
    public static final int iv_share_qr=0x7f090649;
    public static final int iv_shark_edit=0x7f09064a;
    public static final int iv_shark_floatview=0x7f09064b;
    public static final int iv_show_order_list=0x7f09064c;
    public static final int iv_speaker_switch_tip_arrow=0x7f09064d;
    public static final int iv_star=0x7f09064e;
    public static final int iv_star_selected=0x7f09064f;
    public static final int iv_state_busy=0x7f090650;
    public static final int iv_state_idle=0x7f090651;
    public static final int iv_state_leave=0x7f090652;
    public static final int iv_state_off_work=0x7f090653;
    public static final int iv_tag_exclusive=0x7f090654;
    public static final int iv_thumbnail=0x7f090655;
    public static final int iv_tip=0x7f090656;
    public static final int iv_transfer_to_human=0x7f090657;
    public static final int iv_translate_setting_tip=0x7f090658;
    public static final int iv_unread_count=0x7f090659;
    public static final int iv_update_group_name=0x7f09065a;
    public static final int iv_user_avatar=0x7f09065b;
    public static final int iv_voip_page_history_clear=0x7f09065c;
    public static final int iv_wait_avatar=0x7f09065d;
    public static final int iv_warn_tip=0x7f09065e;
    public static final int iv_work_locale_setting_tip=0x7f09065f;
    /**
     * Values for names starting with j begin at 0x7f090660, directly after
     * iv_work_locale_setting_tip at 0x7f09065f. jumo_tv is used exactly as declared. Any reference
     * must match the field name character for character.
     */
    public static final int jumo_tv=0x7f090660;
    public static final int jumpToEnd=0x7f090661;
    public static final int jumpToStart=0x7f090662;
    public static final int jump_arrow_iv=0x7f090663;
    public static final int jump_btn=0x7f090664;
    /**
     * The names starting with k take seven values, from keep_login_app_navigation_bar at
     * 0x7f090665 through kps at 0x7f09066b. keep_ comes before keyboard_ because p sorts below y.
     */
    public static final int keep_login_app_navigation_bar=0x7f090665;
    public static final int keep_login_app_password_navigation_bar=0x7f090666;
    public static final int keyboard_layout_id=0x7f090667;
    public static final int keyboard_view=0x7f090668;
    public static final int keyboard_view_v2=0x7f090669;
    public static final int kown_all=0x7f09066a;
    public static final int kps=0x7f09066b;
    /**
     * The names starting with l begin at 0x7f09066c and run to the end of the class. label_name
     * comes before label_tv because n sorts below t, and both come before labeled because
     * underscore sorts below e.
     */
    public static final int label_name=0x7f09066c;
    public static final int label_tv=0x7f09066d;
    public static final int labeled=0x7f09066e;
    public static final int labelled_by=0x7f09066f;
    public static final int language_tv=0x7f090670;
    public static final int last_des_container=0x7f090671;
    public static final int last_refresh_time=0x7f090672;
    public static final int last_tx=0x7f090673;
    public static final int launch_product_query=0x7f090674;
    public static final int lav_loading=0x7f090675;
    public static final int lay_down=0x7f090676;
    public static final int layout=0x7f090677;
    public static final int layout_shadow_bg=0x7f090678;
    /**
     * The leak_canary_ run has eight values, 0x7f090679 through 0x7f090680, and closes the class.
     * leak_ follows layout_shadow_bg because y sorts below e? No: layout_ comes first because a
     * sorts below e at the second letter.
     */
    public static final int leak_canary_action=0x7f090679;
    public static final int leak_canary_display_leak_failure=0x7f09067a;
    public static final int leak_canary_display_leak_list=0x7f09067b;
    public static final int leak_canary_row_connector=0x7f09067c;
    public static final int leak_canary_row_details=0x7f09067d;
    public static final int leak_canary_row_layout=0x7f09067e;
    public static final int leak_canary_row_more=0x7f09067f;
    /**
     * This is the highest value: 0x7f090680, which is 2131297920 in decimal and 430 above the
     * first constant, giving 431 constants in all. The top byte is 0x7f, which is below 0x80, so
     * every value in the class is a positive int. The consecutive run ends here, and 0x7f090681
     * lies outside it.
     */
    public static final int leak_canary_row_text=0x7f090680;
}
