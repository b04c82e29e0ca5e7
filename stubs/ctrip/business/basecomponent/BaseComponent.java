// Stand-in for the maker's base-component SDK, not in the first commit: called members only.
package ctrip.business.basecomponent;

public class BaseComponent {
    private static BaseComponentConfig config;

    public static void init(BaseComponentConfig c) {
        config = c;
    }

    public static BaseComponentConfig getConfig() {
        return config;
    }
}
