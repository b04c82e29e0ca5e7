/*
 * Holds counters for one text type, bucketed by detection outcome, as fields whose JSON keys are
 * fixed by Gson's @SerializedName. Each bucket is a VisibleInfo that counts how many texts landed
 * in it and how many of those were visible.
 */
package com.ctrip.ibu.framework.languagedetect.aidetect;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetectLogInfo implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("total")
    public VisibleInfo total;
    @SerializedName("und")
    public VisibleInfo und;
    @SerializedName("match")
    public VisibleInfo match;
    @SerializedName("unMatch")
    public VisibleInfo unMatch;
    @SerializedName("possible")
    public VisibleInfo possible;
    @SerializedName("ignore")
    public VisibleInfo ignore;
    @SerializedName("exception")
    public VisibleInfo exception;

    /**
     * Every bucket is created up front, so add can be called on any of them without a null check,
     * and each one serializes with zero counts even if it is never touched.
     */
    public DetectLogInfo(int type) {
        this.type = type;
        total = new VisibleInfo();
        und = new VisibleInfo();
        match = new VisibleInfo();
        unMatch = new VisibleInfo();
        possible = new VisibleInfo();
        ignore = new VisibleInfo();
        exception = new VisibleInfo();
    }

    /**
     * Maps the numeric type to a label; any value outside 0 to 5 gives an empty string.
     */
    public String getName() {
        switch (type) {
            case 0:
                return "normal";
            case 1:
                return "iconFont";
            case 2:
                return "empty";
            case 3:
                return "currency";
            case 4:
                return "number";
            case 5:
                return "symbol";
            default:
                return "";
        }
    }

    public static class VisibleInfo implements Serializable {
        @SerializedName("total")
        public int total;
        @SerializedName("visible")
        public int visible;

        /**
         * Each call records one text, so visible can never exceed total; for example, add(true)
         * followed by add(false) leaves total 2 and visible 1.
         */
        public void add(boolean visible) {
            total += 1;
            if (visible) this.visible += 1;
        }
    }
}
