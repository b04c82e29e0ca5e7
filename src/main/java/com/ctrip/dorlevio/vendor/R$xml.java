/*
 * Declares eleven int constants naming XML resources; as static final primitives initialized with
 * literals, they are compile-time constants that javac copies into any class reading them.
 */
package com.ctrip.dorlevio.vendor;

public final class R$xml {

    /**
     * The private constructor blocks instantiation, so the class only serves its static fields.
     */
    private R$xml(){}

    public final static int common_keyboard_num = 2132148224;
    public final static int common_keyboard_num_abc = 2132148225;
    public final static int common_keyboard_num_dot = 2132148226;
    public final static int common_keyboard_num_x = 2132148227;
    public final static int common_symbols = 2132148228;
    public final static int common_system_share_file_provider_paths = 2132148229;
    public final static int filepaths = 2132148230;
    public final static int identity_symbols = 2132148231;
    public final static int leak_canary_file_paths = 2132148232;
    public final static int provider_paths = 2132148234;
    public final static int rn_dev_preferences = 2132148236;
}
