// Stand-in for the maker's com.example.vbookingk.model.VbkWebModel (not in the first commit), written by this project.
package com.example.vbookingk.model;

import java.io.Serializable;

/**
 * The page that VbkWebViewActivity opens (Intent extra "model"): its url, title, what "back" does
 * and the header style ("0" plain header, "1" and "2" the other title bars).
 */
public class VbkWebModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private String back;
    private String headerStyle = "0";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getHeaderStyle() {
        return headerStyle;
    }

    public void setHeaderStyle(String headerStyle) {
        this.headerStyle = headerStyle == null ? "0" : headerStyle;
    }
}
