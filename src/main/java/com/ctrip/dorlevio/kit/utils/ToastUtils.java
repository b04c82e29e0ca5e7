/*
 * Shows toasts from any thread. The four text helpers pass a duration and a centering flag to
 * showToast, which does the work directly on the main thread and otherwise posts the same steps to
 * the UI thread. Except on EMUI, one shared Toast is reused and its text, duration and gravity are
 * reset on each call, so a new message replaces the one on screen. On EMUI a fresh Toast is made
 * each time. showCustomImgToast keeps a second shared Toast for its image layout.
 */
package com.ctrip.dorlevio.kit.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.lib.sdkenum.OSType;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.chat2.ChatConfig;

public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Long toast at the default position. The other three text helpers differ only in duration and
     * in whether the toast is centered.
     */
    public static void showLongToast(final Context ctx, final String message) {
        if (PatchProxy.proxy(new Object[]{ctx, message}, null, changeQuickRedirect, true, 1930, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        showToast(ctx, message, Toast.LENGTH_LONG, false);
    }

    public static void showShortToast(final Context ctx, final String message) {
        if (PatchProxy.proxy(new Object[]{ctx, message}, null, changeQuickRedirect, true, 1929, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        showToast(ctx, message, Toast.LENGTH_SHORT, false);
    }

    public static void showShortToastCenter(final Context ctx, final String message) {
        if (PatchProxy.proxy(new Object[]{ctx, message}, null, changeQuickRedirect, true, 1931, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        showToast(ctx, message, Toast.LENGTH_SHORT, true);
    }

    public static void showLongCenter(final Context ctx, final String message) {
        if (PatchProxy.proxy(new Object[]{ctx, message}, null, changeQuickRedirect, true, 1932, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        showToast(ctx, message, Toast.LENGTH_LONG, true);
    }

    /**
     * Created from the first caller's application Context and then kept for the life of the process.
     */
    private static Toast mToast;
    /**
     * Gravity and offsets of the first shared toast, captured once so that a non-centered call can
     * undo the CENTER gravity left by an earlier centered call. For example, showShortToastCenter
     * followed by showShortToast puts the second toast back at the original position.
     */
    private static int sDefaultGravity;
    private static int sDefaultXOffset;
    private static int sDefaultYOffset;
    /**
     * Separate shared toast for the image layout. It is created from the first caller's Context as
     * passed, not from the application Context.
     */
    private static Toast mToastWithImg;

    /**
     * Inflates a new image-and-text view on each call and swaps it into the shared image toast,
     * which is always short and centered. Unlike showToast, this method does not switch to the UI
     * thread, so it has to be called from a thread that can create and show toasts.
     */
    public static void showCustomImgToast(final Context ctx, final String message, final int resId) {
        if (PatchProxy.proxy(new Object[]{ctx, message, new Integer(resId)}, null, changeQuickRedirect, true, 1933, new Class[]{Context.class, String.class, Integer.TYPE}).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View toastView = inflater.inflate(R.layout.dorlevio_layout_customer_toast, null);
        ImageView img = (ImageView) toastView.findViewById(R.id.toast_image);
        img.setImageResource(resId);
        TextView textView = (TextView) toastView.findViewById(R.id.toast_text);
        textView.setText(message);
        if (mToastWithImg == null) {
            mToastWithImg = new Toast(ctx);
        }
        mToastWithImg.setDuration(Toast.LENGTH_SHORT);
        mToastWithImg.setGravity(Gravity.CENTER, 0, 0);
        mToastWithImg.setView(toastView);
        mToastWithImg.show();
    }

    private static void showToast(final Context ctx, final String message, final int duration, final boolean isCenter) {
        if (PatchProxy.proxy(new Object[]{ctx, message, new Integer(duration), new Byte(isCenter ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1934, new Class[]{Context.class, String.class, Integer.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        // All use of the shared text toast happens on the main thread, either in this branch or
        // inside the posted Runnable.
        if (ThreadUtils.isInMainThread()) {
            // On EMUI a new toast from the caller's Context is shown and the shared toast is left
            // untouched, so isCenter has no effect there.
            if (ChatConfig.getInstance().getOsType() == OSType.EMUI) {
                Toast.makeText(ctx, message, duration).show();
                return;
            }
            if (mToast == null) {
                // Default placement is recorded right after creation, before any setGravity call
                // can change it.
                mToast = Toast.makeText(ctx.getApplicationContext(), message, duration);
                sDefaultGravity = mToast.getGravity();
                sDefaultXOffset = mToast.getXOffset();
                sDefaultYOffset = mToast.getYOffset();
            } else {
                mToast.setText(message);
                mToast.setDuration(duration);
            }
            if (isCenter) {
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setGravity(sDefaultGravity, sDefaultXOffset, sDefaultYOffset);
            }
            mToast.show();
        } else {
            // Off the main thread the same steps run later on the UI thread with the captured
            // final arguments. The check for an existing shared toast happens at that point, not
            // when showToast is called.
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;


                @Override
                public void run() {
                    // The Runnable has its own patch hook, consulted before the posted work runs.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1935, new Class[0]).isSupported) {
                        return;
                    }
                    if (ChatConfig.getInstance().getOsType() == OSType.EMUI) {
                        Toast.makeText(ctx, message, duration).show();
                        return;
                    }
                    if (mToast == null) {
                        mToast = Toast.makeText(ctx.getApplicationContext(), message, duration);
                        sDefaultGravity = mToast.getGravity();
                        sDefaultXOffset = mToast.getXOffset();
                        sDefaultYOffset = mToast.getYOffset();
                    } else {
                        mToast.setText(message);
                        mToast.setDuration(duration);
                    }
                    if (isCenter) {
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                    } else {
                        mToast.setGravity(sDefaultGravity, sDefaultXOffset, sDefaultYOffset);
                    }
                    mToast.show();
                }
            });
        }

    }
}
