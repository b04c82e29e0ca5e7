// Stand-in for the maker's CRN image/resource SDK, not in the first commit: called members only.
package ctrip.crn.image;

public interface CRNImageSizeCheckHandler {
    boolean isReactImageSizeInspectOpen();

    boolean isNeedToLogCheckSize(String errorMessage, float configRation, String source, int width, int height, int servedWidth, int servedHeight);

    float getMcdImageConfigRation();
}
