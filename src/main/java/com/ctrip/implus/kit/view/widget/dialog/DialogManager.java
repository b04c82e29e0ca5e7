// Stand-in for the maker's com.ctrip.implus.kit.view.widget.dialog.DialogManager (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ctrip.dorlevio.kit.view.widget.dialog.BaseDialogFragment;
import com.ctrip.dorlevio.kit.view.widget.dialog.CustomerDialogFragment;
import com.ctrip.dorlevio.kit.view.widget.dialog.HandleInfoDialogFragment;

/** Shows a dialog fragment for a DialogModel under the model's tag. */
public class DialogManager {
    /**
     * Builds and shows the dialog fragment for a model; the four-argument form delegates with a
     * null fragment. Nothing is shown and null is returned when the manager or model is null or
     * the manager has saved its state. The model's builder goes into the arguments under
     * "BaseDialogFragment", the model's type picks the fragment class, the callbacks and the two
     * listeners are copied onto it, and any fragment already under the model's tag is removed
     * before the new one is shown under that tag.
     */
    public static BaseDialogFragment showDialogFragment(FragmentManager fragmentManager, DialogModel model,
                                                        DialogCallBackContainer callBacks, Activity activity) {
        return showDialogFragment(fragmentManager, model, callBacks, null, activity);
    }

    public static BaseDialogFragment showDialogFragment(FragmentManager fragmentManager, DialogModel model,
                                                        DialogCallBackContainer callBacks, Fragment fragment, Activity activity) {
        if (fragmentManager == null || model == null || fragmentManager.isStateSaved()) {
            return null;
        }
        Bundle args = new Bundle();
        args.putSerializable("BaseDialogFragment", model.getBuilder());
        BaseDialogFragment dialog;
        // EXCUTE and CUSTOMER get their own fragment classes; every other type falls back to
        // BaseDialogFragment.
        switch (model.getDialogType()) {
            case EXCUTE:
                dialog = HandleInfoDialogFragment.getInstance(args);
                break;
            case CUSTOMER:
                dialog = CustomerDialogFragment.getInstance(args);
                break;
            default:
                dialog = BaseDialogFragment.getInstance(args);
                break;
        }
        if (callBacks != null) {
            dialog.singleClickCallBack = callBacks.singleClickCallBack;
            dialog.positiveClickCallBack = callBacks.positiveClickCallBack;
            dialog.negativeClickCallBack = callBacks.negativeClickCallBack;
        }
        // Set on the fragment directly because they are transient in the builder and so are not
        // kept when the arguments are serialized.
        dialog.compatibilityPositiveListener = model.getCompatibilityPositiveListener();
        dialog.compatibilityNegativeListener = model.getCompatibilityNegativeListener();
        Fragment old = fragmentManager.findFragmentByTag(model.getTag());
        if (old != null) {
            // Removing the old dialog first keeps two dialogs from sharing the tag.
            fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        dialog.show(fragmentManager, model.getTag());
        return dialog;
    }
}
