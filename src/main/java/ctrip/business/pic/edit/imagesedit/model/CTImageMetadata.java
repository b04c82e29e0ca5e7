// Stand-in for the maker's ctrip.business.pic.edit.imagesedit.model.CTImageMetadata (not in the first commit), written by this project.
package ctrip.business.pic.edit.imagesedit.model;

import java.io.Serializable;

/** Size of an edited image. */
public class CTImageMetadata implements Serializable {
    public int width;
    public int height;
    public long fileSize;
}
