/*
 * IDs for 14 XML resources, each of the form 0x7f16EEEE with type byte 0x16 and consecutive entry
 * indices from 0x0000 to 0x000d. The private constructor prevents instantiation, and javac copies
 * the int constants into the code that reads them at compile time.
 */
package ctrip.quavanix.link;

public final class R$xml {
  public static final int common_keyboard_num = 0x7f160000;

  public static final int common_keyboard_num_abc = 0x7f160001;

  public static final int common_keyboard_num_dot = 0x7f160002;

  public static final int common_keyboard_num_x = 0x7f160003;

  public static final int common_symbols = 0x7f160004;

  public static final int common_system_share_file_provider_paths = 0x7f160005;

  public static final int filepaths = 0x7f160006;

  public static final int identity_symbols = 0x7f160007;

  public static final int leak_canary_file_paths = 0x7f160008;

  public static final int network_security_config = 0x7f160009;

  public static final int provider_paths = 0x7f16000a;

  public static final int provider_paths_for = 0x7f16000b;

  public static final int rn_dev_preferences = 0x7f16000c;

  public static final int symbols = 0x7f16000d;

  private R$xml() {
  }
}
