// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.CardMessageInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;

/**
 * A card in the network model: title, content, image URL and a single link called url. Unlike
 * CardMessage, it has no Base64 picture and names its link url rather than clickUrl. Nothing in
 * this class converts between the two.
 */
public class CardMessageInfo implements Serializable {
    private String title;
    private String content;
    private String imageUrl;
    /**
     * Each field is null until set; the getters return it as is.
     */
    private String url;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
