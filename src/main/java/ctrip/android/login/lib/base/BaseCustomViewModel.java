/*
 * Base view model extending the AndroidX ViewModel, adding only a no-argument constructor.
 */
package ctrip.android.login.lib.base;

import androidx.lifecycle.ViewModel;

/**
 * CustomViewModel基类
 * 使用androidx中的ViewModel
 */
public class BaseCustomViewModel extends ViewModel {

    public BaseCustomViewModel() {
        super();
    }
}
