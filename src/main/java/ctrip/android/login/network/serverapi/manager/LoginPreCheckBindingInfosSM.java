package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.network.serverapi.model.LoginPreCheckBindingInfos;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Fields sit at the top level of the request with no "Data" wrapper. accountHead starts from the
 * account head JSON and has accessCode added.
 */
public class LoginPreCheckBindingInfosSM extends LoginHttpServiceManager {
    private String currentCertCode;
    private String targetCertCode;
    private String accessCode = "YOUR_ACCESS_CODE";
    private String strategyCode = "9LDVK322DXR41W43";

    public void setCurrentCertCode(String currentCertCode) {
        this.currentCertCode = currentCertCode;
    }

    public void setTargetCertCode(String targetCertCode) {
        this.targetCertCode = targetCertCode;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> request = new HashMap<>();
        JSONObject accountHead = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            accountHead = LoginSenderUtil.setupAccountHeadByJson();
            // Overwrites any accessCode key already present in the account head JSON.
            accountHead.put("accessCode", accessCode);
            // Keys put before an exception stay in the returned map. A failure in
            // setupAccountHeadByJson leaves it empty.
            request.put("accountHead", accountHead);
            request.put("currentCertCode", currentCertCode);
            request.put("targetCertCode", targetCertCode);
            request.put("strategyCode", strategyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public LoginPreCheckBindingInfos parseResponse(String response) throws JSONException {
        return JsonUtils.parse(response, LoginPreCheckBindingInfos.class);
    }

    @Override
    public String getUrl() {
        return getGateWayPrefixPath() + "13775/preCheckBindingInfos";
    }

    @Override
    public String getPath() {
        return null;
    }
}
