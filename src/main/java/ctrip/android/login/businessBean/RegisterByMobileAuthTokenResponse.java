/*
 * Reply to the mobile-auth-token registration, carrying a return code, a message and a user ID.
 * Each field has both a SerializeField and a ProtoBufferField annotation, with the index always
 * one below the tag, so a field added later needs both kept in step. clone_2 is a plain
 * super.clone() copy, and clone() returns a patched result instead when one is active.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class RegisterByMobileAuthTokenResponse extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Index 0 pairs with tag 1; the same offset holds for the two fields below.
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "Int32", type = SerializeType.Int4)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int returnCode = 0;
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String returnMessage = "";
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String uID = "";

    {
        realServiceCode = "95008701";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16258, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }

        return clone_2();
    }

    public RegisterByMobileAuthTokenResponse clone_2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16257, new Class[0]);
        if (result.isSupported) {
            return (RegisterByMobileAuthTokenResponse) result.result;
        }

        RegisterByMobileAuthTokenResponse clone = null;

        try {
            clone = (RegisterByMobileAuthTokenResponse) super.clone();

        } catch (Exception e) {
            // The trace is printed and null is returned.
            e.printStackTrace();
        }
        return clone;
    }
}
