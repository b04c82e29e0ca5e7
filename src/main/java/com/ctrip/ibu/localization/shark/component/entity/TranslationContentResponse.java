// Stand-in for the maker's com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.component.entity;

import java.util.List;

/** Answer of incrQueryTrans / the language pack queries: translations per app id. */
public class TranslationContentResponse {
    /** Read as a field by some callers. */
    public List<Translation> translationList;
    /** Version of the increment this answer brings (incrQueryTrans). */
    private String newActionVersion;
    /** Number of translations in the answer. */
    private int dataCount;

    public String getNewActionVersion() { return newActionVersion; }
    public void setNewActionVersion(String newActionVersion) { this.newActionVersion = newActionVersion; }
    public int getDataCount() { return dataCount; }
    public void setDataCount(int dataCount) { this.dataCount = dataCount; }

    public List<Translation> getTranslationList() { return translationList; }
    public void setTranslationList(List<Translation> translationList) { this.translationList = translationList; }
}
