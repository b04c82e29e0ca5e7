/*
 * Holds one user's profile fields as public mutable values, plus a clone method. Strings start as
 * "", ints as 0 and isInWhiteList as false, so an unfilled model reads as empty rather than null.
 * The exception is nickName, which starts null.
 */
package ctrip.android.login.lib.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

public class UserInfoViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户ID
     **/
    public String userID = "";

    public String dUID = "";

    /**
     * 用户名
     */
    public String userName = "";

    /**
     * 常用手机
     */
    public String mobilephone = "";

    /**
     * 绑定手机
     */
    public String bindedMobilePhone = "";

    /**
     * 常用电话
     **/
    public String telephone = "";

    /**
     * 性别
     **/
    public int gender = 0;

    /**
     * 地址
     **/
    public String address = "";

    /**
     * 邮编
     **/
    public String postCode = "";

    /**
     * 出生日期
     **/
    public String birthday = "";

    /**
     * 常用邮箱
     **/
    public String email = "";

    /**
     * 经验值
     **/
    public int experience = 0;

    /**
     * 会员等级
     **/
    public int vipGrade = 0;

    /**
     * 会员等级说明
     **/
    public String vipGradeRemark = "";

    /**
     * 最近一次签到或注册时间
     **/
    public String signUpdate = "";

    /**
     * 用户认证信息
     */
    public String authentication = "";

    /**
     * 是否在白名单中
     */
    public boolean isInWhiteList = false;
    /**
     * 昵称
     */
    public String nickName;


    public UserInfoViewModel() {
    }


    /**
     * Copies the object through the superclass clone and casts the copy. If that throws
     * CloneNotSupportedException, the error is logged at debug level and null is returned, so
     * callers must handle null. A Robust patch result takes precedence over both.
     */
    @Override
    public UserInfoViewModel clone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16344, new Class[0]);
        if (proxyResult.isSupported) {
            return (UserInfoViewModel) proxyResult.result;
        } else {
            UserInfoViewModel vm = null;
            try {
                vm = (UserInfoViewModel) super.clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.d("Exception", e);
            }

            return (UserInfoViewModel) vm;
        }
    }

}
