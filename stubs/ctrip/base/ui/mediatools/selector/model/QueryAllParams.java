// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

/** One page of all media, optionally of one album (null: every album). */
public class QueryAllParams {
    public int pageNum;
    public int pageLimit;
    public String albumId;
    public boolean queryLivePhoto;
}
