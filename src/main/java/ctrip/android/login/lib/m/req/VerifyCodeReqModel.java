/*
 * Holds a country code, mobile phone number and scene, all set in the constructor and kept as
 * public fields.
 */
package ctrip.android.login.lib.m.req;

import ctrip.android.login.lib.m.base.BaseReqModel;

public class VerifyCodeReqModel extends BaseReqModel {

    public String countryCode;
    public String mobilePhone;
    public String scene;

    public VerifyCodeReqModel(String countryCode, String mobilePhone, String scene) {
        this.countryCode = countryCode;
        this.mobilePhone = mobilePhone;
        this.scene = scene;
    }
}
