// Stand-in for the maker's plugin SDK (ctrip.business.plugin.model), not in the first commit.
package ctrip.business.plugin.model;

/** A picture handed back to a web or CRN page. */
public class CallbackImageInfo {
    public String imagePath;
    public String originalImagePath;
}
