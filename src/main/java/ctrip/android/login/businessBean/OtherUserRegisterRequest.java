/*
 * Request bean for registering a user, laid out by SerializeField index 0 to 6 rather than by
 * protobuf tags. It sets the same service code as OtherUserRegisterResponse. clone_2 makes the
 * copy through super.clone() alone, since every field is a primitive or a String, and clone()
 * returns a patched result when one is active and otherwise delegates.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class OtherUserRegisterRequest extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializeField(format = "", index = 0, length = 4, require = true, serverType = "Int32", type = SerializeType.Default)
    public int serviceVersion = 0;
    /**
     * String fields marked Dynamic carry length 0, while the Default fields give explicit lengths:
     * 4 for each Int32, 16 for mobilephone and 32 for email.
     */
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    public String userId = "";
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    public String password = "";
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    public String userName = "";
    /**
     * One of only two fields with require = false; the other is email.
     */
    @SerializeField(format = "", index = 4, require = false, length = 16, serverType = "String", type = SerializeType.Default)
    public String mobilephone = "";
    @SerializeField(format = "", index = 5, require = false, length = 32, serverType = "String", type = SerializeType.Default)
    public String email = "";
    @SerializeField(format = "", index = 6, require = true, length = 4, serverType = "Int32", type = SerializeType.Default)
    public int flag = 0;

    {
        realServiceCode = "95003101";
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16252, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }

        return clone_2();
    }

    public OtherUserRegisterRequest clone_2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16251, new Class[0]);
        if (result.isSupported) {
            return (OtherUserRegisterRequest) result.result;
        }

        OtherUserRegisterRequest clone = null;

        try {
            clone = (OtherUserRegisterRequest) super.clone();

        } catch (Exception e) {
            // The stack trace is printed and the null clone is returned.
            e.printStackTrace();
        }
        return clone;
    }
}
