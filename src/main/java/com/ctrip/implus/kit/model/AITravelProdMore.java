/*
 * Link to the full product list; it counts as valid only when both title and url are non-empty.
 */
package com.ctrip.implus.kit.model;

import android.text.TextUtils;

public class AITravelProdMore {
    public String title;
    public String url;

    public boolean valid() {
        return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(url));
    }
}
