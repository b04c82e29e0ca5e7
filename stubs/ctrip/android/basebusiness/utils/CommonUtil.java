// Stand-in for the maker's SDK class ctrip.android.basebusiness.utils.CommonUtil: toasts on the main
// thread, request ids, list checks.
package ctrip.android.basebusiness.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Collection;
import java.util.UUID;

public class CommonUtil {
    private static Toast singleToast;

    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** A developer's toast: shown only while debug logging is on, text made only then. */
    public static void showDebugToast(ctrip.foundation.util.LogUtil.DebugLogProvider provider) {
        if (provider != null && ctrip.foundation.util.LogUtil.xlgEnabled()) {
            showToast(provider.getLogStr());
        }
    }

    public static void showToast(final CharSequence text) {
        final Application app = app();
        if (app == null || TextUtils.isEmpty(text)) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows the text in one toast, replacing the one shown before. */
    public static void showSingleToast(final CharSequence text) {
        final Application app = app();
        if (app == null || TextUtils.isEmpty(text)) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (singleToast != null) {
                    singleToast.cancel();
                }
                singleToast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
                singleToast.show();
            }
        });
    }

    public static String getRequestUUID() {
        return UUID.randomUUID().toString();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
