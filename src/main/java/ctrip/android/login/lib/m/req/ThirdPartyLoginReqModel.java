/*
 * Pairs a third-party type with a code; both are set once in the constructor and kept as public
 * fields.
 */
package ctrip.android.login.lib.m.req;

import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.m.base.BaseReqModel;

public class ThirdPartyLoginReqModel extends BaseReqModel {

    public ThirdPartyType thirdPartyType;
    public String code;

    public ThirdPartyLoginReqModel(ThirdPartyType thirdPartyType, String code) {
        this.thirdPartyType = thirdPartyType;
        this.code = code;
    }
}
