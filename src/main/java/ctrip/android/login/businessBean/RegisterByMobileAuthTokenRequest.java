/*
 * Request bean for registering by a mobile auth token, serialized by SerializeField index 0 to 9
 * and sharing its service code with RegisterByMobileAuthTokenResponse. Only token and password are
 * marked required; the device, location, source and extended-property fields are optional and
 * default to empty values. clone_2 copies the bean and then replaces the extended-property list
 * with one from BusinessListUtil.cloneList, and clone() delegates to it unless a patch answers
 * first.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.util.BusinessListUtil;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

import java.util.ArrayList;

public class RegisterByMobileAuthTokenRequest extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike OtherUserRegisterRequest, serviceVersion here uses the Int4 type with an empty
     * serverType and is not required.
     */
    @SerializeField(format = "", index = 0, length = 0, require = false, serverType = "", type = SerializeType.Int4)
    public int serviceVersion = 0;
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    public String token = "";
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic)
    public String password = "";
    @SerializeField(format = "", index = 3, length = 0, require = false, serverType = "String", type = SerializeType.Dynamic)
    public String iP = "";
    @SerializeField(format = "", index = 4, length = 0, require = false, serverType = "String", type = SerializeType.Dynamic)
    public String deviceID = "";
    @SerializeField(format = "", index = 5, length = 0, require = false, serverType = "String", type = SerializeType.Dynamic)
    public String oSVersion = "";
    @SerializeField(format = "", index = 6, length = 0, require = false, serverType = "String", type = SerializeType.Dynamic)
    public String longitude = "";
    @SerializeField(format = "", index = 7, length = 0, require = false, serverType = "String", type = SerializeType.Dynamic)
    public String latitude = "";
    @SerializeField(format = "", index = 8, length = 0, require = false, serverType = "String", type = SerializeType.Dynamic)
    public String sourceID = "";
    /**
     * The only List field; serverType names its element type as KeyValueStringItem.
     */
    @SerializeField(format = "", index = 9, length = 0, require = false, serverType = "KeyValueStringItem", type = SerializeType.List)
    public ArrayList<KeyValueStringItemModel> extendedPropertiesList = new ArrayList<KeyValueStringItemModel>();

    {
        realServiceCode = "95008701";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16256, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }

        return clone_2();
    }

    public RegisterByMobileAuthTokenRequest clone_2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16255, new Class[0]);
        if (result.isSupported) {
            return (RegisterByMobileAuthTokenRequest) result.result;
        }

        RegisterByMobileAuthTokenRequest clone = null;

        try {
            clone = (RegisterByMobileAuthTokenRequest) super.clone();
            // Runs after the cast, so if cloneList throws, the catch returns a clone whose list is
            // whatever super.clone() left.
            clone.extendedPropertiesList = BusinessListUtil.cloneList(this.extendedPropertiesList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }
}
