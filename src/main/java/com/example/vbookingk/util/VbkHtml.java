/*
 * Wraps an HTML fragment in a fixed document with a UTF-8 meta tag and a style sheet for
 * full-width, fixed-layout tables with bordered cells and shaded headers.
 */
package com.example.vbookingk.util;

public class VbkHtml {

    private static final String htmlSTart = "<html><head><meta charset=\"utf-8\">" +
            "<style type=\"text/css\">table{width:100%;table-layout:fixed;margin-bottom:5px;}" +
            "th,td {padding:5px;border:1px solid #999;word-break:break-all;}" +
            "th{background:#f5f5f5}</style></head><body>";
    private static final String htmlEnd = "</body></html>";

    public static String htmlMustReadMosaic(String htmlMustRead) {
        return htmlSTart + htmlMustRead + htmlEnd;
    }
}
