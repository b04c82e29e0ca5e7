/*
 * Holds a register reply as an integer result and a message, annotated for both the SerializeField
 * layout and protobuf tags in the same order. The constructor fixes the service code, and clone
 * hands off to cloneBean, each first letting a PatchProxy hook return a patched result.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class OtherNonmemberRegisterResponse extends CtripBusinessBean implements Cloneable {
    /**
     * Each PatchProxy.proxy call below reads this to decide whether a patch replaces that method's
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Unlike the Int4 result fields elsewhere in this package, this one is SerializeType.Default
     * with length 4, and both fields here set require to false.
     */
    @SerializeField(format = "", index = 0, length = 4, require = false, serverType = "Int32", type = SerializeType.Default)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;
    /**
     * The message defaults to an empty string, so reading it when the reply omitted it gives ""
     * rather than null.
     */
    @SerializeField(format = "", index = 1, length = 0, require = false, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    /**
     * Sets the inherited realServiceCode once per instance at construction.
     */
    public OtherNonmemberRegisterResponse() {
        this.realServiceCode = "95003701";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Without a patch the call falls through to cloneBean, the single place the copy is made.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16240, new Class[0]);
        return proxy.isSupported ? proxy.result : cloneBean();
    }

    public OtherNonmemberRegisterResponse cloneBean() {
        // A patched result is cast to this class and returned before the superclass clone is
        // reached.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16239, new Class[0]);
        if (proxy.isSupported) {
            return (OtherNonmemberRegisterResponse) proxy.result;
        }
        OtherNonmemberRegisterResponse otherNonmemberRegisterResponse = null;
        try {
            // Any exception is printed and null returned, because the local is assigned only when
            // the superclass clone succeeds.
            otherNonmemberRegisterResponse = (OtherNonmemberRegisterResponse) super.clone();
            return otherNonmemberRegisterResponse;
        } catch (Exception e) {
            e.printStackTrace();
            return otherNonmemberRegisterResponse;
        }
    }
}
