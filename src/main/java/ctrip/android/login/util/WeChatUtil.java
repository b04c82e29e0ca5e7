/*
 * Keeps a process-wide flag and timestamp recording that the app was entered from WeChat.
 * setWeChatParam raises the flag and stamps the time, and clearWeChatParam lowers it. Both then
 * call the bus route that reinitializes the action-log app environment. hasWeChatMark reads the
 * flag and checks how old the mark is against a window that depends on the business type.
 */
package ctrip.android.login.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;
import ctrip.foundation.FoundationContextHolder;

public class WeChatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean fromWeChat;
    /**
     * Starts at class-load time but only matters once fromWeChat is true, because hasWeChatMark
     * checks the flag first.
     */
    private static long markDate = System.currentTimeMillis();

    public enum WeChatBussinessType {
        Login,
        Pay;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static void clearWeChatParam() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17253, new Class[0]).isSupported) {
            return;
        }
        // markDate is left untouched here; a cleared flag alone makes every later check return
        // false.
        fromWeChat = false;
        // Any exception from the bus call is printed and swallowed, so the flag change above
        // stands even if reinitialization fails.
        try {
            if (FoundationContextHolder.getApplication() != null) {
                Bus.callData(FoundationContextHolder.getApplication(), "common/CtripActionLogUtil_initAppEnvironment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasWeChatMark(WeChatBussinessType weChatBussinessType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{weChatBussinessType}, null, changeQuickRedirect, true, 17252, new Class[]{WeChatBussinessType.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both bounds are inclusive. For example, with the mark set at time t and checked at
        // t+700000 ms, Login fails (700000 > 600000) while Pay passes (700000 <= 1800000).
        if (fromWeChat) {
            // login mark is valid for 10 minutes, pay mark for 30 minutes
            if (weChatBussinessType == WeChatBussinessType.Login && System.currentTimeMillis() - markDate <= 600000L) {
                return true;
            }
            if (weChatBussinessType == WeChatBussinessType.Pay && System.currentTimeMillis() - markDate <= 1800000L) {
                return true;
            }
        }
        return false;
    }

    public static void setWeChatParam() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17254, new Class[0]).isSupported) {
            return;
        }
        fromWeChat = true;
        // Calling this again while a mark is active restarts both windows from now.
        markDate = System.currentTimeMillis();
        try {
            if (FoundationContextHolder.getApplication() != null) {
                Bus.callData(FoundationContextHolder.getApplication(), "common/CtripActionLogUtil_initAppEnvironment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
