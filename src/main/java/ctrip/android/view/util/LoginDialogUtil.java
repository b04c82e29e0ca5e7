/*
 * Keeps one loading dialog per instance, built on the first show call and reused after that. The
 * two show variants differ in whether the user may cancel it, and dismiss acts only while it is
 * showing.
 */
package ctrip.android.view.util;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.view.widget.loading.LoginLoadingDialog;

public class LoginDialogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoginLoadingDialog mLoadingDialog;

    public void dismissLoadingDialog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27193, new Class[0]).isSupported) {
            return;
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showLoadingDialogWithCancel(Context ctx, DialogInterface.OnCancelListener l) {

        if (PatchProxy.proxy(new Object[]{ctx, l}, this, changeQuickRedirect, false, 27192,
                new Class[]{Context.class, DialogInterface.OnCancelListener.class}).isSupported) {
            return;
        }

        // The dialog is built from the first context passed; later calls reuse it and ignore their
        // ctx.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoginLoadingDialog.Builder(ctx).create();
        }
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setOnCancelListener(l);
        mLoadingDialog.show();
    }

    public void showLoadingDialogWithoutCancel(Context ctx) {

        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 27191, new Class[]{Context.class}).isSupported) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoginLoadingDialog.Builder(ctx).create();
        }
        // Only cancelability changes here; a cancel listener set by an earlier cancellable show
        // stays attached.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

}
