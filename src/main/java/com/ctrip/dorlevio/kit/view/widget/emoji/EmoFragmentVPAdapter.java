// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.emoji.EmoFragmentVPAdapter (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.emoji;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of the emoji panel: one fragment per emoji category, in list order. */
public class EmoFragmentVPAdapter extends FragmentPagerAdapter {

    private final List<? extends BaseEmoFragment> fragments;

    public EmoFragmentVPAdapter(FragmentManager fragmentManager, List<? extends BaseEmoFragment> fragments) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
