/*
 * Key strings for the last login name, the last login type and the SIM mobile number.
 */
package ctrip.android.ctblogin;

public class CtripBLoginConstants {
    public static final String B_LOGIN_LAST_NAME = "bLoginLastName";
    public static final String B_LOGIN_LAST_TYPE = "bLoginLastType";
    public static final String B_LOGIN_SIM_MOBILE = "bLoginSimMobile";
}
