// Stand-in for the maker's SDK class ctrip.base.component.dialog.CtripProcessDialogFragmentV2: the
// PROGRESS form of the SDK dialog.
package ctrip.base.component.dialog;

import android.os.Bundle;

public class CtripProcessDialogFragmentV2 extends CtripBaseDialogFragmentV2 {
    public static CtripProcessDialogFragmentV2 getInstance(Bundle bundle) {
        CtripProcessDialogFragmentV2 fragment = new CtripProcessDialogFragmentV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialogType = CtripDialogType.PROGRESS;
    }
}
