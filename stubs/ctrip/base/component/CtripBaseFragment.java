// Stand-in for the maker's SDK class ctrip.base.component.CtripBaseFragment: the SDK's androidx Fragment
// base with a page code and a tag name.
package ctrip.base.component;

import androidx.fragment.app.Fragment;

public class CtripBaseFragment extends Fragment {
    /** The page code of this screen, for logs. */
    public String PageCode;

    public String getPageCode() {
        return PageCode;
    }

    /** The tag under which the fragment is added: its class name. */
    public String getTagName() {
        return getClass().getName();
    }
}
