// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

/** Which way the selector list was scrolled ("up" or "down"). */
public class CTMediaSelectorScrollDirection {
    public String direction;
}
