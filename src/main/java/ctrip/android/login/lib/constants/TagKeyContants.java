/*
 * Holds tag strings for dialogs and SIM binding; each of the four values is distinct.
 */
package ctrip.android.login.lib.constants;

public class TagKeyContants {
    public static final String TAG_HIGH_VALUE_DIALOG = "high_value_dialog";
    public static final String TAG_LOW_VALUE_DIALOG = "low_value_dialog";
    public static final String TAG_SIM_BIND = "tag_sim_bind";

    public static final String TAG_SIM_BIND_FRAGMENT = "SimBindFragment";
}
