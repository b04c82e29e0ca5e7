// Stand-in for the maker's com.example.vbookingk.util.DialogHelper (not in the first commit), written by this project.
package com.example.vbookingk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The dialog shown when the gateway answers "Unauthorized": the session is over, OK signs out. */
public class DialogHelper {

    public static void showErrorDialog(final Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("您的登录态已经失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CookieM.signOut(context);
                    }
                }).show();
    }
}
