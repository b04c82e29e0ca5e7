// Stand-in for the maker's SDK class ctrip.base.component.CtripBaseFragment: the SDK's androidx Fragment
// base with a page code and a tag name.
package ctrip.base.component;

import androidx.fragment.app.Fragment;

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
}
