/*
 * Formats an array of stack frames as text, one frame per line, each line ending in a newline, so
 * two frames a and b give "a\nb\n".
 */
package com.ctrip.apm.lib.util;

public class ThrowableUtil {
    public static String parseStackTraceElements(StackTraceElement[] els) {
        return getStackTraceString(els);
    }

    private static String getStackTraceString(StackTraceElement[] els) {
        if (els != null && els.length != 0) {
            StringBuilder sb = new StringBuilder();

            for(StackTraceElement el : els) {
                // A null frame is written as "(empty)", so the output still has one line per array
                // slot.
                if (el == null) {
                    sb.append("(empty)");
                } else {
                    sb.append(el);
                }

                sb.append("\n");
            }

            return sb.toString();
        } else {
            // A null or empty array gives the empty string rather than null.
            return "";
        }
    }
}
