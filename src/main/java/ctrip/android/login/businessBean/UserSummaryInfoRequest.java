/*
 * Carries the two required inputs of the user summary call, a service version and an auth token.
 * It uses the same service code as UserSummaryInfoResponse.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

// 用户摘要信息  Request
public class UserSummaryInfoRequest extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializeField(index = 0, type = SerializeType.Int4, format = "", serverType = "", length = 0, require = true)
    public int serviceVersion = 0;
    @SerializeField(index = 1, type = SerializeType.Dynamic, format = "", serverType = "", length = 0, require = true)
    public String authToken = "";

    public UserSummaryInfoRequest() {
        super();
        realServiceCode = "95009701";
    }

    @Override
    public UserSummaryInfoRequest clone() {
        // hot-patch hook
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16277, new Class[0]);
        // A patch result, when supported, replaces the whole method body.
        if (patchProxyResult.isSupported) {
            return (UserSummaryInfoRequest) patchProxyResult.result;
        }
        UserSummaryInfoRequest userSummaryInfoRequest = null;
        try {
            // A shallow Object.clone copy is enough here because the fields are an int and an
            // immutable String. If it throws, the stack trace is printed and null is returned.
            userSummaryInfoRequest = (UserSummaryInfoRequest) super.clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userSummaryInfoRequest;
    }
}
