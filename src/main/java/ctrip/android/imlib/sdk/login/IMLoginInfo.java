/*
 * Holds one user's IM login credentials and profile fields and lets them be written to a Parcel or
 * serialized. Callers build it from an account and token, optionally with an appKey, add avatar
 * and nickName through setters, and check valid() before use. The account is stored lowercased,
 * while uidForDB keeps the caller's spelling. Several methods first call PatchProxy.proxy with the
 * shared changeQuickRedirect. When the result reports isSupported, they return the patched result
 * instead of running their own body.
 */
package ctrip.android.imlib.sdk.login;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.Serializable;

/**
 * Login credentials for the IM SDK. account, token, appKey, avatar, nickName and uidForDB go into
 * a Parcel.
 */
public class IMLoginInfo implements Parcelable, Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;
    private String account;
    private String appKey;
    private String token;
    private String uidForDB;
    private String avatar;
    private String nickName;
    /**
     * Not written to the Parcel; the field initializer recreates it in every constructor,
     * including the Parcel one.
     */
    private IMLogger logger=IMLogger.getLogger(IMLoginInfo.class);
    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if(PatchProxy.proxy(new Object[]{parcel,new Integer(flags)},this,changeQuickRedirect,false,14981,new Class[]{Parcel.class,Integer.TYPE}).isSupported)
        {
            return;
        }
        // The write order (account, token, appKey, avatar, nickName, uidForDB) differs from the
        // field declaration order and must match the reads in the Parcel constructor, so a new
        // field has to go in at the same position in both.
        parcel.writeString(this.account);
        parcel.writeString(this.token);
        parcel.writeString(this.appKey);
        parcel.writeString(this.avatar);
        parcel.writeString(this.nickName);
        parcel.writeString(this.uidForDB);
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them; any mismatch would shift every
     * later value into the wrong field.
     */
    public IMLoginInfo(Parcel in) {
        this.account = in.readString();
        this.token = in.readString();
        this.appKey = in.readString();
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.uidForDB = in.readString();
    }

    public static final Creator<IMLoginInfo> CREATOR = new Creator<IMLoginInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public IMLoginInfo createFromParcelImpl(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source},this,changeQuickRedirect,false,14982,new Class[]{Parcel.class});
            if(result.isSupported)
            {
                return (IMLoginInfo)result.result;
            }
            return new IMLoginInfo(source);
        }

        @Override
        public IMLoginInfo createFromParcel(Parcel source) {
            // There are two patch points, here and in createFromParcelImpl, before the Parcel
            // constructor is reached.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14984, new Class[]{Parcel.class});
            if(result.isSupported)
            {
                return (IMLoginInfo)result.result;
            }

            return createFromParcelImpl(source);
        }

        public IMLoginInfo[] newArrayImpl(int size) {
            return new IMLoginInfo[size];
        }

        @Override
        public IMLoginInfo[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14983, new Class[]{int.class});
            if(result.isSupported)
            {
                return (IMLoginInfo[])result.result;
            }
            return newArrayImpl(size);
        }
    };

    public IMLoginInfo(String account, String token, String appKey) {
        this(account, token);
        this.appKey = appKey;
    }

    public IMLoginInfo(String account, String token) {
        // Null is checked first so StringUtil.toLowerCase is only called with a value; for example
        // "UserA" is stored as account "usera".
        this.account = account == null ? null : StringUtil.toLowerCase(account);
        // Keeps the unmodified argument, so for "UserA" uidForDB stays "UserA" while account
        // becomes "usera".
        uidForDB=account;
        this.token = token;
    }

    public String getAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14979, new Class[0]);
        if(result.isSupported)
        {
            return (String)result.result;
        }
        // Passes the value through StringUtil.toLowerCase on every read, so a value restored from
        // a Parcel or deserialized is treated the same way.
        return StringUtil.toLowerCase(account);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public String getUidForDB() {
        return uidForDB;
    }

    public boolean valid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14980, new Class[0]);
        if(proxyResult.isSupported)
        {
            return (Boolean)proxyResult.result;
        }
        // the token itself is not logged, only whether one is present
        logger.d("account = "+account+" \uff0ctoken = "+(TextUtils.isEmpty(token) ? token : "***"));
        // Only account and token are required; appKey, avatar and nickName are not checked. For
        // example, account "usera" with token "" gives false, and null counts as empty as well.
        boolean result=!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
        logger.d("valid logininfo and result = "+result);
        return result;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The avatar and nickName fields are filled only by these setters or from a Parcel; the
     * constructors that take strings leave them null.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
