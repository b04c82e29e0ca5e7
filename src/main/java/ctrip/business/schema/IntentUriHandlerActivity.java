/*
 * Routes a deep-link URI received by this activity and then finishes itself. It exits early when
 * there is no intent, no data URI, or only the bare scheme. When the query carries needguid=1 and
 * a non-empty guidtype, it appends a random GUID to the URI before routing. The URI is then sent
 * to a React Native container, a destination bus action, the generic schema handler, an in-app H5
 * container, or an external ACTION_VIEW intent.
 */
package ctrip.business.schema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.UUID;

@UIWatchIgnore
public class IntentUriHandlerActivity extends CtripBaseActivity {
    /**
     * Prefix of the app-scheme URLs that go to the destination bus action instead of the generic
     * handler.
     */
    private static final String GS_START_URL = "ctrip://wireless/destination";
    private static final String kOutsideJumpSuccessTraceName = "o_outside_url_jump";
    public static final String kOutsideJumpFailedTraceName = "o_outside_url_jump_failed";
    public static boolean isHotLanuch = false;

    public static void recordMarketDataFromURLParams(HashMap<String, String> params, String fromWhere) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            this.finish();
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            this.finish();
            return;
        }

        // A URI that is only the bare scheme carries nothing to route, so it is dropped.
        if ("ctrip://".equalsIgnoreCase(uri.toString())) {
            this.finish();
            return;
        }

        LogUtil.d("morgan,IntentUriHandlerActivity catched url = " + uri.toString());

        HashMap<String, String> queryMap = CtripURLUtil.getValueMap(uri);
        String needGuid = queryMap.get("needguid");
        String guidType = queryMap.get("guidtype");
        // Example: guidtype "ad" appends "&GUID=ad_<uuid>". The '&' join works because needguid
        // being present already guarantees a query string.
        if (needGuid != null && guidType != null) {
            if ("1".equals(needGuid) && guidType.length() > 0) {
                UUID uuid = UUID.randomUUID();
                String uuidString = uuid.toString();
                String newURI = uri.toString() + "&GUID=" + guidType + "_" + uuidString;
                uri = Uri.parse(newURI);
                String guidKey= guidType + "_" + uuidString ;
                queryMap.put("guid", guidKey);
                // The rewritten URI is put back on the intent so that IntentHandlerUtil.handleUri,
                // which reads the intent, sees the GUID.
                intent.setData(uri);
            }
        }

        String absoluteUrl = uri.toString();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        queryMap.put("adUrl", absoluteUrl);

        // CRN URLs are checked first, so a CRN URL with the app scheme and wireless host goes to
        // the React Native container.
        if (CtripURLUtil.isCRNURL(absoluteUrl)) {
            Bus.callData(this, "reactnative/START_CRN_CONTAINER", absoluteUrl);
        } else if ("ctrip".equals(scheme) && "wireless".equals(host)) {
            // When the H5 manager's filter accepts the URL, nothing further is routed from this
            // branch.
            if (CtripH5Manager.urlFilter(absoluteUrl)) {
            } else {
                if (!StringUtil.emptyOrNull(absoluteUrl) && absoluteUrl.startsWith(GS_START_URL)) {
                    Bus.callData(this, "destination/h5_to_native_action", absoluteUrl);
                }
                else {
                    IntentHandlerUtil.handleUri(this, intent, true);
                    CtripSchemaURL schemaURL = new CtripSchemaURL(uri);
                    if (schemaURL.getFormatedPageName() != null && schemaURL.getFormatedPageName().length() > 0) {
                    }
                }
            }
        } else {
            // For other schemes, URLs recognised by StringUtil.isCtripURL open in the H5
            // container, and any other URL is handed to the system.
            if (StringUtil.isCtripURL(absoluteUrl)) {
                CtripH5Manager.goToH5AdvContainer(this, uri.toString());
            }
            else {
                // startActivity throws when no installed app handles the URI; the exception is
                // caught so the activity still finishes.
                try {
                    Intent httpsIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(httpsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        this.finish();
    }
}
