/*
 * Holds int identifiers for string resources, in name order with rising values.
 */
package com.ctrip.commonres;

public final class R$string {
    public static final int app_name = 2131886117;
    public static final int commom_error_no_result = 2131886226;
    public static final int commom_list_loading_retry03 = 2131886231;
    public static final int crop_image_cancel = 2131886282;
    public static final int crop_image_no_storage_card = 2131886283;
    public static final int crop_image_not_enough_space = 2131886284;
    public static final int crop_image_preparing_card = 2131886285;
    /**
     * crop_image_saving_image is 2131886287 while crop_image_preparing_card is 2131886285, so no
     * field in this class has the value 2131886286.
     */
    public static final int crop_image_saving_image = 2131886287;
    /**
     * The values jump from 2131886287 to 2131894012 here, so the list is not one contiguous range.
     */
    public static final int no_location_alert_title = 2131894012;
    public static final int no_location_no_wifi_alert_message = 2131894014;
    public static final int no_location_with_wifi_alert_message = 2131894015;
    public static final int no_wifi_with_low_location_precision_alert_message = 2131894020;
    public static final int no_wifi_with_low_location_precision_alert_title = 2131894021;

    private R$string() {
    }
}
