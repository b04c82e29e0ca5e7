/*
 * Holds the fields of a login reply: a client id, a user id, a membership flag and an
 * authentication string. Each field has a SerializeField index and a protobuf tag one above it, so
 * both encodings share one order. The constructor fixes the service code, and clone passes to
 * cloneBean, both checking a PatchProxy hook before doing any work themselves.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class OtherNonmemberLoginResponse extends CtripBusinessBean implements Cloneable {
    /**
     * Consulted by each PatchProxy.proxy call below; a patch it points to can supply the method's
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * clientId and userID declare length 20 with SerializeType.Default, where the other strings in
     * this package use Dynamic with length 0.
     */
    @SerializeField(format = "", index = 0, length = 20, require = true, serverType = "String", type = SerializeType.Default)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String clientId = "";
    @SerializeField(format = "", index = 1, length = 20, require = true, serverType = "String", type = SerializeType.Default)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String userID = "";
    /**
     * The only boolean, typed Boolean for the field serializer and BOOL for protobuf; false until
     * a reply sets it.
     */
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Boolean)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.BOOL)
    public boolean isMember = false;
    /**
     * authentication is a Dynamic string with an empty serverType, placed last at index 3 and tag
     * 4.
     */
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String authentication = "";

    /**
     * Every instance carries the same inherited service code from the moment it is built.
     */
    public OtherNonmemberLoginResponse() {
        this.realServiceCode = "95003601";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // No patch means the copy comes from cloneBean, keeping a single copy path.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16238, new Class[0]);
        return proxy.isSupported ? proxy.result : cloneBean();
    }

    public OtherNonmemberLoginResponse cloneBean() {
        // A patched result is cast and returned; otherwise the superclass clone makes the copy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16237, new Class[0]);
        if (proxy.isSupported) {
            return (OtherNonmemberLoginResponse) proxy.result;
        }
        OtherNonmemberLoginResponse otherNonmemberLoginResponse = null;
        try {
            // On failure the trace is printed and the unassigned local, null, is returned to the
            // caller.
            otherNonmemberLoginResponse = (OtherNonmemberLoginResponse) super.clone();
            return otherNonmemberLoginResponse;
        } catch (Exception e) {
            e.printStackTrace();
            return otherNonmemberLoginResponse;
        }
    }
}
