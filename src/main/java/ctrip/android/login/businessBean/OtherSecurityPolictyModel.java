/*
 * Holds three policy values, a temporary flag and two remaining counters, each with a
 * SerializeField index and a protobuf tag one higher so both encodings keep one order. Every field
 * sets require to false and leaves serverType empty. The constructor fixes the service code, and
 * clone hands off to cloneBean, both first checking a PatchProxy hook.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class OtherSecurityPolictyModel extends CtripBusinessBean implements Cloneable {
    /**
     * Each PatchProxy.proxy call below reads this to decide whether a patch answers for the
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Boolean for the field serializer and BOOL for protobuf; it stays false when the data leaves
     * it out.
     */
    @SerializeField(format = "", index = 0, length = 0, require = false, serverType = "", type = SerializeType.Boolean)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.BOOL)
    public boolean isTemporary = false;
    /**
     * remainingCount and remainingTime are both Int4 and INT32, and both stay 0 until set; the
     * code puts no range on either.
     */
    @SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
    public int remainingCount = 0;
    @SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT32)
    public int remainingTime = 0;

    /**
     * Every instance gets the same inherited realServiceCode when it is built.
     */
    public OtherSecurityPolictyModel() {
        this.realServiceCode = "95003001";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Falls through to cloneBean when no patch is present, so both methods copy the same way.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16246, new Class[0]);
        return proxy.isSupported ? proxy.result : cloneBean();
    }

    public OtherSecurityPolictyModel cloneBean() {
        // A patched result is cast and returned without running the superclass clone.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16245, new Class[0]);
        if (proxy.isSupported) {
            return (OtherSecurityPolictyModel) proxy.result;
        }
        OtherSecurityPolictyModel otherSecurityPolictyModel = null;
        try {
            // If the superclass clone throws, the trace is printed and null is returned, since the
            // local is set only on success.
            otherSecurityPolictyModel = (OtherSecurityPolictyModel) super.clone();
            return otherSecurityPolictyModel;
        } catch (Exception e) {
            e.printStackTrace();
            return otherSecurityPolictyModel;
        }
    }
}
