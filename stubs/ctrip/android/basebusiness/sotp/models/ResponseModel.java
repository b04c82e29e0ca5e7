// Stand-in for the maker's SOTP common model (ctrip.android.basebusiness.sotp.models, not in the first
// commit): the outcome of one SOTP call.
package ctrip.android.basebusiness.sotp.models;

public class ResponseModel {
    public boolean isSuccess;
    public int errorCode;
    public String errorInfo = "";
}
