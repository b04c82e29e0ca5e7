// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

public enum CTMediaSelectorGroupType {
    ALL, IMAGE, VIDEO
}
