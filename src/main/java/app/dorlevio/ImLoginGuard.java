/*
 * Checks that the account holder has both an account ID and a session ID; when either is empty it
 * logs the error and tears down the chat connection and SDK. Both methods can be taken over by the
 * patch proxy before their bodies run.
 */
package app.dorlevio;

import android.text.TextUtils;

import app.chat2.AccountInfoHolder;
import app.chat.ConnectionService;
import app.chat.DorleVioSdk;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImLoginGuard {

    public static String logTag = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void checkLoginState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1949, new Class[0]).isSupported) {
            return;
        }
        try {
            String accountId = AccountInfoHolder.getInstance().getAccountId();
            String sessionId = AccountInfoHolder.getInstance().getSessionId();
            // The logged event records both IDs and whether the SDK reports itself initialized,
            // each with a short prefix.
            if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(sessionId)) {
                ImLogTrace.logBusEvent("b_dorlevio_openchat_loginerr", new Object[]{"im:" + accountId, "im:" + sessionId, "init:" + DorleVioSdk.getInstance().isInitialized()});
                disconnectIm();
            }
        } catch (Exception e) {
            ImLogTrace.logBusEvent("b_dorlevio_openchat_loginerr", null);
        }
    }

    /**
     * Teardown order: log the event, flush pending log events, disconnect the connection service,
     * then destroy the SDK instance.
     */
    public static void disconnectIm() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1950, new Class[0]).isSupported) {
            return;
        }
        ImLogTrace.logBusEvent("dorlevio/disConnect_loginerr", null);
        ImLogTrace.flush();
        DorleVioSdk.getService(ConnectionService.class).disconnect();
        DorleVioSdk.getInstance().destroy();
    }
}
