// Stand-in for the maker's SDK class ctrip.base.component.CtripBaseFragment: the SDK's androidx Fragment
// base with a page code and a tag name.
package ctrip.base.component;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class CtripBaseFragment extends Fragment {
    /** The page code of this screen, for logs. */
    public String PageCode;

    /** The page code of this screen for UBT; subclasses answer their own. */
    public String generatePageCode() {
        return null;
    }

    public String getPageCode() {
        return PageCode != null ? PageCode : generatePageCode();
    }

    /** The tag under which the fragment is added: its class name. */
    public String getTagName() {
        return getClass().getName();
    }

    /** Takes this fragment off its fragment manager (the back stack entry if it was pushed). */
    public void dismissSelf() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && getTagName().equals(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName())) {
            fm.popBackStack();
        } else {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
