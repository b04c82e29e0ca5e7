/*
 * Builds the request for a password change and parses the reply into a LoginUserInfoModel. A
 * caller sets the request model through setModifyPasswordReqModel, and buildRequest then adds that
 * model's three fields onto the parameter map that the base class returns.
 */
package ctrip.android.login.lib.m.sm;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.BaseLoginSM;
import ctrip.android.login.lib.m.req.ModifyPasswordReqModel;
import ctrip.foundation.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;

public class AccountModifyPasswordSM extends BaseLoginSM {

    public ModifyPasswordReqModel modifyPasswordReqModel;

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = super.buildRequest();
        try {
            // With no model set, the base parameters are returned unchanged.
            if (modifyPasswordReqModel != null) {

                params.put("modifyType", modifyPasswordReqModel.modifyType);
                params.put("newPassword", modifyPasswordReqModel.newPassword);
                params.put("token", modifyPasswordReqModel.token);

            }
        } catch (Exception e) {
            // Any exception while filling the map is printed, and the partly filled map is still
            // returned.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getPath() {
        return "24861/modifyPassword";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public LoginUserInfoModel parseResponse(String responseString) throws JSONException {
        return JsonUtils.parse(responseString, LoginUserInfoModel.class);
    }

    public void setModifyPasswordReqModel(ModifyPasswordReqModel modifyPasswordReqModel) {
        this.modifyPasswordReqModel = modifyPasswordReqModel;
    }
}
