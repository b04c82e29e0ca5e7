// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

/** The media item the user tapped in the selector list. */
public class CTMediaSelectorListItemClickModel {
    private CTMediaSelectorMediaInfo currentMediaInfo;

    public CTMediaSelectorMediaInfo getCurrentMediaInfo() { return currentMediaInfo; }
    public void setCurrentMediaInfo(CTMediaSelectorMediaInfo info) { currentMediaInfo = info; }
}
