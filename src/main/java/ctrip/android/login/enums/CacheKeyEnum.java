/*
 * Lists fixed key names for stored client values, from IP and user fields to device and network
 * details; the constants carry nothing beyond name and ordinal.
 */
package ctrip.android.login.enums;

import com.meituan.robust.ChangeQuickRedirect;

public enum CacheKeyEnum {
    ip,
    ipForPayment,
    imageIp,
    user_id,
    user_name,
    client_id,
    token,
    client_area,
    mobile_apn,
    display_metrics_density,
    uuid,
    mac,
    netType,
    client_id_createByClient,
    resSourceID;

    public static ChangeQuickRedirect changeQuickRedirect;

    private CacheKeyEnum() {
    }
}
