// Stand-in for the maker's ctrip.business.pic.edit.imagesedit.persistence.EditSaveImageInfo (not in the first commit), written by this project.
package ctrip.business.pic.edit.imagesedit.persistence;

/** A saved multi-image edit, stored as JSON under its id. */
public class EditSaveImageInfo {
    public String id;
    /** The edited picture as shown (all layers drawn in). */
    public String syntheticImagePath;
    /** The picture being edited. */
    public String imagePath;
}
