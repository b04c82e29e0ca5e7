// Stands in for the maker's foundation SDK class ctrip.foundation.schema.CtripSchemaUtil: opens a
// URL through the schema handlers the app registers (last registered first).
package ctrip.foundation.schema;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public class CtripSchemaUtil {
    private static final CopyOnWriteArrayList<SchemaHandler> handlers = new CopyOnWriteArrayList<>();

    public interface SchemaHandler {
        boolean openUrl(Context context, String url, String extra);
    }

    public static void addSchemaHandler(SchemaHandler handler) {
        if (handler != null) {
            handlers.add(0, handler);
        }
    }

    /** True when a handler opened the URL. */
    public static boolean openUrl(Context context, String url, String extra) {
        for (SchemaHandler h : handlers) {
            if (h.openUrl(context, url, extra)) {
                return true;
            }
        }
        return false;
    }
}
