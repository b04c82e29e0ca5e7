// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.styleimpl.resource.type), not in the first commit.
package ctrip.base.ui.mediatools.styleimpl.resource.type;

/** The camera frame's aspect ratio. */
public enum RatioType {
    RATIO_34, RATIO_916, RATIO_11
}
