// Stand-in for the maker's H5 container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.plugin;

public class H5BaseLocatePlugin {
    /** Which locating result a page is answered with. */
    public enum CTLocateCallbackType {
        LocateCallbackType_Geo("geo"), LocateCallbackType_Address("address"), LocateCallbackType_CtripCity("CtripCity"),
        LocateCallbackType_Address_CtripCity("address_CtripCity");

        /** The type name that the page is answered with. */
        public final String name;

        CTLocateCallbackType(String name) {
            this.name = name;
        }
    }
}
