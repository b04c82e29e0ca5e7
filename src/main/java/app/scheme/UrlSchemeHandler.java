package app.scheme;

import android.content.Context;
import android.net.Uri;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Routes a URL scheme request: CRN URLs go to a container started through the bus, other URLs open
 * in the H5 manager.
 */
public class UrlSchemeHandler implements CtripSchemaUtil.SchemaHandler {
    @Override
    public boolean openUrl(Context context, String url, String extra) {
        // Null or empty URLs are refused.
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        Uri.parse(url);
        if (CtripURLUtil.isCRNURL(url)) {
            // Only a Boolean result counts; a null or non-Boolean result reports failure.
            Object result = Bus.callData(context, "reactnative/START_CRN_CONTAINER", url, extra);
            if (result instanceof Boolean) {
                return ((Boolean) result).booleanValue();
            }
            return false;
        } else {
            // Non-CRN URLs always report success, whatever the H5 manager does.
            CtripH5Manager.openUrl(context, url, null);
            return true;
        }
    }
}
