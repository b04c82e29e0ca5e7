/*
 * Holds a push-subscription request: a device token, a cancel flag and a second token, each with
 * only a protobuf tag and no SerializeField. Its service code matches the response class below,
 * and clone hands off to cloneBean, each behind a PatchProxy check.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class OtherPushMsgSubscribeRequest extends CtripBusinessBean implements Cloneable {
    /**
     * Each PatchProxy.proxy call below reads this; a patch behind it can supply the method's
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * With no SerializeField annotations in this class, the protobuf tags alone fix field order:
     * 1, 2, 3.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String deviceToken = "";
    /**
     * Defaults to false, so a request built without setting it leaves the cancel flag off.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.BOOL)
    public boolean isCancelSubscribe = false;
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String voipToken = "";

    /**
     * Uses the same realServiceCode as OtherPushMsgSubscribeResponse, pairing this request with
     * that reply.
     */
    public OtherPushMsgSubscribeRequest() {
        this.realServiceCode = "95004301";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Falls through to cloneBean when no patch answers.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16242, new Class[0]);
        return proxy.isSupported ? proxy.result : cloneBean();
    }

    public OtherPushMsgSubscribeRequest cloneBean() {
        // A patched result is cast and returned; otherwise the superclass clone below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16241, new Class[0]);
        if (proxy.isSupported) {
            return (OtherPushMsgSubscribeRequest) proxy.result;
        }
        OtherPushMsgSubscribeRequest otherPushMsgSubscribeRequest = null;
        try {
            // If cloning throws, the trace is printed and null is returned.
            otherPushMsgSubscribeRequest = (OtherPushMsgSubscribeRequest) super.clone();
            return otherPushMsgSubscribeRequest;
        } catch (Exception e) {
            e.printStackTrace();
            return otherPushMsgSubscribeRequest;
        }
    }
}
