/*
 * Holds one string key and one string value for the business serializer, with each field annotated
 * for both the SerializeField layout and a protobuf tag, so either encoding sees the same order.
 * The constructor sets the service code, and clone hands off to cloneBean, each first checking a
 * PatchProxy hook.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class KeyValueStringItemModel extends CtripBusinessBean implements Cloneable {
    /**
     * Passed to every PatchProxy.proxy call below, which decides from it whether a patch supplies
     * the method's result in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index 0 and tag 1 put key first in both encodings, and the empty-string default keeps an
     * unset key from being null.
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String key = "";
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String value = "";

    /**
     * realServiceCode is inherited from CtripBusinessBean and fixed here, so every instance
     * carries the same code from construction on.
     */
    public KeyValueStringItemModel() {
        this.realServiceCode = "95009701";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A patched result is returned as is; otherwise the copy comes from cloneBean, so both
        // entry points share one path.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16232, new Class[0]);
        return proxy.isSupported ? proxy.result : cloneBean();
    }

    public KeyValueStringItemModel cloneBean() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16231, new Class[0]);
        if (proxy.isSupported) {
            return (KeyValueStringItemModel) proxy.result;
        }
        KeyValueStringItemModel keyValueStringItemModel = null;
        try {
            // If the superclass clone throws, the trace is printed and the still-null local is
            // returned, so cloneBean can yield null instead of throwing.
            keyValueStringItemModel = (KeyValueStringItemModel) super.clone();
            return keyValueStringItemModel;
        } catch (Exception e) {
            e.printStackTrace();
            return keyValueStringItemModel;
        }
    }
}
