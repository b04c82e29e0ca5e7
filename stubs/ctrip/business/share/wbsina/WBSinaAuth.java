// Stand-in for the maker's Weibo app keys (ctrip.business.share.wbsina.WBSinaAuth), not in the first commit.
package ctrip.business.share.wbsina;

/** Weibo app key and redirect URL, read from the manifest meta-data at share set-up. */
public class WBSinaAuth {
    public static String CONSUMER_KEY;
    public static String REDIRECTURL;
}
