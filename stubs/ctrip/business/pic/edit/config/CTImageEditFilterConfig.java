// Stand-in for the maker's image editor SDK (ctrip.business.pic.edit.config), not in the first commit.
package ctrip.business.pic.edit.config;

import java.io.Serializable;

/** The filter tool of the multi-image editor. */
public class CTImageEditFilterConfig implements Serializable {
}
