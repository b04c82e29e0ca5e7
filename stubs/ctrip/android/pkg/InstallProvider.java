// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: called members only.
package ctrip.android.pkg;

import java.io.InputStream;

public interface InstallProvider {
    String getBootType();

    int installHotfix(String target, String name, InputStream stream);
}
