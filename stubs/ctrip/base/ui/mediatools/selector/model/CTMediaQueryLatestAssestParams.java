// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

/** Asks for the newest picture taken within the last latestDuration seconds. */
public class CTMediaQueryLatestAssestParams {
    public float latestDuration;
}
