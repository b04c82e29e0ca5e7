/*
 * Holds the fields of a login reply: a ticket, a user id, bound phone and email, an integer result
 * and its message. Each field has a SerializeField index and a protobuf tag one higher than that
 * index, keeping both encodings in the same order. Defaults are empty strings and 0, so missing
 * fields are never null. The constructor sets this class's own service code, and clone routes to
 * cloneBean, each method first asking PatchProxy whether a patch should answer instead.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class LoginByMoblieAuthTokenResponse extends CtripBusinessBean implements Cloneable {
    /**
     * Read by the PatchProxy.proxy calls below; it decides whether a patched body runs in place of
     * the code shown.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ticket declares an empty serverType, unlike the other strings, while index 0 and tag 1 keep
     * it first in both layouts.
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
     * The only integer field: Int4 for SerializeField and INT32 for protobuf, defaulting to 0
     * until the reply supplies a value.
     */
    @SerializeField(format = "", index = 4, length = 0, require = true, serverType = "Int32", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;
    @SerializeField(format = "", index = 5, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    /**
     * Sets the inherited realServiceCode to a value distinct from the other login reply beans in
     * this package.
     */
    public LoginByMoblieAuthTokenResponse() {
        this.realServiceCode = "95008301";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Without a patch the call goes to cloneBean, so both copy methods share one
        // implementation.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16236, new Class[0]);
        return proxy.isSupported ? proxy.result : cloneBean();
    }

    public LoginByMoblieAuthTokenResponse cloneBean() {
        // When a patch answers, its result is cast to this class and returned without running the
        // copy below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16235, new Class[0]);
        if (proxy.isSupported) {
            return (LoginByMoblieAuthTokenResponse) proxy.result;
        }
        LoginByMoblieAuthTokenResponse loginByMoblieAuthTokenResponse = null;
        try {
            // If the superclass clone throws, the stack trace is printed and null is returned,
            // since the local is only assigned on success.
            loginByMoblieAuthTokenResponse = (LoginByMoblieAuthTokenResponse) super.clone();
            return loginByMoblieAuthTokenResponse;
        } catch (Exception e) {
            e.printStackTrace();
            return loginByMoblieAuthTokenResponse;
        }
    }
}
