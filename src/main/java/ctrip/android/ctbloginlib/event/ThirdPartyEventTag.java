/*
 * Defines four string constants naming the stages of a third-party authorization: entry, success,
 * cancellation and failure.
 */
package ctrip.android.ctbloginlib.event;

public class ThirdPartyEventTag {
    /** 进入第三方授权页面 */
    public static final String TAG_ENTER = "authEnter";

    /** 第三方授权成功 */
    public static final String TAG_SUCCESS = "authSuccess";

    /** 第三方授权取消 */
    public static final String TAG_CANCEL = "authCancel";

    /** 第三方授权失败 */
    public static final String TAG_FAIL = "authFail";

}
