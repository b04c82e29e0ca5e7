/*
 * Holds the reply to a mobile phone validation call: send-count limits, an identifier and token
 * with an expiration time, and a result code with a message. All seven fields are marked require =
 * true, and each SerializeField index is one below its protobuf tag. The bean carries its own
 * service code, which differs from the user summary beans. clone copies it shallowly.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class ValidateMobilePhoneResponse extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * maxSendTimes and leftSendTimes are independent Int32 values. Nothing here checks that
     * leftSendTimes stays at or below maxSendTimes, so callers must not assume it.
     */
    @SerializeField(index = 0, type = SerializeType.Int4, format = "", serverType = "Int32", length = 0, require = true)
    @ProtoBufferField(tag = 1, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.INT32)
    public int maxSendTimes = 0;
    @SerializeField(index = 1, type = SerializeType.Int4, format = "", serverType = "Int32", length = 0, require = true)
    @ProtoBufferField(tag = 2, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.INT32)
    public int leftSendTimes = 0;
    @SerializeField(index = 2, type = SerializeType.Dynamic, format = "", serverType = "String", length = 0, require = true)
    @ProtoBufferField(tag = 3, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String uID = "";
    @SerializeField(index = 3, type = SerializeType.Dynamic, format = "", serverType = "String", length = 0, require = true)
    @ProtoBufferField(tag = 4, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String token = "";
    /**
     * The SerializeField side treats this as a DateTime, but protobuf and the bean keep it as a
     * STRING, so any parsing into a time value happens outside this class.
     */
    @SerializeField(index = 4, type = SerializeType.DateTime, format = "", serverType = "DateTime", length = 0, require = true)
    @ProtoBufferField(tag = 5, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String expirationTime = "";
    /**
     * result and resultMessage come after the payload here, at indexes 5 and 6, while
     * UserSummaryInfoResponse puts them at 0 and 1; do not copy positions between the two classes.
     */
    @SerializeField(index = 5, type = SerializeType.Int4, format = "", serverType = "Int32", length = 0, require = true)
    @ProtoBufferField(tag = 6, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;
    @SerializeField(index = 6, type = SerializeType.Dynamic, format = "", serverType = "String", length = 0, require = true)
    @ProtoBufferField(tag = 7, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    public ValidateMobilePhoneResponse() {
        super();
        // Service code 95008601, which differs from the 95009701 used by the user summary beans.
        realServiceCode = "95008601";
    }

    @Override
    public ValidateMobilePhoneResponse clone() {
        // hot-patch hook
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16281, new Class[0]);
        // When a patch handles the call, its result is returned directly.
        if (patchProxyResult.isSupported) {
            return (ValidateMobilePhoneResponse) patchProxyResult.result;
        }
        ValidateMobilePhoneResponse validateMobilePhoneResponse = null;
        try {
            // A shallow copy is enough because every field is an int or an immutable String. If
            // Object.clone throws, the trace is printed and null is returned.
            validateMobilePhoneResponse = (ValidateMobilePhoneResponse) super.clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return validateMobilePhoneResponse;
    }
}
