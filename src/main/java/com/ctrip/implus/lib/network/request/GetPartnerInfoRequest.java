/*
 * Builds a Contact from the top-level "name" and "avatar" strings of a successful response and
 * hands it straight to the callback's onResult with SUCCESS and a null third argument.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class GetPartnerInfoRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        Contact contactInfo = new Contact();
        // getString returns null for a missing key, so the nick or avatar is then left null rather
        // than failing.
        contactInfo.setNick(responseJson.getString("name"));
        contactInfo.setAvatar(responseJson.getString("avatar"));
        getCallBack().onResult(ResultCallBack.StatusCode.SUCCESS, contactInfo, null);
    }

    @Override
    public String getLogTraceKey() {
        return "103763";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public String getMethod() {
        return "getPartnerInfo";
    }
}
