// Stand-in for the maker's base-component SDK, not in the first commit: called members only.
package ctrip.business.basecomponent;

public class BaseComponentConfig {
    public static class Builder {
        public BaseComponentConfig build() {
            return new BaseComponentConfig();
        }
    }
}
