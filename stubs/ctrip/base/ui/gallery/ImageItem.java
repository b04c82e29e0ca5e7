// Stand-in for the maker's gallery (photo browser) SDK, not in the first commit: called members only.
package ctrip.base.ui.gallery;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** One photo of a gallery: its URLs and texts. */
public class ImageItem implements Serializable {
    public String name;
    public String smallUrl;
    public String largeUrl;
    public String description;
    public String category;
    public String titleJumpUrl;

    public JSONObject toJSon() {
        JSONObject o = new JSONObject();
        try {
            o.put("name", name).put("smallUrl", smallUrl).put("largeUrl", largeUrl)
                    .put("description", description).put("category", category).put("titleJumpUrl", titleJumpUrl);
        } catch (JSONException ignored) {
            // keys and values are plain strings
        }
        return o;
    }
}
