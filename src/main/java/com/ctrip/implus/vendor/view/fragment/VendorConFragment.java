// Stand-in for the maker's com.ctrip.implus.vendor.view.fragment.VendorConFragment (not in the first commit), written by this project.
package com.ctrip.implus.vendor.view.fragment;

import com.ctrip.implus.kit.view.fragment.ConTabFragment;
import com.ctrip.implus.kit.view.fragment.ConversationFragment;

/** The vendor's conversation list: the kit's list with the vendor single-chat tab. */
public class VendorConFragment extends ConversationFragment {
    @Override
    public void handleExtendConList(ConTabFragment baseConFragment) {
        baseConFragment.setSingleListFragment(new VendorSingleConListFragment());
    }
}
