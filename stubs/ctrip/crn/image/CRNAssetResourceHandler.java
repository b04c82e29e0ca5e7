// Stand-in for the maker's CRN image/resource SDK, not in the first commit: called members only.
package ctrip.crn.image;

import android.content.Context;
import android.net.Uri;

public interface CRNAssetResourceHandler {
    Uri resolveResource(Context context, Uri originUri);
}
