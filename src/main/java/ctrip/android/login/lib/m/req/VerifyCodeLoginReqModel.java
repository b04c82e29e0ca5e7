/*
 * Carries data, code and config id for a verify-code login, all three set by the constructor.
 */
package ctrip.android.login.lib.m.req;

import ctrip.android.login.lib.m.base.BaseReqModel;

public class VerifyCodeLoginReqModel extends BaseReqModel {

    /**
     * Left null unless assigned directly.
     */
    public String thirdToken;
    public String data;
    public String code;
    public String verifyCodeConfigId;

    public VerifyCodeLoginReqModel(String data, String code, String verifyCodeConfigId) {
        this.data = data;
        this.code = code;
        this.verifyCodeConfigId = verifyCodeConfigId;
    }
}
