package ctrip.android.imbridge.helper;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.imbridge.callback.CTIMWXStateCallback;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.login.IMLoginInfo;

/**
 * 用户相关的接口
 */
public abstract class CTIMUserHelper {
    /**
     * Static hook that Robust's PatchProxy reads. It is shared by all instances, and no method in
     * this class uses it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断用户是否登出状态
     *
     * @return
     */
    public abstract boolean isUserLogOut();

    /**
     * 是否需要转实名版本
     *
     * @return
     */
    public boolean needAsTurnPs() {
        // Defaults to true, so any subclass that does not override this always reports that the
        // switch is needed. Override it and return false to skip that path.
        return true;
    }

    /**
     * APP内实名流程
     *
     * @param context
     * @param imResultCallBack
     */
    public abstract void checkRealName(Context context, IMResultCallBack imResultCallBack);

    /**
     * 检测微信状态
     *
     * @param wxStateCallback
     */
    public abstract void checkWXState(CTIMWXStateCallback wxStateCallback);

    /**
     * 绑定微信
     *
     * @param activity
     * @param createNewTask
     * @param isShowTip
     */
    public abstract void bindWeChat(Activity activity, boolean createNewTask, boolean isShowTip);

    /**
     * 获取登录信息
     *
     * @return
     */
    public abstract IMLoginInfo getLoginInfo();

    /**
     * 检测登录态
     *
     * @param imResultCallBack
     */
    public abstract void checkLoginStatus(IMResultCallBack<Boolean> imResultCallBack);

    /**
     * 会员等级
     *
     * @return
     */
    public abstract int getUserLevel();

    /**
     * 获取用户的token
     *
     * @return
     */
    public abstract String getSAuth();

    /**
     * 登出app
     *
     * @param context
     * @param logSignature
     */
    public abstract void logoutAPP(Context context, String logSignature);

    /**
     * 跳转到登录页面
     *
     * @param activity
     */
    public abstract void jumpToLogin(final Activity activity);

    /**
     * 处理侧边栏
     *
     * @param activity
     */
    public abstract void processSideBar(Activity activity);


    /**
     * 跳转至人格信息
     *
     * @return 是否跳转成功
     */
    public abstract boolean gotoPersonDetail(Context context, int userId, String name, String pic, String path);

}
