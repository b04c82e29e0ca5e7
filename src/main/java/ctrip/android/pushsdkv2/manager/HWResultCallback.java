/*
 * Adapts the HMS untyped result callback to a TokenResult overload that does nothing by default,
 * so a subclass overriding it gets the token result.
 */
package ctrip.android.pushsdkv2.manager;

import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.TokenResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HWResultCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A non-null result that is not a TokenResult makes the cast throw ClassCastException, while
     * null passes through as a null TokenResult.
     */
    @Override // com.huawei.hms.support.api.client.ResultCallback
    public void onResult(Object result) {
        // When the Robust patch proxy reports the call as handled, the cast and delegation are
        // skipped.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11597, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates the untyped callback to the typed overload
        onResult((TokenResult) result);
    }

    public void onResult(TokenResult tokenResult) {
    }
}
