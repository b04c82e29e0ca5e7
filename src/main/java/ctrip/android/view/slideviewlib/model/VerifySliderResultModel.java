// Stand-in for the maker's ctrip.android.view.slideviewlib.model.VerifySliderResultModel (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/** The "result" of a risk-inspect or jigsaw call: risk decision, ids, texts, picture sizes, ad info. */
public class VerifySliderResultModel implements Serializable {
    public String rid;
    public String token;
    public VerifySliderResultRiskInfoModel risk_info;
    public VerifySliderResultTipModel tip;
    public VerifySliderResultParamModel param;
    public AdResultModel img_info;
}
