// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.search.IMRecordHitInfo (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.search;

/** One highlighted range [start, end) of a search hit in a message's text. */
public class IMRecordHitInfo {
    public final int start;
    public final int end;

    public IMRecordHitInfo(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
