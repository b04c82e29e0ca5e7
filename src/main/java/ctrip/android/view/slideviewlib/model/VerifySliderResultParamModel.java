package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/** Layout parameters of the check pictures. */
public class VerifySliderResultParamModel implements Serializable {
    public VerifySliderResultSizeModel size;
}
