/*
 * Builds the HTTP request that asks the navigation service which IM servers to use, and declares
 * the response that carries the server list. The request constructor gathers everything when it
 * runs: the last cached location, a sharding id derived from the logged-in account, and the JSON
 * header from the shared HTTP client manager. url and path then say where the request is sent.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;

import java.util.List;

import org.jivesoftware.smack.util.MD5;

public class IMNavApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IMLogger logger = IMLogger.getLogger(IMNavApi.class);

    public static class IMNaviRequest extends IMHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public double lat;

        public double lng;
        public String shardingId;

        public IMNaviRequest() {
            CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
            // Latitude and longitude stay 0.0 when no cached coordinate exists, so a request is
            // still built without a location fix.
            this.lat = 0.0d;
            this.lng = 0.0d;
            if (cachedCoordinate != null) {
                this.lat = cachedCoordinate.getLatitude();
                this.lng = cachedCoordinate.getLongitude();
            }
            // Starts empty and stays empty when no account is logged in, so the request is then
            // sent without a sharding value.
            this.shardingId = "";
            String currentAccount = IMLoginManager.instance().currentAccount();
            // The sharding id is the lower-case MD5 of the lower-cased account
            if (!TextUtils.isEmpty(currentAccount)) {
                this.shardingId = MD5.hex(currentAccount.toLowerCase()).toLowerCase();
            }
            IMNavApi.logger.e("shardingId is %s", this.shardingId);
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override // ctrip.android.imlib.sdk.communication.http.IMHttpRequest
        public String url() {
            // If the installed patch hook handles this call, its result replaces the configured
            // navigation URL; otherwise the URL comes from IMUrlConfig.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14307, new Class[0]);
            if (result.isSupported) {
                return (String) result.result;
            }
            return IMUrlConfig.getNaviUrl();
        }

        @Override // ctrip.android.imlib.sdk.communication.http.IMHttpRequest
        public String path() {
            return "18088/json/getImServer";
        }
    }

    public static class IMNaviResponse extends IMHttpResponse {
        public List<IMNaviConfigMdel> serverList;
    }
}
