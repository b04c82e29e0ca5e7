/*
 * Holds one animated emotion's name, description and type, plus the local file paths and remote
 * URLs that the constructor derives from them.
 */
package com.ctrip.implus.kit.view.widget.emoji;

import com.meituan.robust.ChangeQuickRedirect;

public class GifEmotionItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String gifUrl;
    private String coverUrl;
    private String des;
    private String type;
    private String gifPath;
    private String coverPath;

    /**
     * Paths come from EmoUtils by name and type. URLs join the gateway.base system property, or
     * its default host, with a fixed folder and the name; for example, name "a" gives
     * ".../imyoyogif220x220/a.gif" and ".../a_cover.png".
     */
    public GifEmotionItemInfo(String name, String des, String type) {
        this.name = name;
        this.des = des;
        this.type = type;
        this.gifPath = EmoUtils.getEmotionPath(name,type);
        this.coverPath = EmoUtils.getEmotionCoverPath(name,type);
        this.gifUrl = System.getProperty("gateway.base", "https://pic.example") + "/platform/h5/im/imyoyogif220x220/"+name+".gif"; // as zipLoadUrl: a setting points the host at a local stand-in
        this.coverUrl = System.getProperty("gateway.base", "https://pic.example") + "/platform/h5/im/imyoyogif220x220/"+name+"_cover.png";
    }

    public String getName() {
        return name;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDes() {
        return des;
    }

    public String getType() {
        return type;
    }

    public String getGifPath() {
        return gifPath;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
