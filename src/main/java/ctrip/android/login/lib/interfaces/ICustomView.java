/*
 * Contract for a view that is filled from a view model of a bound type.
 */
package ctrip.android.login.lib.interfaces;

import ctrip.android.login.lib.base.BaseCustomViewModel;

public interface ICustomView<VIEW_MODEL extends BaseCustomViewModel> {
    void setData(VIEW_MODEL viewData);
}
