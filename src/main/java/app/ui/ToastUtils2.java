/*
 * Shows short, centred toasts from any thread using one cached Toast instance. showToast checks
 * its input, then posts the work to the main thread through ThreadUtils2. There it either updates
 * the text in the cached toast's custom view or inflates a new one. The other two methods build
 * their text or pick the application context, then pass it to showToast.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.plugin.AppContextHolder;

public class ToastUtils2 {

    /**
     * Shared toast reused across calls; it is read and written only inside the runnable that runs
     * on the main thread.
     */
    private static Toast toast;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showKeepInAppTip(Context context, String userNamePostfix) {
        if(PatchProxy.proxy(new Object[]{context,userNamePostfix},null,changeQuickRedirect,true,44060,new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        String keepInAppTipFormat = StringResolver2.resolve(R.string.uikit_key_im_voip_keepinapp_all, context.getString(R.string.uikit_im_voip_keepinapp_all));
        // The placeholder is replaced literally, not through String.format: a format of "keep
        // %1$s" with "abc" yields "keep abc".
        String keepInAppTip = keepInAppTipFormat.replace("%1$s", userNamePostfix);
        showToastWithAppContext(keepInAppTip);
    }

    public static void showToast(final Context context, final String text) {
        if(PatchProxy.proxy(new Object[]{context,text},null,changeQuickRedirect,true,44059,new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        // Empty text and a null context return before anything is posted.
        if(TextUtils.isEmpty(text)) {
            return;
        }
        if (context == null) {
            return;
        }
        ThreadUtils2.postOnMain(new Runnable() {
            @Override
            public void run() {
                if(!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,44061,new Class[0]).isSupported) {
                    final View view;
                    if(toast != null) {
                        view = toast.getView();
                    } else {
                        view = null;
                    }
                    // Reuse needs a cached toast with a view and left-to-right layout; while
                    // rtlLayout is true, a new toast is built every time.
                    if(view != null && !SystemHelper.isRtlLayout()) {
                        TextView toastText = (TextView) view.findViewById(R.id.tv_toastText);
                        if(toastText != null) {
                            toastText.setText(text);
                        }
                    } else {
                        // A new toast gets the custom layout, RTL direction when needed, and
                        // centred gravity. These settings stay with the cached instance for later
                        // reuse.
                        toast = new Toast(context);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View contentView = inflater.inflate(R.layout.uikit_toast, null);
                        TextView toastText = (TextView) contentView.findViewById(R.id.tv_toastText);
                        if(SystemHelper.isRtlLayout()) {
                            toastText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        }
                        if(toastText != null) {
                            toastText.setText(text);
                        }
                        toast.setView(contentView);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }
                    // Duration is set and show is called on both paths, so a reused toast is shown
                    // again with its new text.
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
    }

    public static void showToastWithAppContext(String text) {
        if(PatchProxy.proxy(new Object[]{text},null,changeQuickRedirect,true,44058,new Class[]{String.class}).isSupported) {
            return;
        }
        // Uses the application context from AppContextHolder; if it is null, showToast returns
        // without showing anything.
        showToast(AppContextHolder.appContext, text);
    }
}
