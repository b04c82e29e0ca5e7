// Stand-in for the maker's com.ctrip.implus.kit.contract.BackHandlerInterface (not in the first commit), written by this project.
package com.ctrip.implus.kit.contract;

import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

/** An activity that tracks the fragment on top, so that back presses reach it first. */
public interface BackHandlerInterface {
    void setCurrentFragment(BaseFragment fragment);

    void removeCurrentFragment(BaseFragment fragment, boolean removeFromManager);
}
