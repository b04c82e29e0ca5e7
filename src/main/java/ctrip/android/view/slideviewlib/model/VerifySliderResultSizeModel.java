// Stand-in for the maker's ctrip.android.view.slideviewlib.model.VerifySliderResultSizeModel (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/** Sizes (dp) of the background picture and the piece. */
public class VerifySliderResultSizeModel implements Serializable {
    public String big_width;
    public String big_height;
    public String small_width;
    public String small_height;
}
