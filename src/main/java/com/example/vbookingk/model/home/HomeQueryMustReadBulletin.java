// Stand-in for the maker's com.example.vbookingk.model.home.HomeQueryMustReadBulletin (not in the first commit), written by this project.
package com.example.vbookingk.model.home;

import java.io.Serializable;

/** A bulletin the user must read before going on (popup id, title, HTML content). */
public class HomeQueryMustReadBulletin implements Serializable {
    private int popId;
    private String title;
    private String content;

    public int getPopId() {
        return popId;
    }

    public void setPopId(int popId) {
        this.popId = popId;
    }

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
}
