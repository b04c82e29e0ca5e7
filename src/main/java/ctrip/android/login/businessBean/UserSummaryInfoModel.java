/*
 * Holds one user's summary record as a bean whose public fields are mapped to the wire by
 * annotations. Each field carries both a SerializeField position and a ProtoBufferField tag, so
 * either encoding can read or write it. The constructor stamps the bean with its service code.
 * clone copies scalar fields through Object.clone and rebuilds the two list fields through
 * BusinessListUtil. Every field starts as an empty string, zero, false or an empty list, so a new
 * bean has no null fields until something assigns one.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.sotp.models.BasicItemSettingModel;
import ctrip.android.login.util.BusinessListUtil;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class UserSummaryInfoModel extends CtripBusinessBean implements Cloneable {
    /**
     * Static hook passed to PatchProxy.proxy in clone; when a Robust patch supplies it, the
     * patched body can run instead of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each SerializeField index is one below its ProtoBufferField tag, from index 0 with tag 1
     * through index 21 with tag 22; keep both sequences in step when inserting, removing or
     * reordering fields.
     */
    @SerializeField(index = 0, type = SerializeType.Default,
            format = "", serverType = "String", length = 20, require = false)
    @ProtoBufferField(tag = 1, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String userID = "";
    @SerializeField(index = 1, type = SerializeType.Dynamic,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 2, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String userName = "";
    @SerializeField(index = 2, type = SerializeType.Default,
            format = "", serverType = "String", length = 16, require = false)
    @ProtoBufferField(tag = 3, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String mobilephone = "";
    @SerializeField(index = 3, type = SerializeType.Default,
            format = "", serverType = "String", length = 16, require = false)
    @ProtoBufferField(tag = 4, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String bindedMobilePhone = "";
    @SerializeField(index = 4, type = SerializeType.Default,
            format = "", serverType = "String", length = 24, require = false)
    @ProtoBufferField(tag = 5, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String telephone = "";
    /**
     * Sent as a server Int32 of length 1; the format string lists three coded values 0, 1 and 2,
     * and the default 0 is one of them.
     */
    @SerializeField(index = 5, type = SerializeType.Default,
            format = "0 = 女;1 = 男;2 = 未知", serverType = "Int32", length = 1, require = false)
    @ProtoBufferField(tag = 6, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.INT32)
    public int gender = 0;
    @SerializeField(index = 6, type = SerializeType.Dynamic,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 7, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String address = "";
    @SerializeField(index = 7, type = SerializeType.Code8,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 8, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String postCode = "";
    /**
     * Dates travel as text: the Date serializer type is applied to a String field, and the
     * protobuf side declares STRING as well.
     */
    @SerializeField(index = 8, type = SerializeType.Date,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 9, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String birthday = "";
    @SerializeField(index = 9, type = SerializeType.Default,
            format = "", serverType = "String", length = 32, require = false)
    @ProtoBufferField(tag = 10, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String email = "";
    /**
     * experience uses Int10 and vipGrade uses Int4 on the SerializeField side, although both are
     * plain INT32 in protobuf.
     */
    @SerializeField(index = 10, type = SerializeType.Int10,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 11, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.INT32)
    public int experience = 0;
    @SerializeField(index = 11, type = SerializeType.Int4,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 12, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.INT32)
    public int vipGrade = 0;
    @SerializeField(index = 12, type = SerializeType.Default,
            format = "", serverType = "String", length = 16, require = false)
    @ProtoBufferField(tag = 13, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String vipGradeRemark = "";
    @SerializeField(index = 13, type = SerializeType.Date,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 14, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String signUpdate = "";
    @SerializeField(index = 14, type = SerializeType.Dynamic,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 15, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String vOIPId = "";
    @SerializeField(index = 15, type = SerializeType.Dynamic,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 16, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String vOIPPassword = "";
    @SerializeField(index = 16, type = SerializeType.Dynamic,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 17, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String callToNumber = "";
    @SerializeField(index = 17, type = SerializeType.Boolean,
            format = "", serverType = "", length = 0, require = false)
    @ProtoBufferField(tag = 18, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.BOOL)
    public boolean isOpenVOIP = false;
    /**
     * From authentication onward every field is marked require = true, while all fields before it
     * are require = false.
     */
    @SerializeField(index = 18, type = SerializeType.Dynamic,
            format = "", serverType = "", length = 0, require = true)
    @ProtoBufferField(tag = 19, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String authentication = "";
    /**
     * Repeated message field; clone gives the copy a list from BusinessListUtil.cloneList instead
     * of the reference that Object.clone would share.
     */
    @SerializeField(index = 19, type = SerializeType.List,
            format = "", serverType = "BasicItemSetting", length = 0, require = true)
    @ProtoBufferField(tag = 20, label = ProtoBufferField.Label.REPEATED, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<BasicItemSettingModel> userIconList = new ArrayList<>();
    @SerializeField(index = 20, type = SerializeType.Dynamic,
            format = "", serverType = "", length = 0, require = true)
    @ProtoBufferField(tag = 21, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String nickname = "";
    @SerializeField(index = 21, type = SerializeType.List,
            format = "", serverType = "KeyValueStringItem", length = 0, require = true)
    @ProtoBufferField(tag = 22, label = ProtoBufferField.Label.REPEATED, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<KeyValueStringItemModel> extendedPropertiesList = new ArrayList<>();

    /**
     * Service code 95009701 is the same value used by UserSummaryInfoRequest and
     * UserSummaryInfoResponse.
     */
    public UserSummaryInfoModel() {
        super();
        realServiceCode = "95009701";
    }

    /**
     * Returns a copy of the bean, or null if Object.clone throws.
     */
    @Override
    public UserSummaryInfoModel clone() {
        // hot-patch hook
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16275, new Class[0]);
        // If an installed patch handles the call, its result is returned and none of the copying
        // below runs.
        if (patchProxyResult.isSupported) {
            return (UserSummaryInfoModel) patchProxyResult.result;
        }
        UserSummaryInfoModel userSummaryInfoModel = null;
        try {
            // Object.clone copies every field, including realServiceCode, but at this point both
            // list fields still point at this bean's lists.
            userSummaryInfoModel = (UserSummaryInfoModel) super.clone();

            // Replaces the shared list references so that adding or removing entries on the copy
            // does not touch this bean's lists.
            userSummaryInfoModel.userIconList = BusinessListUtil.cloneList(this.userIconList);
            userSummaryInfoModel.extendedPropertiesList = BusinessListUtil.cloneList(this.extendedPropertiesList);
        } catch (Exception e) {
            // The exception is only printed. If Object.clone was what failed, the variable is
            // still null and null is returned.
            e.printStackTrace();
        }
        return userSummaryInfoModel;
    }
}
