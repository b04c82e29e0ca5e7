/*
 * Holds small login helpers, reached through a shared instance that is created on first use. They
 * convert a fastjson object into a LoginUserInfoModel and any object back into a JSONObject, in
 * both cases by round-tripping through a JSON string. They also copy a LoginUserInfoModel into a
 * UserInfoViewModel, pick a network failure code, and read the wall clock. Every method first asks
 * the patch proxy, and when the proxy reports the call as supported, its result is returned in
 * place of the method body.
 */
package ctrip.android.login.lib.manager;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.business.UserInfoViewModel;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.LoginUserSummaryInfo;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.NetworkStateUtil;

public class LoginCommonManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only inside the class lock in getInstance; once set, the same object is returned to
     * every later caller.
     */
    private static LoginCommonManager instance;

    public static LoginCommonManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16495, new Class[0]);
        if (result.isSupported) {
            return (LoginCommonManager) result.result;
        }
        // The lock makes concurrent first calls agree on one instance. The null check inside it
        // keeps a second thread from replacing an instance that is already built.
        synchronized (LoginCommonManager.class) {
            if (instance == null) {
                instance = new LoginCommonManager();
            }
        }
        return instance;
    }

    public LoginUserInfoModel transformByJson(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16496, new Class[]{JSONObject.class});
        if (result.isSupported) {
            return (LoginUserInfoModel) result.result;
        }
        // A null input gives null, not an empty model. Otherwise the object is serialized to a
        // JSON string and parsed back, so only fields the parser can map onto LoginUserInfoModel
        // carry over.
        if (jsonObject != null) {
            return JsonUtils.parse(JsonUtils.toJson(jsonObject), LoginUserInfoModel.class);
        }
        return null;
    }

    private UserInfoViewModel transUserInfoViewModel(LoginUserInfoModel loginUserInfoModel) {
        UserInfoViewModel userInfoViewModel;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 16498, new Class[]{LoginUserInfoModel.class});
        if (result.isSupported) {
            return (UserInfoViewModel) result.result;
        }
        // uid, duid and ticket are copied even when the summary is missing. loginUserInfoModel
        // itself must be non-null, or these field reads throw.
        UserInfoViewModel newModel = new UserInfoViewModel();
        LoginUserSummaryInfo loginUserSummaryInfo = loginUserInfoModel.userInfo;
        newModel.userID = loginUserInfoModel.uid;
        newModel.dUID = loginUserInfoModel.duid;
        newModel.authentication = loginUserInfoModel.ticket;
        // Without a summary, every profile field keeps its default. Several fields change name on
        // the way: bindedPhone goes to bindedMobilePhone, bindedEmail to email, availPoint to
        // experience, contactPhone to mobilephone and signDate to signUpdate.
        if (loginUserSummaryInfo != null) {
            userInfoViewModel = newModel;
            userInfoViewModel.address = loginUserSummaryInfo.address;
            userInfoViewModel.bindedMobilePhone = loginUserSummaryInfo.bindedPhone;
            userInfoViewModel.birthday = loginUserSummaryInfo.birthday;
            userInfoViewModel.email = loginUserSummaryInfo.bindedEmail;
            userInfoViewModel.experience = loginUserSummaryInfo.availPoint;
            userInfoViewModel.gender = loginUserSummaryInfo.gender;
            userInfoViewModel.mobilephone = loginUserSummaryInfo.contactPhone;
            userInfoViewModel.postCode = loginUserSummaryInfo.postCode;
            userInfoViewModel.signUpdate = loginUserSummaryInfo.signDate;
            userInfoViewModel.telephone = loginUserSummaryInfo.telePhone;
            userInfoViewModel.userName = loginUserSummaryInfo.userName;
            userInfoViewModel.vipGrade = loginUserSummaryInfo.vipGrade;
            userInfoViewModel.vipGradeRemark = loginUserSummaryInfo.vipGradeRemark;
            userInfoViewModel.nickName = loginUserSummaryInfo.nickName;
        } else {
            userInfoViewModel = newModel;
        }
        return userInfoViewModel;
    }

    // -1001 when a network is available, -1000 when there is none
    public int getNetworkFailCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16499, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return NetworkStateUtil.checkNetworkState() ? -1001 : -1000;
    }

    public long getCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16500, new Class[0]);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Epoch milliseconds from System.currentTimeMillis, unless the proxy check above supplies
        // a value instead.
        return System.currentTimeMillis();
    }

    public JSONObject toJsonByResult(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 16497, new Class[]{Object.class});
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The same string round trip as transformByJson, in the other direction. What a null obj
        // produces is decided by JsonUtils, not by this method.
        String json = JsonUtils.toJson(obj);
        return JsonUtils.parse(json, JSONObject.class);
    }
}
