// Stand-in for the maker's ctrip.android.view.slideviewlib.model.VerifySliderResultParamModel (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/** Layout parameters of the check pictures. */
public class VerifySliderResultParamModel implements Serializable {
    public VerifySliderResultSizeModel size;
}
