/*
 * Single-method callback that delivers a list of image path strings.
 */
package share.image;

import java.util.List;

public interface ImageListCallback {
    void onResult(List<String> list);
}
