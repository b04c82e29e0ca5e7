// Stand-in for the maker's APM SDK (one-word obfuscated package, no copy in the tree), not in the first commit: called members only.
package monitorconfig;

/** Settings common to all monitor modules. */
public class ModuleConfig {
    public boolean enable = true;
    /** The app's own dark mode switch (the OS setting is read separately). */
    public boolean appDarkModeEnabled;

    public boolean isAppDarkModeEnabled() {
        return appDarkModeEnabled;
    }
}
