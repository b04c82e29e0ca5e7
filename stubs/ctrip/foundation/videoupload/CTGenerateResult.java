// Stands in for the maker's media SDK class ctrip.foundation.videoupload.CTGenerateResult: the
// outcome of a video generation (retCode 0 = success).
package ctrip.foundation.videoupload;

public class CTGenerateResult {
    public int retCode;
    public String descMsg;

    public CTGenerateResult() {
    }

    public CTGenerateResult(int retCode, String descMsg) {
        this.retCode = retCode;
        this.descMsg = descMsg;
    }
}
