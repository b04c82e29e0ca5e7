/*
 * Groups fixed int identifiers as public static final constants so callers refer to each by name.
 * The private constructor at the end stops the class from being instantiated.
 */
package com.ctrip.dorlevio.kit;

public final class R$xml {
    public static final int common_keyboard_num = 2132148224;
    public static final int common_keyboard_num_abc = 2132148225;
    public static final int common_keyboard_num_dot = 2132148226;
    public static final int common_keyboard_num_x = 2132148227;
    public static final int common_symbols = 2132148228;
    public static final int common_system_share_file_provider_paths = 2132148229;
    public static final int identity_symbols = 2132148231;
    public static final int provider_paths = 2132148234;
    public static final int rn_dev_preferences = 2132148236;

    private R$xml() {
    }
}
