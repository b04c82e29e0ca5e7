/*
 * Receives the outcome of the user summary call: a result code, a message and a nested
 * UserSummaryInfoModel, which protobuf writes as a message under tag 3. clone copies the bean
 * shallowly and then gives the copy its own clone of the nested model, so the two responses do not
 * share it.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

// 用户摘要信息  Response
public class UserSummaryInfoResponse extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The format string documents codes 0 and 1. Because the default is 0, a response whose result
     * is never set reads as code 0.
     */
    @SerializeField(index = 0, type = SerializeType.Int4, format = "0 = 成功;1 = 获取失败;", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 1, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;
    @SerializeField(index = 1, type = SerializeType.Dynamic, format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 2, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";
    /**
     * Declared NullableClass for serialization, so this field can be null even though it starts as
     * an empty model; clone checks for that.
     */
    @SerializeField(index = 2, type = SerializeType.NullableClass, format = "", serverType = "UserSummaryInfo", length = 0, require = false)
    @ProtoBufferField(tag = 3, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.MESSAGE)
    public UserSummaryInfoModel userModel = new UserSummaryInfoModel();

    public UserSummaryInfoResponse() {
        super();
        realServiceCode = "95009701";
    }

    @Override
    public UserSummaryInfoResponse clone() {
        // hot-patch hook
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16279, new Class[0]);
        if (patchProxyResult.isSupported) {
            return (UserSummaryInfoResponse) patchProxyResult.result;
        }
        UserSummaryInfoResponse userSummaryInfoResponse = null;
        try {
            userSummaryInfoResponse = (UserSummaryInfoResponse) super.clone();
            // The nested model goes through UserSummaryInfoModel.clone, which also rebuilds its
            // lists. If that clone returns null, the copy's userModel becomes null.
            if (this.userModel != null) userSummaryInfoResponse.userModel = this.userModel.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userSummaryInfoResponse;
    }

}
