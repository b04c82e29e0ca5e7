// Stand-in for the maker's QQ app id holder (short package "qq"; "qqconfig" is another name for it), not in the first commit.
package qq;

/** The QQ app id, read from the manifest meta-data QQ_APP_ID at share set-up. */
public class QQAppIds {
    public static String appId;
}
