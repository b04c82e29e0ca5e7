/*
 * Shared base for the login bus handlers: holds the listener that receives results and turns a
 * failure code into a JSON reply.
 */
package ctrip.android.ctbloginlib.bus;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.bus.BusObject;

public class LoginBaseBus {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BusObject.AsyncCallResultListener resultListener;

    public LoginBaseBus(BusObject.AsyncCallResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Sends {"returnCode": i} under the same "0" code that success replies use, so listeners must
     * read returnCode to tell a failure apart. With a null listener the failure is dropped.
     */
    public void callbackFailed(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12579, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("returnCode", Integer.valueOf(i));
        BusObject.AsyncCallResultListener listener = this.resultListener;
        if (listener != null) {
            listener.asyncCallResult("0", jsonObject);
        }
    }
}
