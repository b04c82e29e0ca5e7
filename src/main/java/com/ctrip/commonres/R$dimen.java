/*
 * Holds int identifiers for dimension resources. Because they are static final ints with constant
 * values, Java copies each value into any class that reads it, so changing a value here affects
 * only code recompiled against it.
 */
package com.ctrip.commonres;

public final class R$dimen {
    public static final int alert_message_container_height = 2131165362;
    public static final int alert_message_container_width = 2131165363;
    public static final int alert_message_font_size = 2131165364;
    public static final int alert_message_margin_top = 2131165365;
    public static final int alert_title_font_size = 2131165366;
    public static final int alert_title_margin_top = 2131165367;
    public static final int cancel_icon_margin_size = 2131165393;
    public static final int cancel_size = 2131165394;
    public static final int dialog_height = 2131165489;
    public static final int dialog_radius = 2131165492;
    public static final int dialog_width = 2131165494;
    public static final int dimen_10dp = 2131165496;
    public static final int dimen_15dp = 2131165503;
    public static final int dimen_1px = 2131165510;
    public static final int dimen_20dp = 2131165511;
    public static final int dimen_22dp = 2131165512;
    public static final int dimen_25dp = 2131165514;
    public static final int dimen_40dp = 2131165518;
    public static final int dimen_44dp = 2131165519;
    /**
     * Names sort character by character, so dimen_4dp follows dimen_44dp. Its value 2131165521 is
     * still larger than dimen_44dp's 2131165519, so the values follow name order rather than the
     * number inside the name.
     */
    public static final int dimen_4dp = 2131165521;
    public static final int dimen_50dp = 2131165522;
    public static final int dimen_5dp = 2131165523;
    public static final int dimen_8dp = 2131165526;
    public static final int go_to_setting_btn_height = 2131165547;
    public static final int go_to_setting_btn_margin_bottom = 2131165548;
    public static final int go_to_setting_btn_width = 2131165549;
    public static final int go_to_setting_text = 2131165550;
    public static final int main_icon_size = 2131166044;

    private R$dimen() {
    }
}
