/*
 * Holds a chat user's profile fields, moves them through an Android Parcel and picks the name to
 * show for the user. getDisPlayPersonName prefers the attached ContactInfo's memo name, then the
 * nick, then the value StringUtil.encryptUID derives from the user id. writeToParcel and the
 * Parcel constructor move eight fields in one fixed order. contactInfo is not among them, so it is
 * lost after a parcel round trip and must be set again. Patchable methods return PatchProxy's
 * result when isSupported is true.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.constant.GenderType;
import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class IMUserInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String userID;
    private String nick;
    private String portraitUrl;
    private int age;
    private GenderType gender;
    private int bizType;
    private String extend;
    private String location;
    /**
     * Transient and not written to the parcel. Instances rebuilt from a parcel therefore start
     * with it null, and getDisPlayPersonName skips the memo name.
     */
    private transient ContactInfo contactInfo;

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public IMUserInfo() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public GenderType getGender() {
        return gender;
    }

    public void setGender(GenderType gender) {
        this.gender = gender;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Example: a memo name of "m1" wins over nick "n1". With no contact info or an empty memo,
     * "n1" is used. If the nick is also null or empty, the user id is passed to
     * StringUtil.encryptUID.
     */
    public String getDisPlayPersonName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7869, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (contactInfo != null) {
            String memoName = contactInfo.getMemoName();
            if (!TextUtils.isEmpty(memoName)) {
                return memoName;
            }
        }
        if (!TextUtils.isEmpty(nick)) return nick;

        return StringUtil.encryptUID(userID);
    }

    /**
     * Reads userID, nick, portraitUrl, age, gender, bizType, extend and location in that order,
     * the same order writeToParcel uses. The gender int is mapped back through
     * GenderType.genderOfValue.
     */
    public IMUserInfo(Parcel parcel) {
        setUserID(ParcelUtil.readFromParcel(parcel));
        setNick(ParcelUtil.readFromParcel(parcel));
        setPortraitUrl(ParcelUtil.readFromParcel(parcel));
        setAge(ParcelUtil.readIntFromParcel(parcel));
        setGender(GenderType.genderOfValue(ParcelUtil.readIntFromParcel(parcel)));
        setBizType(ParcelUtil.readIntFromParcel(parcel));
        setExtend(ParcelUtil.readFromParcel(parcel));
        setLocation(ParcelUtil.readFromParcel(parcel));

    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 7870, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Fields are read back purely by position, so any change to these writes must be mirrored
        // in the Parcel constructor.
        ParcelUtil.writeToParcel(parcel, userID);
        ParcelUtil.writeToParcel(parcel, nick);
        ParcelUtil.writeToParcel(parcel, portraitUrl);
        ParcelUtil.writeToParcel(parcel, age);
        // A null gender is written as GenderType.FEMALE's value, so a user with no gender is read
        // back from that value rather than as null.
        ParcelUtil.writeToParcel(parcel, (gender == null ? GenderType.FEMALE : gender).getValue());
        ParcelUtil.writeToParcel(parcel, bizType);
        ParcelUtil.writeToParcel(parcel, extend);
        ParcelUtil.writeToParcel(parcel, location);
    }

    /**
     * createFromParcel goes through createUserInfo to the Parcel constructor, and newArray goes
     * through newUserInfoArray. Each hop has its own patch check.
     */
    public static final Parcelable.Creator<IMUserInfo> CREATOR = new Parcelable.Creator() {
        public ChangeQuickRedirect changeQuickRedirect;

        public IMUserInfo createUserInfo(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7871, new Class[]{Parcel.class}, IMUserInfo.class);
            return proxy.isSupported ? (IMUserInfo) proxy.result : new IMUserInfo(parcel);
        }

        public IMUserInfo[] newUserInfoArray(int size) {
            return new IMUserInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7873, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : createUserInfo(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7872, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newUserInfoArray(size);
        }
    };
}
