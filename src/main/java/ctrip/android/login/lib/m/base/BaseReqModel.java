/*
 * Plain holder of fields shared by login request models, set directly.
 */
package ctrip.android.login.lib.m.base;

import ctrip.android.login.lib.m.FrontRiskInfoModel;

public class BaseReqModel {
    public String accessCode;
    public FrontRiskInfoModel frontRiskInfoModel;
    public String thirdToken;
}
