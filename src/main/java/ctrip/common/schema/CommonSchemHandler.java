/*
 * Opens a URL on the app's behalf. CRN URLs are passed to the React Native container through the
 * Bus, and all other URLs are handed to the H5 manager.
 */
package ctrip.common.schema;

import android.content.Context;
import android.net.Uri;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

public class CommonSchemHandler implements CtripSchemaUtil.SchemaHandler{

    @Override
    public boolean openUrl(Context context, String url, String params) {
        // A null or empty URL is refused with false, and nothing is opened.
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        Uri.parse(url);

        boolean isOK = true;
        // For CRN URLs the result comes from the Bus call. Only a Boolean reply is trusted; null
        // or any other object counts as false.
        if (CtripURLUtil.isCRNURL(url)) {
            Object obj = Bus.callData(context,
                    "reactnative/START_CRN_CONTAINER", url, params);
            isOK = false;
            if (obj instanceof Boolean) {
                isOK = (Boolean) obj;
            }
        } else {
            // The H5 path gives no result back, so it is always reported as true.
            CtripH5Manager.openUrl(context, url, null);
        }
        return isOK;
    }
}
