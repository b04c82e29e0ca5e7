// Stand-in for the maker's ctrip.android.service.upload.hybrid.CTCurrentWindowImageHybridParams (not in the first commit), written by this project.
package ctrip.android.service.upload.hybrid;

/**
 * Parameters a hybrid page sends for a screenshot upload (parsed from its JSON).
 */
public class CTCurrentWindowImageHybridParams {
    public String bizeTag;
    public String channel;
}
