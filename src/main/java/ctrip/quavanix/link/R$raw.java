/*
 * Lists IDs for raw resources, each a public static final int of the form 0x7f11EEEE, where 0x11
 * is the type byte shared by every field and EEEE is an entry index. The indices run without gaps
 * from 0x0000 to 0x0043, for 68 entries.
 */
package ctrip.quavanix.link;

public final class R$raw {
  /**
   * The numeric suffix in short names such as b01 does not match the entry index: b01 is entry
   * 0x0000, while c01 is entry 0x0005 because the four b entries and beep come before it.
   */
  public static final int b01 = 0x7f110000;

  public static final int b02 = 0x7f110001;

  public static final int b03 = 0x7f110002;

  public static final int b04 = 0x7f110003;

  public static final int beep = 0x7f110004;

  public static final int c01 = 0x7f110005;

  public static final int c02 = 0x7f110006;

  public static final int c03 = 0x7f110007;

  public static final int c04 = 0x7f110008;

  public static final int c05 = 0x7f110009;

  public static final int c06 = 0x7f11000a;

  public static final int c07 = 0x7f11000b;

  public static final int c08 = 0x7f11000c;

  public static final int c_trippal_originalimage = 0x7f11000d;

  public static final int common_camera_back = 0x7f11000e;

  public static final int common_camera_shutter = 0x7f11000f;

  public static final int common_voice_1 = 0x7f110010;

  public static final int ct_font_component = 0x7f110011;

  public static final int ct_font_imageedit = 0x7f110012;

  public static final int ct_font_imagetoolbox = 0x7f110013;

  public static final int ct_itb_colors = 0x7f110014;

  public static final int ctrip_common = 0x7f110015;

  public static final int ctrip_common_v1 = 0x7f110016;

  public static final int ctrip_package = 0x7f110017;

  public static final int ctrip_root = 0x7f110018;

  /**
   * The d series takes thirteen consecutive IDs, 0x7f110019 to 0x7f110025, so dNN has entry index
   * 0x18 plus NN; for example, d10 is 0x18 + 10 = 0x22.
   */
  public static final int d01 = 0x7f110019;

  public static final int d02 = 0x7f11001a;

  public static final int d03 = 0x7f11001b;

  public static final int d04 = 0x7f11001c;

  public static final int d05 = 0x7f11001d;

  public static final int d06 = 0x7f11001e;

  public static final int d07 = 0x7f11001f;

  public static final int d08 = 0x7f110020;

  public static final int d09 = 0x7f110021;

  public static final int d10 = 0x7f110022;

  public static final int d11 = 0x7f110023;

  public static final int d12 = 0x7f110024;

  public static final int d13 = 0x7f110025;

  public static final int fragmentsinfoconfig = 0x7f110026;

  public static final int iconfont_ctrip_base = 0x7f110027;

  public static final int iconfont_ctrip_common = 0x7f110028;

  public static final int im_tcp = 0x7f110029;

  public static final int image_fragment = 0x7f11002a;

  public static final int image_vertex = 0x7f11002b;

  public static final int imsound = 0x7f11002c;

  /**
   * The five liveness entries sit together at indices 0x002d through 0x0031.
   */
  public static final int liveness_blink = 0x7f11002d;

  public static final int liveness_mouth_open = 0x7f11002e;

  public static final int liveness_nod = 0x7f11002f;

  public static final int liveness_shakehead = 0x7f110030;

  public static final int liveness_well_done = 0x7f110031;

  public static final int n01 = 0x7f110032;

  public static final int n02 = 0x7f110033;

  public static final int n03 = 0x7f110034;

  public static final int n04 = 0x7f110035;

  public static final int n05 = 0x7f110036;

  public static final int pay_take_spend_stage_loading = 0x7f110037;

  public static final int pay_trip_pay_loading = 0x7f110038;

  public static final int t01 = 0x7f110039;

  public static final int t02 = 0x7f11003a;

  public static final int t03 = 0x7f11003b;

  public static final int t04 = 0x7f11003c;

  public static final int t05 = 0x7f11003d;

  public static final int t06 = 0x7f11003e;

  public static final int t07 = 0x7f11003f;

  public static final int uikit_voip_voice_calling = 0x7f110040;

  public static final int y01 = 0x7f110041;

  public static final int y02 = 0x7f110042;

  public static final int y03 = 0x7f110043;

  /**
   * As in the other resource ID classes, the private constructor prevents instantiation, and javac
   * copies the constant values into the code that reads them at compile time.
   */
  private R$raw() {
  }
}
