/*
 * Defines numeric error codes for failed server calls and turns them into user-facing messages.
 * getExceptionMsg picks a fixed message for each known code, and getErrorMessageWithFailTask
 * appends the failed task's fail type code to that message.
 */
package ctrip.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.comm.Task;

public class ServerExceptionDefine {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int EXP_LIMIT = 429; // 访问过于频繁
    public final static int EXP_FROM_SERVER_COMMON = 10001;
    public final static int EXP_AUTH_FAILED = 13; // 登录态错误
    public final static int EXP_NETWORK_NOTAVAILABLE = 90001;//网络未连接
    public final static int EXP_NETWORK_NOGOOD = 90002;//网络质量不好
    public final static int EXP_REQUEST_TIMEOUT = 90003;//请求超时
    public final static int EXP_SERVICE_FAIL = 90004;//服务器返回错误
    public final static int EXP_NO_SUCH_BUSINESS = 91002; //不存在的service与method
    public final static int EXP_ANTI_BOT = 90005;//反作弊服务
    public final static int EXP_ILLEGAL_PRICE= 90006;//不合法的价格
    public final static int EXP_FORCE_UPDATE = 886886; // 强制升级

    public static String getErrorMessageWithFailTask(int errorCode, Task failTask){
        // A supported patch result replaces the whole message lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorCode), failTask}, null, changeQuickRedirect, true, 35805, new Class[]{int.class, Task.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // failTask is dereferenced here, so it must not be null; whatever getFailTypeCode returns
        // is appended directly after the message text.
        String errorDes = getExceptionMsg(errorCode) + failTask.getFailTypeCode();

        return errorDes;
    }

    public static String getExceptionMsg(int code) {
        // Used only by the default branch; every listed code returns its message directly.
        String msg = "";
        switch (code) {
            case EXP_AUTH_FAILED:
                return "登录态失效，请重新登录";
            case EXP_ILLEGAL_PRICE:
                return "获取价格出错，请稍后重试";
            case EXP_SERVICE_FAIL:
                return "抱歉，加载失败，请重试";
            case EXP_FROM_SERVER_COMMON:
                // Maps to an empty message, so getErrorMessageWithFailTask yields only the fail
                // type code for this error.
                return "";
            case EXP_NO_SUCH_BUSINESS:
                return "没有找到相关服务";
            case EXP_NETWORK_NOTAVAILABLE:
                return "未连接到互联网，请检查网络配置。\n您也可以拨打示例客服电话咨询";
            case EXP_NETWORK_NOGOOD:
                return "网络不给力，请稍后再试试吧";
            case EXP_REQUEST_TIMEOUT:
                return "抱歉，加载超时，请重试";
            default:
                // Any unlisted code lands here, including EXP_LIMIT, EXP_ANTI_BOT and
                // EXP_FORCE_UPDATE, which have constants but no case of their own.
                msg = "出错啦，请您稍后重试";
                break;
        }
        return msg;
    }
}
