/*
 * Finishes a given activity when the user either taps a dialog button or cancels the dialog, so a
 * message dialog ends the screen both ways.
 */
package ctrip.android.view.scan.decode;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: finish the activity after a message has popped up.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held from construction; finish is called on it from both callbacks, and a repeated callback
     * calls finish again.
     */
    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 26792, new Class[]{DialogInterface.class}).isSupported) {
            return;
        }
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 26793, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
            return;
        }
        // The index of the pressed button is ignored; any button finishes the activity.
        run();
    }

    private void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26794, new Class[0]).isSupported) {
            return;
        }
        activityToFinish.finish();
    }

}
