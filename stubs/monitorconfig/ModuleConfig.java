// Stand-in for the maker's APM SDK (one-word obfuscated package, no copy in the tree), not in the first commit: called members only.
package monitorconfig;

/** Settings common to all monitor modules. */
public class ModuleConfig {
    public boolean enable = true;
    /** Whether the app itself runs in its dark theme (it has none: false unless set). */
    public boolean appDarkModeEnabled;

    public boolean isAppDarkModeEnabled() {
        return appDarkModeEnabled;
    }
}
