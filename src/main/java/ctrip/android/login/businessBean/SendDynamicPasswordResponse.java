/*
 * Reply to a dynamic-password send, reporting two send counts alongside a result code and a
 * message. Every field is annotated for both the SerializeField and the protobuf paths, index n
 * matching tag n + 1, and all four are required on the SerializeField side. Only primitives and a
 * String are held, so clone_2 needs nothing beyond super.clone(), and clone() hands over to it
 * unless a patch answers.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class SendDynamicPasswordResponse extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * maxSendTimes and leftSendTimes both start at 0, and nothing in this class checks that the
     * left count stays within the maximum.
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "Int32", type = SerializeType.Int4)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int maxSendTimes = 0;
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "Int32", type = SerializeType.Int4)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int leftSendTimes = 0;
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "Int32", type = SerializeType.Int4)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String resultMessage = "";

    {
        realServiceCode = "95007901";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16262, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }

        return clone_2();
    }

    public SendDynamicPasswordResponse clone_2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16261, new Class[0]);
        if (result.isSupported) {
            return (SendDynamicPasswordResponse) result.result;
        }

        // Null is what callers get if super.clone() throws.
        SendDynamicPasswordResponse clone = null;

        try {
            clone = (SendDynamicPasswordResponse) super.clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }
}
