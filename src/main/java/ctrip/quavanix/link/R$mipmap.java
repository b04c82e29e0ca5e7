/*
 * Holds integer IDs for the app's mipmap images, one public static final int per image, for any
 * API that takes a mipmap resource ID. Each value follows the Android resource ID layout
 * 0xPPTTEEEE: package byte 0x7f, type byte 0x0f shared by every field here, and a 16-bit entry
 * index. The indices run without gaps from 0x0000 to 0x0040, so the class holds 65 IDs.
 */
package ctrip.quavanix.link;

public final class R$mipmap {
  /**
   * Entry index 0x0000 comes first and each later field adds one, so a field's position in this
   * list equals its low 16 bits; for example, ic_launcher at 0x7f0f0003 is the fourth entry.
   */
  public static final int bg_view_color_circle = 0x7f0f0000;

  public static final int bg_view_color_line_shade = 0x7f0f0001;

  public static final int bg_view_color_shade = 0x7f0f0002;

  public static final int ic_launcher = 0x7f0f0003;

  public static final int ic_launcher_round = 0x7f0f0004;

  public static final int ic_return = 0x7f0f0005;

  public static final int icon_flash_close_normal = 0x7f0f0006;

  public static final int icon_flash_close_white = 0x7f0f0007;

  public static final int icon_flash_progress_loading = 0x7f0f0008;

  public static final int imkit_chat_media_collect_demand = 0x7f0f0009;

  /**
   * A different name prefix starts here, but the type byte stays the same and the index run
   * continues at 0x000a, so the prefix sets no bit of the ID.
   */
  public static final int dorlevio_chat_icon_message_error = 0x7f0f000a;

  public static final int dorlevio_chat_media_camera = 0x7f0f000b;

  public static final int dorlevio_chat_media_file = 0x7f0f000c;

  public static final int dorlevio_chat_media_location = 0x7f0f000d;

  public static final int dorlevio_chat_media_pic = 0x7f0f000e;

  public static final int dorlevio_common_default_agent_avatar = 0x7f0f000f;

  public static final int dorlevio_common_default_customer_avatar = 0x7f0f0010;

  public static final int dorlevio_common_default_robot_avatar = 0x7f0f0011;

  public static final int dorlevio_common_icon_error_new = 0x7f0f0012;

  public static final int dorlevio_common_icon_error_nodata = 0x7f0f0013;

  public static final int dorlevio_common_icon_loading = 0x7f0f0014;

  public static final int dorlevio_common_icon_msg_revoke = 0x7f0f0015;

  public static final int dorlevio_common_small_icon_loading = 0x7f0f0016;

  public static final int dorlevio_ic_search = 0x7f0f0017;

  public static final int dorlevio_icon_agent_state_busy = 0x7f0f0018;

  public static final int dorlevio_icon_agent_state_idle = 0x7f0f0019;

  public static final int dorlevio_icon_agent_state_leave = 0x7f0f001a;

  public static final int dorlevio_icon_agent_state_off_work = 0x7f0f001b;

  public static final int dorlevio_icon_con_group_normal = 0x7f0f001c;

  public static final int dorlevio_icon_con_group_selected = 0x7f0f001d;

  public static final int dorlevio_icon_con_single_normal = 0x7f0f001e;

  public static final int dorlevio_icon_con_single_selected = 0x7f0f001f;

  public static final int dorlevio_icon_con_system_normal = 0x7f0f0020;

  public static final int dorlevio_icon_con_system_selected = 0x7f0f0021;

  public static final int dorlevio_icon_coupon = 0x7f0f0022;

  public static final int dorlevio_icon_down_arraw = 0x7f0f0023;

  public static final int dorlevio_icon_insurance = 0x7f0f0024;

  public static final int dorlevio_icon_recommend_guide = 0x7f0f0025;

  public static final int dorlevio_icon_recommend_line = 0x7f0f0026;

  public static final int dorlevio_icon_recommend_product = 0x7f0f0027;

  public static final int dorlevio_icon_recommend_wx = 0x7f0f0028;

  public static final int dorlevio_icon_record_cancel = 0x7f0f0029;

  public static final int dorlevio_icon_record_to_short = 0x7f0f002a;

  /**
   * The seven record_v entries have consecutive IDs 0x7f0f002b through 0x7f0f0031, so entry vN has
   * index 0x2a plus N; for example, v7 is 0x2a + 7 = 0x31.
   */
  public static final int dorlevio_icon_record_v1 = 0x7f0f002b;

  public static final int dorlevio_icon_record_v2 = 0x7f0f002c;

  public static final int dorlevio_icon_record_v3 = 0x7f0f002d;

  public static final int dorlevio_icon_record_v4 = 0x7f0f002e;

  public static final int dorlevio_icon_record_v5 = 0x7f0f002f;

  public static final int dorlevio_icon_record_v6 = 0x7f0f0030;

  public static final int dorlevio_icon_record_v7 = 0x7f0f0031;

  public static final int dorlevio_icon_recorder = 0x7f0f0032;

  public static final int dorlevio_icon_system_notify_avatar = 0x7f0f0033;

  public static final int dorlevio_icon_up_arrow = 0x7f0f0034;

  public static final int dorlevio_location_search = 0x7f0f0035;

  public static final int dorlevio_map_default_locate = 0x7f0f0036;

  public static final int dorlevio_map_icon_round = 0x7f0f0037;

  public static final int dorlevio_map_poi_locate = 0x7f0f0038;

  public static final int dorlevio_nick_guide_success = 0x7f0f0039;

  public static final int iv_megvii_liveness_checked = 0x7f0f003a;

  public static final int iv_megvii_liveness_unchecked = 0x7f0f003b;

  public static final int iv_megvii_logo = 0x7f0f003c;

  public static final int leak_canary_icon = 0x7f0f003d;

  public static final int vbk_ic_launcher = 0x7f0f003e;

  public static final int vbk_ic_launcher_round = 0x7f0f003f;

  public static final int vbook_bg = 0x7f0f0040;

  /**
   * The private constructor makes the class impossible to instantiate. Every field is a constant
   * variable, so javac copies its numeric value into the code that reads it, and a changed ID
   * takes effect only in classes recompiled against it.
   */
  private R$mipmap() {
  }
}
