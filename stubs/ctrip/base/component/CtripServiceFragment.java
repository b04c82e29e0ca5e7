// Stand-in for the maker's SDK class ctrip.base.component.CtripServiceFragment: a CtripBaseFragment that
// sends service requests (no extra members are used).
package ctrip.base.component;

public class CtripServiceFragment extends CtripBaseFragment {
}
