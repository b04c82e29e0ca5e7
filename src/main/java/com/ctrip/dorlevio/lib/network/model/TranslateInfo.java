// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.TranslateInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;

/**
 * Plain serializable bean with no logic of its own. Each field is read and written only through
 * its getter and setter, with no checks, so any of the three can be null.
 */
public class TranslateInfo implements Serializable {
    private String supplier;
    private String source;
    private String content;

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
