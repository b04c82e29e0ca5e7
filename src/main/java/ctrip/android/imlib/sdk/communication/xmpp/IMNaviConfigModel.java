/*
 * Holds one navigation server entry as parsed from JSON and decides whether it can be used.
 * validModel filters entries for the manager's selection, equals compares entries by address, and
 * toString formats them for logs.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.utils.StringUtil;

public class IMNaviConfigModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String domain;
    public String host;
    public boolean inner;
    public int port;
    public String sseSlbDomain;

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14309, new Class[]{Object.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any object of another type falls back to Object identity, which cannot match here, so
        // the result is false.
        if (!(obj instanceof IMNaviConfigModel)) {
            return super.equals(obj);
        }
        // Host, domain and SSE domain are compared ignoring case, and the port must match exactly.
        // inner is not compared, so two entries that differ only in it are equal.
        return StringUtil.equalsIgnoreCase(this.host, ((IMNaviConfigModel) obj).host) && StringUtil.equalsIgnoreCase(this.domain, ((IMNaviConfigModel) obj).domain) && StringUtil.equalsIgnoreCase(this.sseSlbDomain, ((IMNaviConfigModel) obj).sseSlbDomain) && this.port == ((IMNaviConfigModel) obj).port;
    }

    @Override
    @NonNull
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14310, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "Config: host = " + this.host + ", domain = " + this.domain + ", port = " + this.port + ", sseSlbDomain = " + this.sseSlbDomain;
    }

    public boolean validModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14308, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An entry is usable only if it is not inner, host and domain are non-empty and the port
        // is positive; sseSlbDomain is not required. Example: host and domain set with port 0 is
        // rejected.
        return !this.inner && !TextUtils.isEmpty(this.host) && !TextUtils.isEmpty(this.domain) && this.port > 0;
    }
}
