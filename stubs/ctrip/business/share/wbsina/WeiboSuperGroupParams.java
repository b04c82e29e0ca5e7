// Stand-in for the maker's Weibo super-topic share parameters (ctrip.business.share.wbsina.WeiboSuperGroupParams), not in the first commit.
package ctrip.business.share.wbsina;

import java.io.Serializable;

/** Handed on to the Weibo share page in an intent extra. */
public class WeiboSuperGroupParams implements Serializable {
}
