// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.ShortcutInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a shortcut's title and content, an edit text and edit URL, a rich message string and a
 * list of highlight strings. Every value is stored and returned as set, and nothing here parses or
 * checks it.
 */
public class ShortcutInfo implements Serializable {
    private String title;
    private String content;
    private String editTxt;
    private String editUrl;
    /**
     * richMessage is kept as a raw string; this class does not parse its contents.
     */
    private String richMessage;
    /**
     * The getter returns this same list reference, not a copy. It is null until set.
     */
    private List<String> highlights;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEditTxt() {
        return editTxt;
    }

    public void setEditTxt(String editTxt) {
        this.editTxt = editTxt;
    }

    public String getEditUrl() {
        return editUrl;
    }

    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }

    public String getRichMessage() {
        return richMessage;
    }

    public void setRichMessage(String richMessage) {
        this.richMessage = richMessage;
    }

    public List<String> getHighlights() {
        return highlights;
    }

    public void setHighlights(List<String> highlights) {
        this.highlights = highlights;
    }
}
