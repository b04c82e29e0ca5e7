package com.ctrip.ibu.localization.shark.component.entity;

import java.util.List;

/** Answer of incrQueryTrans / the language pack queries: translations per app id. */
public class TranslationContentResponse {
    private List<Translation> translationList;

    public List<Translation> getTranslationList() { return translationList; }
    public void setTranslationList(List<Translation> translationList) { this.translationList = translationList; }
}
