// Stand-in for the maker's SOTP response summary (ctrip.android.basebusiness.sotp.models): whether a
// finished service call succeeded, and its error code and text.
package ctrip.android.basebusiness.sotp.models;

public class ResponseModel {
    public boolean isSuccess;
    public int errorCode;
    public String errorInfo = "";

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
