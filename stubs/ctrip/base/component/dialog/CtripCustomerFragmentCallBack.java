// Stand-in for the maker's SDK interface ctrip.base.component.dialog.CtripCustomerFragmentCallBack:
// the host supplies the view of a CUSTOMER dialog, by dialog tag.
package ctrip.base.component.dialog;

import android.view.View;

public interface CtripCustomerFragmentCallBack {
    View getCustomerView(String tag);
}
