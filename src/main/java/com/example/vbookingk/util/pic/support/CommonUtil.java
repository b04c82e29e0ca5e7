// Stand-in for the maker's com.example.vbookingk.util.pic.support.CommonUtil (not in the first commit), written by this project.
package com.example.vbookingk.util.pic.support;

import android.content.Context;

/** Small UI helpers of the picture pages: dp to pixels. */
public class CommonUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
