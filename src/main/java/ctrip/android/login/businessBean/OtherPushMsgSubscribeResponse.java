/*
 * Holds a push-subscription reply as an integer result and a message, described only by protobuf
 * tags. It shares its service code with the matching request class, and clone routes to cloneBean,
 * each after a PatchProxy check.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class OtherPushMsgSubscribeResponse extends CtripBusinessBean implements Cloneable {
    /**
     * Read by the PatchProxy.proxy calls below to decide whether a patched body runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only protobuf tags describe this class, tag 1 for the INT32 result and tag 2 for the
     * message; result stays 0 and the message "" until a reply sets them.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    /**
     * The same realServiceCode as OtherPushMsgSubscribeRequest, so both sides of the exchange
     * carry one code.
     */
    public OtherPushMsgSubscribeResponse() {
        this.realServiceCode = "95004301";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Without a patch the copy comes from cloneBean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16244, new Class[0]);
        return proxy.isSupported ? proxy.result : cloneBean();
    }

    public OtherPushMsgSubscribeResponse cloneBean() {
        // A patched result is cast to this class and returned before the superclass clone is
        // tried.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16243, new Class[0]);
        if (proxy.isSupported) {
            return (OtherPushMsgSubscribeResponse) proxy.result;
        }
        OtherPushMsgSubscribeResponse otherPushMsgSubscribeResponse = null;
        try {
            // On an exception the trace is printed and the still-null local is returned.
            otherPushMsgSubscribeResponse = (OtherPushMsgSubscribeResponse) super.clone();
            return otherPushMsgSubscribeResponse;
        } catch (Exception e) {
            e.printStackTrace();
            return otherPushMsgSubscribeResponse;
        }
    }
}
