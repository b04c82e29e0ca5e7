/*
 * Builds a request that merges accounts from a third-party token and a mobile token, with the
 * merge type sent by name, and parses the reply into a LoginUserInfoModel. Setters fill the three
 * fields before buildRequest reads them.
 */
package ctrip.android.login.lib.m.sm;

import ctrip.android.login.lib.enums.MergeType;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.BaseLoginSM;
import ctrip.foundation.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;

public class MergeAccountsBindSM extends BaseLoginSM {

    public MergeType mergeType;
    /**
     * Both tokens default to empty strings, so unset ones are sent as empty rather than null.
     */
    public String thirdToken = "";
    public String mobileToken = "";

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = super.buildRequest();
        try {

            params.put("thirdToken", thirdToken);
            params.put("mobileToken", mobileToken);
            // A null mergeType throws here; the catch prints it, and the map is returned with both
            // tokens but no mergeType.
            params.put("mergeType", mergeType.getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getPath() {
        return "22160/mergeAccountsLogin";
    }

    @Override
    public LoginUserInfoModel parseResponse(String responseString) throws JSONException {
        return JsonUtils.parse(responseString, LoginUserInfoModel.class);
    }

    public void setMergeType(MergeType mergeType) {
        this.mergeType = mergeType;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }
}
