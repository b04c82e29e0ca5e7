/*
 * Holds one user's login data (account, token, ticket and app key) plus avatar and nickname, and
 * can be passed between Android components as a Parcelable. The three-string constructor
 * lowercases the account but keeps the original spelling in uidForDB. writeToParcel and the Parcel
 * constructor handle the seven strings in the same order, and CREATOR relies on that order to
 * rebuild instances. valid() reports whether account, token and ticket are all non-empty.
 */
package ctrip.android.imlib.nodb.sdk.login;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.Serializable;

public class IMLoginInfo implements Parcelable,Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String account = null;
    private String token = null;
    private String uidForDB = null;
    private String ticket = null;
    private String appKey;
    private String avatar;
    private String nickName;

    /**
     * Per-instance logger used only by valid() for debug output.
     */
    private IMLogger logger = IMLogger.getLogger(IMLoginInfo.class);

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other would shift each value into the wrong field.
     */
    public IMLoginInfo(Parcel in)
    {
        account=in.readString();
        token = in.readString();
        ticket = in.readString();
        appKey = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        uidForDB = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)},this,changeQuickRedirect, false,7556,new Class[]{Parcel.class, int.class},void.class).isSupported){
            return ;
        }
        dest.writeString(account);
        dest.writeString(token);
        dest.writeString(ticket);
        dest.writeString(appKey);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(uidForDB);
    }
    /**
     * The Parcelable contract requires this public static CREATOR field. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates a typed array of the given size,
     * each behind its own patch check.
     */
    public static final Creator<IMLoginInfo> CREATOR=new Creator<IMLoginInfo>() {
        @Override
        public IMLoginInfo createFromParcel(Parcel source) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{source},this,changeQuickRedirect, false,7557,new Class[]{Parcel.class},IMLoginInfo.class);
            if(proxyResult.isSupported){
                return (IMLoginInfo)proxyResult.result;
            }
            return new IMLoginInfo(source);
        }

        @Override
        public IMLoginInfo[] newArray(int size) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(size)},this,changeQuickRedirect, false,7558,new Class[]{int.class},Object[].class);
            if(proxyResult.isSupported){
                return (IMLoginInfo[])proxyResult.result;
            }
            return new IMLoginInfo[size];
        }
    };

    /**
     * 登录ID
     */
    public String getUidForDB() {
        // Returns the account in the case given to the constructor, unlike getAccount.
        return uidForDB;
    }
    /**
     * 返回小写的account
     */
    public String getAccount()
    {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false,7554,new Class[]{},String.class);
        if(proxyResult.isSupported){
           return (String)proxyResult.result;
        }
        // Lowercases on every read. Instances built by the string constructors already store it
        // lowercase, while the Parcel path restores whatever string was written.
        return  StringUtil.toLowerCase(account);
    }

    /**
     * 用户TOKEN
     */
    public String getToken()
    {
        return token;
    }

    /**
     * 用户信任票据
     */
    public String getTicket() {
        return ticket;
    }

    /**
     * Replacing the ticket after construction changes what valid() returns.
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * @param account 不区分大小写
     */
    public IMLoginInfo(String account, String token, String ticket)
    {
        // uidForDB is set before lowercasing, so for "Alice" uidForDB stays "Alice" while account
        // becomes "alice". A null account leaves both fields null.
        this.uidForDB = account;
        this.account = account==null? null :StringUtil.toLowerCase(account);
        this.token = token;
        this.ticket = ticket;
    }

    public IMLoginInfo(String account, String token, String ticket, String appKey){
        // Chains to the three-argument constructor so the same lowercasing and uidForDB copy
        // apply, then adds appKey. Avatar and nickName stay null until their setters run.
        this(account,token,ticket);
        this.appKey = appKey;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean valid()
    {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false,7555,new Class[]{},boolean.class);
        if(proxyResult.isSupported){
            return (Boolean)proxyResult.result;
        }
        // the token itself is never written to the log
        logger.d("account = " + account + " ，token = " + (TextUtils.isEmpty(token) ? "empty" : "***"));
        // Empty strings count as missing, so account "alice", token "t" and ticket "" give false.
        // The appKey, avatar and nickName fields are not checked.
        boolean result=!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)&& !TextUtils.isEmpty(ticket);
        logger.d("valid logininfo and result = " + result);
        return result;

    }

}
