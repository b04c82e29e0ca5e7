// Stand-in for the maker's APM SDK (one-word obfuscated package, no copy in the tree), not in the first commit: called members only.
package monitorconfig;

/** Settings common to all monitor modules. */
public class ModuleConfig {
    public boolean enable = true;
}
