// Stand-in for the maker's CRN image/resource SDK, not in the first commit: called members only.
package ctrip.crn.image;

public interface CRNStatusContentChangeHandler {
    void handledCRNStatusContent(boolean isContentDark);
}
