/*
 * Holds a user's profile as protobuf-tagged public fields, numbered by tag 1 through 22 in
 * declaration order. Every field starts as an empty string, zero, false or an empty list, so a
 * freshly built instance has no null fields. clone() hands off to clone_2(), which copies the bean
 * and then gives the copy its own icon list. OtherUserLoginResponse embeds this type and calls
 * clone_2() directly when it copies itself.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.sotp.models.BasicItemSettingModel;
import ctrip.android.login.util.BusinessListUtil;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class OtherUserInformationModel extends CtripBusinessBean implements Cloneable {
    /**
     * Consulted by each PatchProxy.proxy call in this class; when that call reports isSupported,
     * the patched result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String userID = "";
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String userName = "";
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String mobilephone = "";
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bindedMobilePhone = "";
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String telephone = "";
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int gender = 0;
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String address = "";
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String postCode = "";
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String birthday = "";
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String email = "";
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int experience = 0;
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int vipGrade = 0;
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String vipGradeRemark = "";
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String nickname = "";
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String signUpdate = "";
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String vOIPId = "";
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String vOIPPassword = "";
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String callToNumber = "";
    @ProtoBufferField(tag = 19, type = ProtoBufferField.Datatype.BOOL, label = ProtoBufferField.Label.OPTIONAL)
    public boolean isOpenVOIP = false;
    @ProtoBufferField(tag = 20, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String authentication = "";
    /**
     * The only repeated message field, and the only field clone_2 reassigns after super.clone(),
     * taking a list from BusinessListUtil.cloneList.
     */
    @ProtoBufferField(tag = 21, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<BasicItemSettingModel> userIconList = new ArrayList<BasicItemSettingModel>();
    @ProtoBufferField(tag = 22, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String resSourceID = "";

    {
        // An instance initializer, so this runs on every construction before any constructor body;
        // OtherUserLoginResponse sets the same code.
        realServiceCode = "95003001";
    }


    /**
     * Declared to throw CloneNotSupportedException, yet clone_2 catches every Exception, so
     * callers get a null or partly copied result rather than an exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // When a patch is active its result is returned as is, and clone_2 never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16248, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }

        return clone_2();
    }

    /**
     * Typed copy, used by clone() and by OtherUserLoginResponse.clone_2 for its userModel field.
     */
    public OtherUserInformationModel clone_2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16247, new Class[0]);
        if (result.isSupported) {
            return (OtherUserInformationModel) result.result;
        }

        // Stays null if super.clone() throws, and that null is what the method then returns.
        OtherUserInformationModel clone = null;

        try {
            clone = (OtherUserInformationModel) super.clone();

            // If cloneList throws, the catch below still returns the clone already created, with
            // userIconList as super.clone() left it.
            clone.userIconList = BusinessListUtil.cloneList(this.userIconList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }
}
