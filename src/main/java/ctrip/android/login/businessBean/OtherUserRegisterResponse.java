/*
 * Response bean for the register call that OtherUserRegisterRequest sends, sharing its service
 * code and read by SerializeField index 0 to 2. All three fields are marked optional. Copying is a
 * plain super.clone() in clone_2, with clone() deferring to a patch when one is active.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class OtherUserRegisterResponse extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed length of 20 here, unlike resultMessage, which is Dynamic with length 0.
     */
    @SerializeField(format = "", index = 0, length = 20, require = false, serverType = "String", type = SerializeType.Default)
    public String userID = "";
    @SerializeField(format = "", index = 1, length = 4, require = false, serverType = "Int32", type = SerializeType.Default)
    public int result = 0;
    @SerializeField(format = "", index = 2, length = 0, require = false, serverType = "String", type = SerializeType.Dynamic)
    public String resultMessage = "";

    {
        realServiceCode = "95003101";
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16254, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }

        return clone_2();
    }

    public OtherUserRegisterResponse clone_2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16253, new Class[0]);
        if (result.isSupported) {
            return (OtherUserRegisterResponse) result.result;
        }

        OtherUserRegisterResponse clone = null;

        try {
            clone = (OtherUserRegisterResponse) super.clone();

        } catch (Exception e) {
            // Null is returned in this case.
            e.printStackTrace();
        }
        return clone;
    }
}
