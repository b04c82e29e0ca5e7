// Stand-in for the maker's SDK class ctrip.base.component.dialog.CtripBaseDialogFragment: the older SDK
// dialog fragment base, an androidx DialogFragment that can close itself.
package ctrip.base.component.dialog;

import androidx.fragment.app.DialogFragment;

public class CtripBaseDialogFragment extends DialogFragment {
    public void dismissSelf() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
