/*
 * Holds the three values AccountModifyPasswordSM sends as modifyType, newPassword and token.
 */
package ctrip.android.login.lib.m.req;

import ctrip.android.login.lib.m.base.BaseReqModel;

public class ModifyPasswordReqModel extends BaseReqModel {

    public String modifyType;
    public String newPassword;
    public String token;

}
