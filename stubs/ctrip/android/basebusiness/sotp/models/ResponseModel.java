// Stand-in for the maker's SOTP response summary (ctrip.android.basebusiness.sotp.models): the
// error code and text of a finished service call.
package ctrip.android.basebusiness.sotp.models;

public class ResponseModel {
    private int errorCode;
    private String errorInfo = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
