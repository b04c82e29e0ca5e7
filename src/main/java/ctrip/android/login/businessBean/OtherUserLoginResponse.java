/*
 * Carries a login reply: a numeric result, a message, the user's profile, a password-policy model
 * and a list of key-value extras, read by protobuf tags 1 to 5. clone_2 copies the bean and then
 * gives the copy its own profile, policy and extras objects, checking each for null first. clone()
 * hands off to clone_2 unless a patch supplies the result.
 */
package ctrip.android.login.businessBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class OtherUserLoginResponse extends CtripBusinessBean implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String resultMessage = "";
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public OtherUserInformationModel userModel = new OtherUserInformationModel();
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public OtherSecurityPolictyModel passwordPolicyModel = new OtherSecurityPolictyModel();
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<KeyValueStringItemModel> extend = new ArrayList<KeyValueStringItemModel>();

    {
        realServiceCode = "95003001";
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16250, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }
        return clone_2();
    }

    public OtherUserLoginResponse clone_2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16249, new Class[0]);
        if (result.isSupported) {
            return (OtherUserLoginResponse) result.result;
        }

        OtherUserLoginResponse clone = null;

        try {
            clone = (OtherUserLoginResponse) super.clone();

            // Skipping null keeps a null field null in the copy, instead of a NullPointerException
            // cutting the remaining copies short in the catch below.
            if (this.userModel != null) {
                clone.userModel = this.userModel.clone_2();
            }
            if (this.passwordPolicyModel != null) {
                clone.passwordPolicyModel = this.passwordPolicyModel.cloneBean();
            }
            if (this.extend != null) {
                // The ArrayList copy constructor builds a new list holding the same
                // KeyValueStringItemModel objects, so adding or removing items on one side leaves
                // the other alone, but edits to an item show on both.
                clone.extend = new ArrayList<KeyValueStringItemModel>(this.extend);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }
}
