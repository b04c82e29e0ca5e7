// Stand-in for the maker's com.example.vbookingk.model.com.NdtContent (not in the first commit), written by this project.
package com.example.vbookingk.model.com;

import java.io.Serializable;

/** One row of the network diagnosis list: a section title (type 0) or a key and value (type 1) with the value's colour. */
public class NdtContent implements Serializable {
    private int type;
    private String title;
    private String ndtContentKey;
    private String ndtContentValue;
    private int contentValueColor;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNdtContentKey() {
        return ndtContentKey;
    }

    public void setNdtContentKey(String ndtContentKey) {
        this.ndtContentKey = ndtContentKey;
    }

    public String getNdtContentValue() {
        return ndtContentValue;
    }

    public void setNdtContentValue(String ndtContentValue) {
        this.ndtContentValue = ndtContentValue;
    }

    public int getContentValueColor() {
        return contentValueColor;
    }

    public void setContentValueColor(int contentValueColor) {
        this.contentValueColor = contentValueColor;
    }
}
