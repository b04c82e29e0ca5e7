// Stands in for AndroidGodEye's IoUtil (cn.hikyson.godeye, renamed cn.fennelia.godeye; not served):
// closes a stream and ignores the error.
package cn.fennelia.godeye.core.utils;

import java.io.Closeable;

public class IoUtil {
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignore) {
        }
    }
}
