/*
 * Holds the fields of a login reply: a ticket, a user id, the bound phone and email, an integer
 * result and a result message. Every field carries a SerializeField index and a protobuf tag that
 * is always the index plus one, so both encodings read and write the fields in the same order.
 * Defaults are empty strings and 0, so a field the reply leaves out never reads as null. The
 * constructor fixes the service code, and clone forwards to cloneBean, both first giving a
 * PatchProxy hook the chance to return a patched result.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class LoginByDynamicPasswordResponse extends CtripBusinessBean implements Cloneable {
    /**
     * Checked by each PatchProxy.proxy call in this class to decide whether a patch replaces that
     * method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ticket is the only string here whose SerializeField leaves serverType empty; index 0 and tag
     * 1 still place it first.
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String ticket = "";
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String uID = "";
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String bindedMobilePhone = "";
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String bindedEmail = "";
    /**
     * result is the one numeric field, Int4 for the field serializer and INT32 for protobuf, and
     * stays 0 until a reply sets it.
     */
    @SerializeField(format = "", index = 4, length = 0, require = true, serverType = "Int32", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;
    @SerializeField(format = "", index = 5, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    /**
     * Every instance gets the same inherited realServiceCode at construction, before any field is
     * filled.
     */
    public LoginByDynamicPasswordResponse() {
        this.realServiceCode = "95009201";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Falls through to cloneBean when no patch handles the call, so a copy made by either
        // method takes the same route.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16234, new Class[0]);
        return proxy.isSupported ? proxy.result : cloneBean();
    }

    public LoginByDynamicPasswordResponse cloneBean() {
        // A patched result is cast back to this class; without a patch the copy comes from the
        // superclass clone below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16233, new Class[0]);
        if (proxy.isSupported) {
            return (LoginByDynamicPasswordResponse) proxy.result;
        }
        LoginByDynamicPasswordResponse loginByDynamicPasswordResponse = null;
        try {
            // On any exception the trace is printed and the local, still null, is returned, so a
            // caller must allow for null rather than a thrown error.
            loginByDynamicPasswordResponse = (LoginByDynamicPasswordResponse) super.clone();
            return loginByDynamicPasswordResponse;
        } catch (Exception e) {
            e.printStackTrace();
            return loginByDynamicPasswordResponse;
        }
    }
}
