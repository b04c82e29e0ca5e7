/*
 * Wraps a ResultCallBack and forwards each result's status and message to it with the data
 * replaced by null, so the wrapped callback learns only whether the call worked; a null wrapped
 * callback means the result goes nowhere.
 */
package app.chat2;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NullDataCallback implements ResultCallBack<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DorleVioChatManager owner;
    final ResultCallBack callback;

    NullDataCallback(DorleVioChatManager owner, ResultCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(StatusCode statusCode, Object data, String exString) {

        if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect, false, 5039,
                new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }

        if (callback != null) {
            callback.onResult(statusCode, null, exString);
        }
    }
}
