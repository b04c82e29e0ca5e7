// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.styleimpl.resource.type), not in the first commit.
package ctrip.base.ui.mediatools.styleimpl.resource.type;

/** The camera flash setting. */
public enum FlashType {
    AUTO, OPEN, CLOSE
}
