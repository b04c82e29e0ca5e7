/*
 * Builds Version once, when the class is first used, from the app's version name. A three-part
 * name keeps the first part and pads the other two to two digits, so "8.5.12" gives "80512".
 */
package com.example.vbookingk.sender.im;

import android.text.TextUtils;

import ctrip.foundation.FoundationContextHolder;

import app.common.AppVersionUtil;

public class TourConfig {

    public static String Version = "";


    static {

        String version = AppVersionUtil.getVersionName(FoundationContextHolder.getContext());
        if (!TextUtils.isEmpty(version)){
            String[] v = version.split("\\.");
            // Any other number of parts, or an empty name, leaves Version as "".
            if (v.length==3) {
                Version = "";
                Version += v[0];
                if (v[1].length() == 1) {
                    Version += "0" + v[1];
                } else {
                    Version += v[1];
                }
                if (v[2].length() == 1) {
                    Version += "0" + v[2];
                } else {
                    Version += v[2];
                }
            }
        }
    }
}
