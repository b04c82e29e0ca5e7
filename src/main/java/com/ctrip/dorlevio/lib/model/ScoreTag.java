/*
 * Wraps a single tag text used inside a Score's tag list.
 */
package com.ctrip.dorlevio.lib.model;

public class ScoreTag {
    public String tagContent;

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }
}
