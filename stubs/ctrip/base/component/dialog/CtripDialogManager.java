// Stand-in for the maker's SDK class ctrip.base.component.dialog.CtripDialogManager: shows an SDK dialog
// for a CtripDialogExchangeModel, replacing one already shown under the same tag.
package ctrip.base.component.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class CtripDialogManager {
    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fm, CtripDialogExchangeModel model,
                                                               Fragment fragment, FragmentActivity activity) {
        return showDialogFragment(fm, model, null, fragment, activity);
    }

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fm, CtripDialogExchangeModel model,
                                                               CtripDialogCallBackContainer container, Fragment fragment,
                                                               FragmentActivity activity) {
        if (model == null) {
            return null;
        }
        if (fm == null) {
            fm = fragment != null ? fragment.getFragmentManager() : activity != null ? activity.getSupportFragmentManager() : null;
        }
        if (fm == null || fm.isDestroyed()) {
            return null;
        }
        CtripBaseDialogFragmentV2 dialog = model.getDialogType() == CtripDialogType.PROGRESS
                ? CtripProcessDialogFragmentV2.getInstance(model.toBundle())
                : CtripBaseDialogFragmentV2.getInstance(model.toBundle());
        dialog.callBackContainer = container;
        dialog.hostFragment = fragment;
        String tag = model.getTag();
        if (tag != null) {
            Fragment old = fm.findFragmentByTag(tag);
            if (old instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) old).dismissAllowingStateLoss();
            }
        }
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        return dialog;
    }
}
