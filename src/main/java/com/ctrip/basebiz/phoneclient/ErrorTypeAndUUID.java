// Stand-in for the maker's com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Result of a phone SDK operation: its error code and the call ids it concerns.
 */
public class ErrorTypeAndUUID {
    private ErrorCodeType errorCodeType = ErrorCodeType.SUCCESS;
    private String clientUUID;
    private String UCID;
    private int statusCodeByPjsip;

    public ErrorCodeType getErrorCodeType() {
        return errorCodeType;
    }

    public void setErrorCodeType(ErrorCodeType errorCodeType) {
        this.errorCodeType = errorCodeType;
    }

    public String getClientUUID() {
        return clientUUID;
    }

    public void setClientUUID(String clientUUID) {
        this.clientUUID = clientUUID;
    }

    public String getUCID() {
        return UCID;
    }

    public void setUCID(String UCID) {
        this.UCID = UCID;
    }

    public int getStatusCodeByPjsip() {
        return statusCodeByPjsip;
    }

    public void setStatusCodeByPjsip(int statusCodeByPjsip) {
        this.statusCodeByPjsip = statusCodeByPjsip;
    }
}
