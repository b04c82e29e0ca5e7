// Stand-in for the maker's CRN image/resource SDK, not in the first commit: called members only.
package ctrip.crn.image;

import java.util.HashMap;
import java.util.Map;

public interface CRNImageUrlHandler {
    void handleBundleResource(String resName, String bundleVersion, String bundleName);

    HashMap<String, String> getUrlUBTDataToHashMap(String urlString);

    String deleteUBTQueryParamsInImageUrl(String url, Map<String, String> params);
}
