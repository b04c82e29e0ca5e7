// Stand-in for the maker's com.ctrip.ibu.localization.shark.component.entity.Translation (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.component.entity;

import java.util.List;

/** Translations of one app id, as the translation service sends them. */
public class Translation {
    private String appid;
    private List<TranslationContent> contentList;

    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public List<TranslationContent> getContentList() { return contentList; }
    public void setContentList(List<TranslationContent> contentList) { this.contentList = contentList; }
}
