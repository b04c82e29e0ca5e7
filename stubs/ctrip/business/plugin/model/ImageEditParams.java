// Stand-in for the maker's image-edit bridge parameters (ctrip.business.plugin.model.ImageEditParams), not in the first commit.
package ctrip.business.plugin.model;

import java.io.Serializable;

/** What an H5/CRN page asks the image editor to open (parsed from its JSON). */
public class ImageEditParams implements Serializable {
    public String originImagePath;
    public String biztype;
    public String source;
    public String ext;
}
