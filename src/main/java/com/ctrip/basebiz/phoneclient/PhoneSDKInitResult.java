// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PhoneSDKInitResult (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Result of PhoneSDK.init.
 */
public class PhoneSDKInitResult {
    private ErrorCodeType errorCode = ErrorCodeType.SUCCESS;
    private int sipErrorCode;

    public ErrorCodeType getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCodeType errorCode) {
        this.errorCode = errorCode;
    }

    public int getSipErrorCode() {
        return sipErrorCode;
    }

    public void setSipErrorCode(int sipErrorCode) {
        this.sipErrorCode = sipErrorCode;
    }
}
