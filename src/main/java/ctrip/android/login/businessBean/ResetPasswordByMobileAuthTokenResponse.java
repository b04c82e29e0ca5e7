/*
 * Reply to a password reset by mobile auth token, with a numeric result and a message. Both fields
 * carry a SerializeField index and a ProtoBufferField tag, index 0 with tag 1 and index 1 with tag
 * 2, so both serializers see the same order. clone_2 copies it with super.clone() alone, since it
 * holds no nested or list fields.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class ResetPasswordByMobileAuthTokenResponse extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "Int32", type = SerializeType.Int4)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String resultMessage = "";

    {
        // Set in an instance initializer, so every new instance carries this code before any
        // constructor body runs.
        realServiceCode = "95008401";
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // A patched result, when present, is returned without running clone_2.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16260, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }

        return clone_2();
    }

    public ResetPasswordByMobileAuthTokenResponse clone_2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16259, new Class[0]);
        if (result.isSupported) {
            return (ResetPasswordByMobileAuthTokenResponse) result.result;
        }

        ResetPasswordByMobileAuthTokenResponse clone = null;

        try {
            clone = (ResetPasswordByMobileAuthTokenResponse) super.clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }
}
