/*
 * Collects the JSON key names for the request's dimensions, verify_msg and extend_param payloads.
 * It also holds the SDK version string that CheckLogin adds to its risk-inspect trace as sdkVer.
 * The fields are static but not final.
 */
package ctrip.android.view.slideviewlib;

/**
 * 固定参数值
 */
public class KeyConstants {
    public static String RELEASE_VERSION = "1.3";
    /************************************
     dimensions 参数名
     *************************************/
    public static String DIMENSIONS_OS_NAME = "osName";
    public static String DIMENSIONS_OS_VER = "osVer";
    public static String DIMENSIONS_APP_VER = "appVer";
    /**
     * The client value uses the key "guid", not a name matching the constant.
     */
    public static String DIMENSIONS_CLIENT = "guid";
    public static String DIMENSIONS_DEVICE_NAME = "deviceName";
    /**
     * The client appid is keyed as "nativeAppid".
     */
    public static String DIMENSIONS_CLIENT_APPID ="nativeAppid";
    public static String DIMENSIONS_MAC = "mac";
    public static String DIMENSIONS_IDFA = "idfa";
    public static String DIMENSIONS_ENV_SERIAL_NUM = "envSerialNum";
    public static String DIMENSIONS_CARRIER = "carrier";
    public static String DIMENSIONS_UID = "uid";
    public static String DIMENSIONS_GPS_LONGITUDE = "gpsLongitude";
    public static String DIMENSIONS_GPS_LATITUDE = "gpsLatitude";
    public static String DIMENSIONS_ENV_ANDROID_ID = "envAndroidID";
    public static String DIMENSIONS_ENV_DEVICE_NAME = "envDeviceName";


    /************************************
     verify_msg 参数名
     *************************************/
    public static String VERIFYMSG_VALUE = "value";
    public static String VERIFYMSG_TIMEZONE = "timezone";
    public static String VERIFYMSG_INPUT_TIME = "inputTime";
    public static String VERIFYMSG_SLIDING_TIME = "slidingTime";
    public static String VERIFYMSG_SLIDING_TRACK = "slidingTrack";

    /***************************
     extend_param 参数名
     ***************************/
    public static String EXTENDPARAM_SELECT_WIDTH = "select_width";
    public static String EXTENDPARAM_SELECT_HEIGHT = "select_height";
    public static String EXTENDPARAM_SLIDER_HEIGHT = "slider_height";
    public static String EXTENDPARAM_SLIDER_WIDTH = "slider_width";
    public static String EXTENDPARAM_RESOLUTION_WIDTH = "resolution_width";
    public static String EXTENDPARAM_RESOLUTION_HEIGHT = "resolution_height";
    public static String EXTENDPARAM_LANGUAGE = "language";
}
