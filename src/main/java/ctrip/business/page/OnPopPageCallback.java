// Stand-in for the maker's ctrip.business.page.OnPopPageCallback (not in the first commit), written by this project.
package ctrip.business.page;

import org.json.JSONObject;

/** A native page's answer when the page it opened is popped with parameters. */
public interface OnPopPageCallback {
    void popPageWithParamters(JSONObject params);
}
